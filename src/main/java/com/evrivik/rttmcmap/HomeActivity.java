package com.evrivik.rttmcmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: opens the places map, the traffic info and the direction input.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		findViewById(R.id.buttonPlaces).setOnClickListener(this);
		findViewById(R.id.buttonNews).setOnClickListener(this);
		findViewById(R.id.buttonDirection).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		if (v.getId() == R.id.buttonPlaces) {
			i = new Intent(this, PlacesMapActivity.class);
			// the map opens on its first category; the drawer picks the others
			i.putExtra(PlacesMapActivity.KEY_REFERENCE, "0");
		} else if (v.getId() == R.id.buttonNews) {
			i = new Intent(this, InfoLalinOnMapActivity.class);
		} else {
			i = new Intent(this, DirectionInputActivity.class);
		}
		startActivity(i);
	}
}
