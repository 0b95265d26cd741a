package com.evrivik.rttmcmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectionMapActivityTest {

	@Before
	public void standAtMonas() throws Exception {
		Phone.at(-6.1754, 106.8272);
	}

	static Marker marker(GoogleMap map, String title) {
		for (Marker m : map.getMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		throw new AssertionError("no marker " + title);
	}

	static void assertAt(double lat, double lng, LatLng at) {
		assertEquals(lat, at.latitude, 1e-5);
		assertEquals(lng, at.longitude, 1e-5);
	}

	/** Types a start and a destination, and opens the route map the input screen asks for. */
	static DirectionMapActivity route(String to) {
		DirectionInputActivity input = Robolectric.buildActivity(DirectionInputActivity.class).setup().get();
		input.findViewById(R.id.buttonDirLoc).performClick();
		assertEquals("-6.1754,106.8272", ((EditText) input.findViewById(R.id.editTextDirStart)).getText().toString());
		((EditText) input.findViewById(R.id.editTextDirFinish)).setText(to);
		input.findViewById(R.id.buttonDirectionMap).performClick();
		Intent intent = shadowOf(input).getNextStartedActivity();
		return Robolectric.buildActivity(DirectionMapActivity.class, intent).setup().get();
	}

	@Test
	public void theRouteToAPlaceIsDrawnWithItsIcon() throws Exception {
		SinglePlaceActivity details = SinglePlaceActivityTest.details(4);
		Phone.waitUntil(() -> !SinglePlaceActivityTest.text(details, R.id.name).isEmpty());
		details.findViewById(R.id.buttonLaunchNavigation).performClick();
		DirectionMapActivity activity = Robolectric.buildActivity(DirectionMapActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		GoogleMap map = PlacesMapActivityTest.map(activity, R.id.map);

		Phone.waitUntil(() -> !map.getPolylines().isEmpty());
		Polyline line = map.getPolylines().get(0);
		assertEquals(Color.BLUE, line.getColor());
		assertAt(-6.1754, 106.8272, line.getPoints().get(0));
		assertAt(-6.1702, 106.8310, line.getPoints().get(line.getPoints().size() - 1));
		assertEquals(R.drawable.ic_from, marker(map, "Asal").getIconResource());
		assertEquals(R.drawable.ic_mosque, marker(map, "Masjid Istiqlal").getIconResource());
		assertAt(-6.1754, 106.8272, map.getCameraPosition().target);
		assertEquals(13, map.getCameraPosition().zoom, 0);

		activity.findViewById(R.id.radioMapSat).performClick();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		activity.findViewById(R.id.radioMapTerrain).performClick();
		assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
		activity.findViewById(R.id.radioMapNormal).performClick();
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

		activity.getActionBar().getCustomView().findViewById(R.id.imageButtonHomeActionBar).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(activity.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		activity.getActionBar().getCustomView().findViewById(R.id.imageBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTypedRouteEndsAtTheDestinationMarker() throws Exception {
		GoogleMap map = PlacesMapActivityTest.map(route("Masjid Istiqlal"), R.id.map);

		Phone.waitUntil(() -> !map.getPolylines().isEmpty());
		Marker dest = marker(map, "Masjid Istiqlal");
		assertEquals(R.drawable.ic_dest, dest.getIconResource());
		assertAt(-6.1702, 106.8310, dest.getPosition());
		assertAt(-6.1754, 106.8272, marker(map, "Asal").getPosition());
	}

	@Test
	public void anUnknownDestinationDrawsNoRoute() throws Exception {
		GoogleMap map = PlacesMapActivityTest.map(route("Tempat Entah"), R.id.map);

		Phone.settle();
		assertTrue(map.getPolylines().isEmpty());
		assertTrue(map.getMarkers().isEmpty());
	}

	@Test
	public void withoutGooglePlayServicesBothMapsOnlySayTheyHaveNoMap() throws Exception {
		shadowOf(Phone.context().getPackageManager()).deletePackage("com.google.android.gms");
		route("Masjid Istiqlal");
		assertEquals("Sorry! unable to create maps", ShadowToast.getTextOfLatestToast());
		PlacesMapActivityTest.open(3);
		assertEquals("Sorry! unable to create maps", ShadowToast.getTextOfLatestToast());
	}
}
