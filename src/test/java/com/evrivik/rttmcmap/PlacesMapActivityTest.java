package com.evrivik.rttmcmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PlacesMapActivityTest {

	@Before
	public void standAtMonas() throws Exception {
		Phone.at(-6.1754, 106.8272);
	}

	static PlacesMapActivity open(int row) {
		Intent i = new Intent(Phone.context(), PlacesMapActivity.class);
		i.putExtra(PlacesMapActivity.KEY_REFERENCE, String.valueOf(row));
		return Robolectric.buildActivity(PlacesMapActivity.class, i).setup().get();
	}

	static GoogleMap map(android.app.Activity activity, int id) {
		return ((MapFragment) activity.getFragmentManager().findFragmentById(id)).getMap();
	}

	static List<Marker> markersOnceLoaded(PlacesMapActivity activity) throws Exception {
		GoogleMap map = map(activity, R.id.mapPlaces);
		Phone.waitUntil(() -> !map.getMarkers().isEmpty());
		return map.getMarkers();
	}

	static List<String> titles(List<Marker> markers) {
		List<String> titles = new ArrayList<String>();
		for (Marker m : markers) {
			titles.add(m.getTitle());
		}
		return titles;
	}

	@Test
	public void rttmcPosPlacesAreMarkedWithTheirIcon() throws Exception {
		PlacesMapActivity activity = open(0);
		List<Marker> markers = markersOnceLoaded(activity);

		assertEquals(List.of("Posko Mudik Monas", "Posko Mudik Cawang", "Posko Mudik Cikampek"), titles(markers));
		assertEquals(R.drawable.ic_poskomudik, markers.get(0).getIconResource());
		assertEquals(-6.4130, markers.get(2).getPosition().latitude, 1e-9);
		assertEquals(8, map(activity, R.id.mapPlaces).getCameraPosition().zoom, 0);
		assertEquals("Posko Mudik", activity.getActionBar().getTitle());
	}

	@Test
	public void aWrongTokenOrNoAnswerShowsTheServerError() throws Exception {
		Phone.withData("rttmc", "token\tanother\npos\tA\tB\t-6.1\t106.8\n", () -> {
			PlacesMapActivity activity = open(0);
			assertEquals("Sekitar Anda: Terjadi kesalahan dari server", Phone.alertMessage());
			assertTrue(map(activity, R.id.mapPlaces).getMarkers().isEmpty());
			return null;
		});

		// the server fails without a JSON answer
		System.setProperty("stubs.rttmc.data", "stubs/data/missing.tsv");
		try {
			open(2);
			assertEquals("Sekitar Anda: Terjadi kesalahan dari server", Phone.alertMessage());
		} finally {
			System.clearProperty("stubs.rttmc.data");
		}
	}

	@Test
	public void theDrawerListsEveryCategoryAndLoadsThePickedOne() throws Exception {
		PlacesMapActivity activity = open(0);
		markersOnceLoaded(activity);
		ListView list = (ListView) activity.findViewById(R.id.list_slidermenu);
		assertEquals(15, list.getAdapter().getCount());
		View row = list.getAdapter().getView(13, null, list);
		assertEquals("Gereja", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(R.drawable.b_gereja, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		// row 2: the RTTMC weigh bridges
		list.performItemClick(null, 2, 2);
		Phone.waitUntil(() -> "Jembatan Timbang".equals(activity.getActionBar().getTitle()));
		List<Marker> markers = map(activity, R.id.mapPlaces).getMarkers();
		assertEquals(List.of("Jembatan Timbang Balonggandu", "Jembatan Timbang Cikande"), titles(markers));
		assertEquals(R.drawable.ic_jemtimbang, markers.get(1).getIconResource());
		assertEquals(2, list.getCheckedItemPosition());

		// row 1: Google's bus stations within 3 km
		list.performItemClick(null, 1, 1);
		Phone.waitUntil(() -> "Halte Bus".equals(activity.getActionBar().getTitle()));
		markers = map(activity, R.id.mapPlaces).getMarkers();
		assertEquals(List.of("Halte Monas", "Halte Harmoni"), titles(markers));
		assertEquals(R.drawable.ic_bus, markers.get(0).getIconResource());
		assertEquals(15, map(activity, R.id.mapPlaces).getCameraPosition().zoom, 0);
	}

	@Test
	public void theToggleOpensAndClosesTheDrawer() throws Exception {
		PlacesMapActivity activity = open(0);
		markersOnceLoaded(activity);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		View list = activity.findViewById(R.id.list_slidermenu);

		shadowOf(activity).clickMenuItem(android.R.id.home);
		// Robolectric draws no frames: the test moves the drawer's slide along
		Phone.waitUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(list); });
		assertEquals("RTTMC Map", activity.getActionBar().getTitle());
		assertFalse(settingsShown(activity));

		shadowOf(activity).clickMenuItem(android.R.id.home);
		Phone.waitUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(list); });
		assertEquals("Posko Mudik", activity.getActionBar().getTitle());
		assertTrue(settingsShown(activity));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_places_settings));
	}

	static boolean settingsShown(PlacesMapActivity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu.findItem(R.id.menu_places_settings).isVisible();
	}

	@Test
	public void eachPlacesStatusShowsItsAlert() throws Exception {
		open(7); // no airport within 3 km
		assertEquals("Sekitar Anda: Maaf, tidak ada tempat terdeteksi.", Phone.alertMessage());

		Phone.withData("google", "key\tanother\n", () -> {
			open(1);
			assertEquals("Gagal: Maaf, terjadi kesalahan. Permintaan ditolak.", Phone.alertMessage());
			return null;
		});
	}

	@Test
	public void withoutInternetOrLocationBothMapsSayWhy() throws Exception {
		String gps = "GPS Status: Gagal mengambil informasi lokasi, mohon aktifkan GPS anda.";
		Phone.locationOff();
		open(1);
		assertEquals(gps, Phone.alertMessage());
		Robolectric.buildActivity(DirectionMapActivity.class, new Intent().putExtra("code", "Direction")).setup();
		assertEquals(gps, Phone.alertMessage());

		Phone.offline();
		String offline = "Gagal Terkoneksi ke Internet: Mohon sambungkan koneksi ke Internet";
		open(1);
		assertEquals(offline, Phone.alertMessage());
		Robolectric.buildActivity(DirectionMapActivity.class).setup();
		assertEquals(offline, Phone.alertMessage());
	}
}
