package com.evrivik.rttmcmap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evrivik.rttmcmap.controller.AlertDialogManager;
import com.evrivik.rttmcmap.controller.GPSTracker;
import com.evrivik.rttmcmap.controller.GoogleDirection;
import com.evrivik.rttmcmap.controller.GooglePlaces;
import com.evrivik.rttmcmap.model.Place;
import com.evrivik.rttmcmap.model.PlaceDetails;
import com.evrivik.rttmcmap.model.RTTMCPlace;

/**
 * A place's details, from PlacesMapActivity.rttmcPlaceList for the RTTMC positions 0 and 2 and
 * from Google Places otherwise, with a button that asks for the route to it.
 */
public class SinglePlaceActivity extends Activity {

	private AlertDialogManager alert = new AlertDialogManager();
	private GooglePlaces googlePlaces;
	private PlaceDetails placeDetails;
	private ProgressDialog pDialog;

	private int position;
	private String placeName;
	private double placeLat, placeLng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_place);

		Intent i = getIntent();
		// a Google Places reference, or the lokasi of an RTTMC place
		String reference = i.getStringExtra(PlacesMapActivity.KEY_REFERENCE);
		position = Integer.parseInt(i.getStringExtra(PlacesMapActivity.KEY_POSITION));

		findViewById(R.id.buttonLaunchNavigation).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchNavigation();
			}
		});

		if (position == 0 || position == 2) {
			for (RTTMCPlace p : PlacesMapActivity.rttmcPlaceList) {
				if (p.getLokasi().equals(reference)) {
					showPlace(p.getLokasi(), p.getVicinity(), "-",
							Double.parseDouble(p.getLatitude()),
							Double.parseDouble(p.getLongitude()));
				}
			}
		} else {
			new LoadSinglePlaceDetails().execute(reference);
		}
	}

	private void showPlace(String name, String address, String phone, double lat, double lng) {
		placeName = name;
		placeLat = lat;
		placeLng = lng;
		((TextView) findViewById(R.id.name)).setText(name);
		((TextView) findViewById(R.id.address)).setText("Alamat: " + address);
		((TextView) findViewById(R.id.phone)).setText("Telepon: " + phone);
		((TextView) findViewById(R.id.location)).setText("Lokasi: " + lat + ", " + lng);
	}

	// The route from the user's location to the place
	private void launchNavigation() {
		GPSTracker gps = new GPSTracker(this);
		Intent i = new Intent(this, DirectionMapActivity.class);
		i.putExtra("code", "SinglePlace");
		i.putExtra("toLat", String.valueOf(placeLat));
		i.putExtra("toLng", String.valueOf(placeLng));
		i.putExtra(DirectionMapActivity.KEY_POSITION, String.valueOf(position));
		i.putExtra("dest_name", placeName);
		i.putExtra("url", GoogleDirection.url(gps.getLatitude() + "," + gps.getLongitude(),
				placeLat + "," + placeLng));
		startActivity(i);
	}

	/**
	 * Background task to load a Google place's details
	 */
	class LoadSinglePlaceDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SinglePlaceActivity.this);
			pDialog.setMessage(Html.fromHtml("<b>Mencari</b><br/>Memuat detail tempat..."));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			googlePlaces = new GooglePlaces();
			try {
				placeDetails = googlePlaces.getPlaceDetails(args[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			if (placeDetails != null && "OK".equals(placeDetails.status)) {
				Place p = placeDetails.result;
				showPlace(p.name, p.formatted_address, p.formatted_phone_number,
						p.geometry.location.lat, p.geometry.location.lng);
			} else {
				alert.showAlertDialog(SinglePlaceActivity.this, "Gagal",
						"Maaf, terjadi kesalahan.", false);
			}
		}
	}
}
