package com.evrivik.rttmcmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlaceActivityTest {

	@Before
	public void standAtMonas() throws Exception {
		Phone.at(-6.1754, 106.8272);
	}

	/** Taps the info window of the first marker of a drawer row and opens the details it asks for. */
	static SinglePlaceActivity details(int row) throws Exception {
		PlacesMapActivity map = PlacesMapActivityTest.open(0);
		PlacesMapActivityTest.markersOnceLoaded(map);
		if (row != 0) {
			ListView list = (ListView) map.findViewById(R.id.list_slidermenu);
			list.performItemClick(null, row, row);
			Phone.waitUntil(() -> map.getActionBar().getTitle().equals(map.getResources().getStringArray(R.array.place_type_items)[row]));
		}
		Marker first = PlacesMapActivityTest.map(map, R.id.mapPlaces).getMarkers().get(0);
		PlacesMapActivityTest.map(map, R.id.mapPlaces).getOnInfoWindowClickListener().onInfoWindowClick(first);
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(String.valueOf(row), intent.getStringExtra(PlacesMapActivity.KEY_POSITION));
		return Robolectric.buildActivity(SinglePlaceActivity.class, intent).setup().get();
	}

	static String text(SinglePlaceActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aGooglePlaceShowsItsDetailsAndAsksForTheRoute() throws Exception {
		SinglePlaceActivity activity = details(4);
		Phone.waitUntil(() -> text(activity, R.id.name).equals("Masjid Istiqlal"));
		assertEquals("Alamat: Jl. Taman Wijaya Kusuma, Sawah Besar, Jakarta Pusat 10710", text(activity, R.id.address));
		assertEquals("Telepon: (021) 3811708", text(activity, R.id.phone));

		activity.findViewById(R.id.buttonLaunchNavigation).performClick();
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(DirectionMapActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("SinglePlace", route.getStringExtra("code"));
		assertEquals("-6.1702", route.getStringExtra("toLat"));
		assertEquals("4", route.getStringExtra(DirectionMapActivity.KEY_POSITION));
		assertEquals("Masjid Istiqlal", route.getStringExtra("dest_name"));
		assertEquals(System.getProperty("google.maps.api.base") + "directions/xml?origin=-6.1754,106.8272"
				+ "&destination=-6.1702,106.831&sensor=false&mode=driving", route.getStringExtra("url"));
	}

	@Test
	public void anRttmcPlaceIsFoundByItsLokasi() throws Exception {
		SinglePlaceActivity activity = details(0);
		assertEquals("Posko Mudik Monas", text(activity, R.id.name));
		assertEquals("Alamat: Jl. Medan Merdeka Barat, Jakarta Pusat", text(activity, R.id.address));
		assertEquals("Lokasi: -6.1763, 106.823", text(activity, R.id.location));
	}
}
