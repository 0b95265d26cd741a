package com.evrivik.rttmcmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		Phone.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		home.findViewById(R.id.buttonPlaces).performClick();
		Intent places = shadowOf(home).getNextStartedActivity();
		assertEquals(PlacesMapActivity.class.getName(), places.getComponent().getClassName());
		assertEquals("0", places.getStringExtra(PlacesMapActivity.KEY_REFERENCE));

		home.findViewById(R.id.buttonNews).performClick();
		assertEquals(InfoLalinOnMapActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.buttonDirection).performClick();
		assertEquals(DirectionInputActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
