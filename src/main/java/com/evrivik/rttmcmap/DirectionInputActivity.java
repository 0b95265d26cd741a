package com.evrivik.rttmcmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evrivik.rttmcmap.controller.AlertDialogManager;
import com.evrivik.rttmcmap.controller.GPSTracker;
import com.evrivik.rttmcmap.controller.GoogleDirection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks for a start and a destination, each a place name or "lat,lng", and shows the route between
 * them on DirectionMapActivity.
 */
public class DirectionInputActivity extends Activity {

	private EditText editTextDirStart;
	private EditText editTextDirFinish;
	private AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direction_input);

		editTextDirStart = (EditText) findViewById(R.id.editTextDirStart);
		editTextDirFinish = (EditText) findViewById(R.id.editTextDirFinish);

		// fills the start with the user's location
		findViewById(R.id.buttonDirLoc).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GPSTracker gps = new GPSTracker(DirectionInputActivity.this);
				if (gps.canGetLocation()) {
					editTextDirStart.setText(gps.getLatitude() + "," + gps.getLongitude());
				} else {
					alert.showAlertDialog(DirectionInputActivity.this, "GPS Status",
							"Gagal mengambil informasi lokasi, mohon aktifkan GPS anda.", false);
				}
			}
		});

		findViewById(R.id.buttonDirectionMap).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String from = editTextDirStart.getText().toString().trim();
				String to = editTextDirFinish.getText().toString().trim();
				Intent i = new Intent(DirectionInputActivity.this, DirectionMapActivity.class);
				i.putExtra("code", "Direction");
				i.putExtra("dest_name", to);
				try {
					i.putExtra("url", GoogleDirection.url(URLEncoder.encode(from, "UTF-8"),
							URLEncoder.encode(to, "UTF-8")));
				} catch (UnsupportedEncodingException e) {
					throw new AssertionError(e);
				}
				startActivity(i);
			}
		});
	}
}
