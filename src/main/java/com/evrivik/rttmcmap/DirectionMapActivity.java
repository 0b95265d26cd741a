package com.evrivik.rttmcmap;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evrivik.rttmcmap.controller.AlertDialogManager;
import com.evrivik.rttmcmap.controller.ConnectionDetector;
import com.evrivik.rttmcmap.controller.GPSTracker;
import com.evrivik.rttmcmap.controller.GoogleDirection;

import org.w3c.dom.Document;

@SuppressLint("NewApi")
public class DirectionMapActivity extends Activity {
	final AlphaAnimation buttonClick = new AlphaAnimation(5F, 0.1F);

	// Connection detector
	private ConnectionDetector cd;
	private Boolean isInternetPresent = false;
	private AlertDialogManager alert = new AlertDialogManager();

	/**
	 * GPS class to get current gps data, so we can pinpoint where our current
	 * location is and from there we can go anywhere
	 */
	private GPSTracker gps;

	private GoogleMap googleMap;
	private RadioGroup radioGroupMapType;
	private RadioButton radioMapNormal, radioMapSat, radioMapTerrain;

	/*
	 * We need current latitude and longitude so we can draw out a route to our
	 * point of destination
	 */
	double userLat, userLong;

	/*
	 * Destination data taken from the intent, declared globally so the map
	 * setup can use it
	 */
	double placeLat = 0, placeLng = 0;
	private String placeName = null;
	private MarkerOptions markerPlace;
	private String directionsUrl = null;

	/*
	 * code is a variable to determine if the user want to see one place to one
	 * place route or another route. it will be 'SinglePlace' for one place
	 * route
	 */
	private String code = "";

	private GoogleDirection gd;
	private Document mDoc;
	private String from, to;

	// key for get the icon position
	public static String KEY_POSITION = "pos";
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);

		// Custom action bar
		customActionBar("Petunjuk Jalan");

		// Connection Detector
		cd = new ConnectionDetector(getApplicationContext());

		// get internet status
		isInternetPresent = cd.isConnectingToInternet();

		// check for internet connection
		if (!isInternetPresent) {
			// Internet connection is not present
			alert.showAlertDialog(DirectionMapActivity.this,
					"Gagal Terkoneksi ke Internet",
					"Mohon sambungkan koneksi ke Internet", false);

		} else {
			gps = new GPSTracker(this);

			// check if GPS enabled
			if (gps.canGetLocation()) {

				Log.d("Your Location", "latitude:" + gps.getLatitude()
						+ ", longitude: " + gps.getLongitude());

				userLat = gps.getLatitude();
				userLong = gps.getLongitude();

				Intent i = getIntent();
				// The caller must supply the "code" extra, because both this method and
				// initializeMap call code.equals on it.
				code = i.getStringExtra("code");

				// Single-place mode needs the "toLat", "toLng" and KEY_POSITION extras as numeric
				// strings; they are parsed here, before the try block.
				if (code.equals("SinglePlace")) {
					placeLat = Double.parseDouble(i.getStringExtra("toLat"));
					placeLng = Double.parseDouble(i.getStringExtra("toLng"));
					pos = Integer
							.parseInt(i.getStringExtra(DirectionMapActivity.KEY_POSITION));

				}
				placeName = i.getStringExtra("dest_name");
				directionsUrl = i.getStringExtra("url");

				try {
					// Must run after code, placeLat, placeLng, pos and placeName are set, since
					// initializeMap reads them to place the destination marker.
					initializeMap();
					// The most recent animateCamera call wins. This one replaces the midpoint move
					// started in initializeMap, and the route response replaces it in turn.
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(new LatLng(userLat, userLong)).zoom(15)
							.build();
					googleMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPosition));

					// radiogroup
					radioGroupMapType = (RadioGroup) findViewById(R.id.radioGroupMapType);

					radioMapNormal = (RadioButton) findViewById(R.id.radioMapNormal);
					radioMapSat = (RadioButton) findViewById(R.id.radioMapSat);
					radioMapTerrain = (RadioButton) findViewById(R.id.radioMapTerrain);

					// Checked before the listener is attached, so the listener does not fire; the
					// map type is set directly on the next line instead.
					radioMapNormal.setChecked(true);

					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					// radiogroup listener
					radioGroupMapType
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(RadioGroup group,
										int checkedId) {
									if (checkedId == R.id.radioMapNormal) {
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_NORMAL);
									} else if (checkedId == R.id.radioMapSat) {
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
									} else if (checkedId == R.id.radioMapTerrain) {
										googleMap
												.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
									}
								}
							});

					gd = new GoogleDirection(this);
					gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener() {

						@Override
						public void onResponse(String status, Document doc,
								GoogleDirection gd) {

							mDoc = doc;
							googleMap
									.addPolyline(gd.getPolyline(doc, 8,
											Color.BLUE));
							// markers
							for (int i = 0; i < 2; i++) {

								// The start marker is always added. The end marker is added only
								// outside single-place mode, because there initializeMap already
								// placed the destination with its category icon.
								if (i == 0) {
									googleMap
											.addMarker(new MarkerOptions()
													.position(
															gd.getStartLocation())
													.title("Asal")
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.ic_from)));

								} else if (!code.equals("SinglePlace")) {
									googleMap
											.addMarker(new MarkerOptions()
													.position(
															gd.getEndLocation())
													.title(placeName)
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.ic_dest)));
								}
							}
							// Move the camera to the route start with a zoom
							// of 13.
							CameraPosition cameraPosition = new CameraPosition.Builder()
									.target(new LatLng(gd.getStartLocation().latitude, gd.getStartLocation().longitude))
									.zoom(13)
									.build();
							googleMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(cameraPosition));

						}
					});
					// The listener is registered before the request, so the response has a handler
					// when it arrives.
					gd.setLogging(true);
					gd.request(directionsUrl);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Gagal menampilkan rute",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS
				alert.showAlertDialog(DirectionMapActivity.this, "GPS Status",
						"Gagal mengambil informasi lokasi, mohon aktifkan GPS anda.", false);
			}
		}
	}

	private LatLng midPoint(double lat1, double long1, double lat2,
			double long2) {

		// Plain average of the coordinates, e.g. (-6.9, 107.6) and (-6.2, 106.8) give (-6.55,
		// 107.2).
		return new LatLng((lat1 + lat2) / 2, (long1 + long2) / 2);
	}

	private int getFitzoom(LatLng asal, LatLng tjuan) {
		double xDiff = asal.latitude - tjuan.latitude;
		double yDiff = asal.longitude - tjuan.longitude;
		// The inner cast truncates the angle in radians before converting to degrees. For xDiff -1
		// and yDiff 1, atan2 gives 2.356, which truncates to 2, becomes 114 degrees, and returns
		// 22 after dividing by 5.
		int zoomInt = (int) ((int) Math.atan2(yDiff, xDiff) * 180.0 / Math.PI);

		Toast.makeText(this, "jarak :" + zoomInt, Toast.LENGTH_LONG).show();
		zoomInt = zoomInt / 5;
		return zoomInt;
	}

	private void customActionBar(String title) {
		// Custom action bar
		ActionBar mActionBar = getActionBar();
		// Home icon and title are hidden so the custom view is the only content in the bar.
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.title_text);
		mTitleTextView.setText(title);

		ImageButton imageButtonBack = (ImageButton) mCustomView
				.findViewById(R.id.imageBack);
		imageButtonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(buttonClick);

				onBackPressed();
			}
		});

		ImageButton imageButtonHome = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonHomeActionBar);
		imageButtonHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(buttonClick);

				Intent i = new Intent(DirectionMapActivity.this
						.getApplicationContext(), HomeActivity.class);
				// CLEAR_TOP reuses an existing HomeActivity and finishes the activities above it.
				// NEW_TASK is needed because the start comes from the application context, not an
				// Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				DirectionMapActivity.this.getApplicationContext().startActivity(
						i);
			}
		});

		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		// End Custom action bar
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate. The destination marker of single-place mode is
		// added and the camera moved to the midpoint only once.
		initializeMap();
	}

	private void initializeMap() {
		// The map is looked up once and cached; later calls only reapply the settings below.
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.map)).getMap();
			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setZoomGesturesEnabled(true);

		if (code.equals("SinglePlace") && markerPlace == null) {
			markerPlace = new MarkerOptions()
					.position(new LatLng(placeLat, placeLng)).title(placeName);

			// pos selects the category icon, 0 through 14. Any other value keeps the default
			// marker icon.
			switch (pos) {
			case 0:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_poskomudik));
				break;
			case 1:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_bus));
				break;
			case 2:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_jemtimbang));
				break;
			case 3:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_restaurant));
				break;
			case 4:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_mosque));
				break;
			case 5:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_police));
				break;
			case 6:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_train));
				break;
			case 7:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_airport));
				break;
			case 8:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_oil));
				break;
			case 9:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_bank));
				break;
			case 10:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_atm));
				break;
			case 11:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_hospital));
				break;
			case 12:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_hotel));
				break;
			case 13:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_church));
				break;
			case 14:
				markerPlace.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ic_carepair));
				break;
			default:

				break;
			}

			googleMap.addMarker(markerPlace);

			// Move the camera to the midpoint between user and place with a
			// zoom of 13.
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(midPoint(userLat, userLong, placeLat, placeLng))
					.zoom(13).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		}

		// tampilkan traved di map

		googleMap.isTrafficEnabled();
		googleMap.setTrafficEnabled(true);

	}
}
