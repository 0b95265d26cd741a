package com.evrivik.rttmcmap;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.evrivik.rttmcmap.controller.AlertDialogManager;
import com.evrivik.rttmcmap.controller.ConnectionDetector;
import com.evrivik.rttmcmap.controller.GPSTracker;
import com.evrivik.rttmcmap.controller.GooglePlaces;
import com.evrivik.rttmcmap.controller.JSONParser;
import com.evrivik.rttmcmap.controller.NavDrawerListAdapter;
import com.evrivik.rttmcmap.model.NavDrawerItem;
import com.evrivik.rttmcmap.model.Place;
import com.evrivik.rttmcmap.model.PlacesList;
import com.evrivik.rttmcmap.model.Pos;
import com.evrivik.rttmcmap.model.RTTMCPlace;
import com.evrivik.rttmcmap.model.Timbangan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's surroundings on a map. Places come from the RTTMC server for drawer positions 0
 * and 2, and from Google Places for the others. Tapping a marker's info window opens
 * SinglePlaceActivity.
 */
public class PlacesMapActivity extends MapActivity implements LocationListener {
	
	// Token -> use for authentication to access database place by RTTMC
	private static final String TAG_TOKEN = "token";
	/**
	 * Sent as the value of the "token" POST parameter with each RTTMC request.
	 */
	private static final String TAG_TOKEN_VALUE = "YOUR_API_TOKEN";
	
	// JSON Nod for RTTMC Data -> for json array
	private static final String TAG_POS = "pos";
	/**
	 * Used both as the argument to GetRTTMCPlace and as the JSON array key in the response.
	 */
	private static final String TAG_TIMBANGAN = "timbangan";
	
	// JSON node for RTTMC Place
	private static final String TAG_SUCCESS = "success";
	/**
	 * Field names read from every item of the pos and timbangan arrays.
	 */
	private static final String TAG_LOKASI = "lokasi";
	private static final String TAG_ALAMAT = "alamat";
	private static final String TAG_LATITUDE = "latitude";
	private static final String TAG_LONGITUDE = "longitude";
	
	// URL to get RTTMC place; the setting rttmc.places.url points it at another server
	private static String url_rttmc_place = System.getProperty("rttmc.places.url", "http://places.example/webgis/places/json_client/");

    // Key references for passing data to single place map activity
    public static String KEY_REFERENCE = "reference"; // id of the place
    public static String KEY_NAME = "name"; // name of the place
    public static String KEY_VICINITY = "vicinity"; // Place area name
    /**
     * Intent extra key for the map position. It shares the string "pos" with TAG_POS but is used
     * separately.
     */
    public static String KEY_POSITION = "pos"; // place position
    
    // Flag for Internet Connection Status
    private Boolean isInternetPresent = false;
    
    // Connection Detector Class
    private ConnectionDetector cd;
 // Alert Dialog Manager
    private AlertDialogManager alert = new AlertDialogManager();

    // Google Places
    private GooglePlaces googlePlaces;
 	
    // Places List of places
    private PlacesList nearPlaces;
 	
 	// GPS location service -> GPSTracker class
 	private GPSTracker gps;
 	
    // Progress dialog
    private ProgressDialog pDialog;

    // User Latitude and Longtitude
	private double userLat;
	private double userLong;
 	
 	// google map object
 	private GoogleMap googleMap;
 	private MapView mapView;
 	
    // Maker Options
 	private MarkerOptions markerPlace;
    private double markerLat;
    private double markerLong;
 	
 	// HashMap for Marker
 	private HashMap<String, String> placesListItems = new HashMap<String, String>();
 
 	// RTTMC Database Place -> Add model class to handle json array response
 	public static final ArrayList<RTTMCPlace> rttmcPlaceList = new ArrayList<>();
 	// JSON Parser instance
 	private JSONParser jParser = new JSONParser();
 	// array for json response
 	JSONArray timbanganJSON;
 	JSONArray posJSON = null;
 	
 	// RTTMC Place model class
 	public static final ArrayList<RTTMCPlace> posList = new ArrayList<>();
 
 	// METHOD for get and set 
 	public int getPosition() {
		// Read when a load finishes, so marker icons and the highlighted drawer item follow the
		// position current at that moment.
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public double getMarkerLat() {
		return markerLat;
	}

	public void setMarkerLat(double markerLat) {
		this.markerLat = markerLat;
	}

	public double getMarkerLong() {
		return markerLong;
	}

	public void setMarkerLong(double markerLong) {
		this.markerLong = markerLong;
	}

	// slide menu items for place type
 	private String[] mPlaceType = null;
 	
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
 	
    // nav drawer title
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
 	
 	private ArrayList<NavDrawerItem> navDrawerItems;
 	private NavDrawerListAdapter adapter;

 	// POSITION and SUCCESS indicator
 	private int position = 0;
 	/**
 	 * Set to 1 only when the RTTMC response contains the requested key. Kept across loads until
 	 * the next response overwrites it.
 	 */
 	private int success = 0;
 	
 	/**  
 	 * Called when the activity is first created. @param Bundle savedInstanceState. 
 	 * This method will be invoked as soon as we started this activity via Intent. 
 	 * */
 	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.activity_map_places);
		
 	// support actionBar with NavigationDrawer	
 		getActionBar().setDisplayHomeAsUpEnabled(true); // for nav drawer
         getActionBar().setHomeButtonEnabled(true);
         
         cd = new ConnectionDetector(getApplicationContext());
         
     // Check if internet present 
         isInternetPresent = cd.isConnectingToInternet();
         
         // Without internet no GPS tracker, map or drawer is created. The activity shows only the
         // alert, and mDrawerToggle and mDrawerLayout stay null.
         if(!isInternetPresent) {
        	 alert.showAlertDialog(PlacesMapActivity.this, "Gagal Terkoneksi ke Internet", "Mohon sambungkan koneksi ke Internet", false);
         } else {
        	 // creating GPS class object
         	gps = new GPSTracker(this);
         			
         	// check if GPS enabled
         	if (gps.canGetLocation()) {
 		    	Log.d("Your Location", "latitude:" + gps.getLatitude() + ", longitude: " + gps.getLongitude());
 				    	
 				userLat = gps.getLatitude();
 				userLong = gps.getLongitude();
 				// userLat and userLong must be set first, because the initial camera targets them.
 				initializeMap();
 				if (googleMap == null) {
 					return;
 				}
 			    	
 			// set up navigation drawer
 				initializeNavigationDrawer();
 					
 			
 			// call the first time map open. show places by default, based on position
 				if (savedInstanceState == null) {
 				// on first time tell the user to pick a place from the sliding menu
 					Toast.makeText(getApplicationContext(), "Pilih tempat di sliding menu", Toast.LENGTH_LONG).show();
 				}
 			    	
 				    	
 			// The intent to receive position from the previous activity
 				Intent i = getIntent();
 			// getting previous position
 			// Key values of the map type used to get purpose position -> 0 = POS KOMUDIK, 1 = Bus Station, so on
 				int pos = Integer.parseInt(i.getStringExtra(KEY_REFERENCE));
 				// The incoming position picks the first data source. 0 fetches "pos" and 2 fetches
 				// "timbangan" from the RTTMC server. Any other index runs a Google Places search
 				// for mPlaceType[position].
 				setPosition(pos);
 				    	
 				// Same mapping as SlideMenuClickListener. mPlaceType is filled in
 				// initializeNavigationDrawer, so this dispatch must come after that call.
 				if (getPosition() == 0) {
 					new GetRTTMCPlace().execute(TAG_POS);
 				} else if(getPosition() == 2) {
 		 			new GetRTTMCPlace().execute(TAG_TIMBANGAN);
 		 		} else {
 					// call AsynTask to perform network operation on separated thread
 		 				new LoadPlaces().execute(mPlaceType[getPosition()], String.valueOf(getPosition()));
 		 		}
 		 	
 				googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
 					@Override
 					public void onInfoWindowClick(Marker marker) {
 					// Intent to start another activity
 					 	Intent intent = new Intent(getBaseContext(), SinglePlaceActivity.class);
 					 	// Returns the Places reference for Google Places markers, or the location
 					 	// name for RTTMC markers. It is null for a marker whose id was never
 					 	// stored.
 					 	String reference = placesListItems.get(marker.getId());
 					// Sending place reference id to single place activity
 					// reference key used to get place detail from a place reference id
 					 	intent.putExtra(KEY_REFERENCE, reference);
 					 	intent.putExtra(KEY_POSITION, String.valueOf(getPosition()));
 					 	startActivity(intent);
 					} 
 				}); 			    	
 			} else {
 				// can't get location. GPS or Network is not enabled
 				// Ask user to enable GPS/Network in settings
 				alert.showAlertDialog(PlacesMapActivity.this, "GPS Status", "Gagal mengambil informasi lokasi, mohon aktifkan GPS anda.", false);
 			}
 		}
 	}
     
     /*
      * Initialize nav drawer
      */
     private void initializeNavigationDrawer() {
     	// Both titles start as the activity title. setTitle later updates mTitle, which is
     	// restored when the drawer closes.
     	mTitle = mDrawerTitle = getTitle();
 		
         // load place types name from resource
         mPlaceType = getResources().getStringArray(R.array.place_type);
         
         // nav drawer list items
         navMenuTitles = getResources().getStringArray(R.array.place_type_items);
         // nav drawer icons, resource for place icon
         navMenuIcons = getResources().obtainTypedArray(R.array.places_icons);
         
         // add main layout and drawer list
         mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
         mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
 		
         navDrawerItems = new ArrayList<NavDrawerItem>();
 		
         // The drawer always has 15 rows, so place_type_items and places_icons must each hold at
         // least 15 entries or this throws. A missing icon resource yields -1.
         for(int i=0; i<15; i++) {
         	navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
         }
 		
         // Recycle the typed array
         navMenuIcons.recycle();
 		
     // setting list item click listener
 	 // call the place category based on its position
     mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
     // set adapter for list
     adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
     mDrawerList.setAdapter(adapter);
 		
     mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
     	  /** Called when a drawer has settled in a completely closed state */
         public void onDrawerClosed(View view)
         {
             getActionBar().setTitle(mTitle);
             // calling onPrepareOptionsMenu() to show action bar icons
             invalidateOptionsMenu();
         }
 		  
         /** Called when a drawer has settled in a completely open state */
         public void onDrawerOpened(View drawerView)
         {
         	getActionBar().setTitle(mDrawerTitle);
             // calling onPrepareOptionsMenu() to hide action bar icons
             invalidateOptionsMenu();
          }
         };
 		
         mDrawerLayout.setDrawerListener(mDrawerToggle);
     }
    
    /* Function to load map. If map is not created it will create it for you
     * If map already created it return existing instance */
    private void initializeMap() {
        // The map is fetched once and reused on later calls.
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.mapPlaces)).getMap();
 			
            // check if map is created successfully or not
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Set the map type back to normal, road map
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        
        // Enabling MyLocation in Google Map
        googleMap.setMyLocationEnabled(true);				
        googleMap.getUiSettings().setZoomControlsEnabled(true); 
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        
        // Enabling Traffic in Map
        googleMap.isTrafficEnabled();
        googleMap.setTrafficEnabled(true);
        
        // Zoom 15 around the user's position as read in onCreate.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(userLat, userLong)).zoom(15).build();
        
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
     
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_places_map, menu);
        return true;
    }
    
    

    /********************************
     * Handling action bar item click
     ********************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
    	if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
    		return true;
    	}
      // Handle action bar actions click   
    	switch(item.getItemId()) {
    		case R.id.menu_places_settings:
    			// The settings item is consumed without further action.
    			return true;
    		default:
    			return super.onOptionsItemSelected(item);
    	}
    }
    
    /*******************************************
     * Called when you invoke invalidateOptionsMenu()
     *********************************************/
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // if navigation drawer is opened, hide the action items
        boolean drawerOpen = mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerList);
        // menu_places_settings must exist in menu_places_map, or findItem returns null.
        menu.findItem(R.id.menu_places_settings).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }
    
    /****
     * Handling nav drawer item click event
     * Load places based on selected item
     *****/
    private class SlideMenuClickListener implements ListView.OnItemClickListener {
    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	    // Must be set before the task starts, because onPostExecute reads it for icons, the
    	    // title and the drawer highlight.
    	    setPosition(position);
    	    if (position == 0) {
    				new GetRTTMCPlace().execute(TAG_POS);
    		} else if (position == 2) {
    				new GetRTTMCPlace().execute(TAG_TIMBANGAN);
    		} else {
    	//  Calling AsyncTask to load places from Google Places
    			new LoadPlaces().execute(mPlaceType[position], String.valueOf(position));
    		}
    	}
    }
    
    /**
     * close the drawer and highlight the selected item based on position 
     */
    private void displayView(int position) {
    	// highlight selected item and close drawer
 		mDrawerList.setItemChecked(position, true);
 		mDrawerList.setSelection(position); 		
 		// change the title of the map activity page
 		// set title for map
 		this.setTitle(navMenuTitles[position]);
 		mDrawerLayout.closeDrawer(mDrawerList);
    }
    
    /**
     * Keeps mTitle in step so onDrawerClosed restores the last chosen title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }

    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) {
            // Must run after state restore so the drawer indicator matches whether the drawer is
            // open.
            mDrawerToggle.syncState();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // Lets the toggle refresh its indicator after a configuration change.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }
 	
    /***
     * background task to load places by making HTTP request
     * showing places on updated map
     */
    class LoadPlaces extends AsyncTask<String, String, String> {
    	
    /**
     * Before starting background thread -> implement progress dialog
     */
     @Override
     protected void onPreExecute() {
    	 super.onPreExecute();
         pDialog = new ProgressDialog(PlacesMapActivity.this);
         // Marker ids from the previous search are dropped. Markers themselves are removed only
         // when the new search returns OK with results.
         placesListItems.clear();
         pDialog.setMessage(Html.fromHtml("<b>Mencari</b><br/>Memuat tempat..."));
         pDialog.setIndeterminate(false);
         pDialog.setCancelable(true);
         pDialog.show();
    }
 	
    /**
     * getting places JSON
     */
     protected String doInBackground(String... args) {
    	// creating google places class object
    	 googlePlaces = new GooglePlaces();
    	 // On any exception nearPlaces is not reassigned, and onPostExecute inspects whatever
    	 // value it holds.
    	 try {
    		 String types = args[0]; // getting place type
    		 // Radius in metres.
    		 double radius = 3000; // default radius of 3 km
    		 
    		// get nearest places
    		 nearPlaces = googlePlaces.search(userLat, userLong, radius, types);
         } catch(Exception e) {
        	 e.printStackTrace();
         }
         // The result travels through the nearPlaces field, not through this return value.
         return null;
     }
         
     
     /*
      * After completing background task
      */
     protected void onPostExecute(String file_url) {
    	// dismiss dialog after getting all results
    	 pDialog.dismiss();
    	// Updating UI from Background Thread
    	 runOnUiThread(new Runnable() {
    		 @Override
    		 public void run() {
    			 // search failed before any result was stored
    			 if (nearPlaces == null || nearPlaces.status == null) {
    				 alert.showAlertDialog(PlacesMapActivity.this,
    						 "Gagal", "Maaf, terjadi kesalahan.", false);
    				 return;
    			 }
    			 // Status codes as returned by the Google Places search.
    			 String status = nearPlaces.status;
    			 
    			 // Check for all possible status
    			 if(status.equals("OK")) {
    				 // successfully get data from google places
    				 if (nearPlaces.results != null) {
    					 // Removing all previous markers
    					 googleMap.clear(); // clear the map
    					 // Loop places for all places
    					 for (Place p : nearPlaces.results) {
    						 setMarkerLat(p.geometry.location.lat);
    						 setMarkerLong(p.geometry.location.lng);
    						 
    	    		        // setting up latLng marker and title
    	    		        markerPlace = new MarkerOptions().position(new LatLng(getMarkerLat(), getMarkerLong()))
    	    		        										.title(p.name);
    	    		        // Check for all possible position
    	    		        switch (getPosition()) {
    	    		        	// Positions 0 and 2 never reach here, since they go to
    	    		        	// GetRTTMCPlace. A position with no case keeps the default marker.
    	    		        	case 1:
    	    		        		markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus));
    	    		        		break;
    						    case 3:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_restaurant));
    						        break;
    						    case 4:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mosque));
    						        break;
    						    case 5:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_police));
    						        break;
    						    case 6:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_train));
    						        break;
    						    case 7:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_airport));
    						        break;
    						    case 8:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_oil));
    						        break;
    						    case 9:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bank));
    						        break;
    						    case 10:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_atm));
    						        break;
    						    case 11:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hospital));
    						        break;
    						    case 12:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hotel));
    						        break;
    						    case 13:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_church));
    						        break;
    						    case 14:
    						        markerPlace.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_carepair));
    						        break;
    	    		        }
    	    		        
    	    		        // Add marker options adding marker to google map
    	    		        Marker m = googleMap.addMarker(markerPlace);
    	    		        // Links the marker to its place reference for the info window click
    	    		        // handler.
    	    		        placesListItems.put(m.getId(), p.reference);   					
    					 }
    				 }
    				 
 	                    // CameraPosition for zooming the map based on our place
 	    	    		CameraPosition cameraPosition = new CameraPosition.Builder()
     				 			.target(new LatLng(userLat, userLong)).zoom(15).build();
 					 									         
 	    	    		// The camera centres on the user at zoom 15, not on the markers.
 	    	    		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
 	    	    		// Highlights the chosen drawer row, sets the title and closes the drawer,
 	    	    		// only after a successful load.
 	    	    		displayView(getPosition());
 	    	    	} else if (status.equals("ZERO_RESULTS")) {
 	    	    		// Zero results found
 	    	    		alert.showAlertDialog(PlacesMapActivity.this,
							"Sekitar Anda",
							"Maaf, tidak ada tempat terdeteksi.",
							false);
 	    	    	} else if (status.equals("UNKNOWN_ERROR")) {
 	    	    		alert.showAlertDialog(PlacesMapActivity.this,
 						"Gagal", "Maaf, terjadi kesalahan.", false);
 	    	    	} else if (status.equals("OVER_QUERY_LIMIT")) {
 	    	    		alert.showAlertDialog(PlacesMapActivity.this,
 						"Gagal", "Sorry query limit to google places is reached", false);
 	    	    	} else if (status.equals("REQUEST_DENIED")) {
 	    	    		alert.showAlertDialog(PlacesMapActivity.this,
 						"Gagal", "Maaf, terjadi kesalahan. Permintaan ditolak.", false);
 	    	    	} else if (status.equals("INVALID_REQUEST")) {
 	    	    		alert.showAlertDialog(PlacesMapActivity.this,
 						"Gagal", "Maaf, terjadi kesalahan. Permintaan salah", false);
 	    	    	} else {
 	    	    		alert.showAlertDialog(PlacesMapActivity.this,
 						"Gagal", "Maaf, terjadi kesalahan.", false);
 	    	    	}
    		 }
    	 });
    		 
    	}
    }
    
      /* Background task to load RTTMC data
      */
     class GetRTTMCPlace extends AsyncTask<String, String, JSONObject> {
     	// Define flag variable for catch errors and jsut ignore it, so can keep program from crashing
    	 boolean fail = false;
     	
    	 /*
    	  * Before starting background tread, show progress dialog
    	  */
    	 @Override
    	 protected void onPreExecute() {
    		 super.onPreExecute();
    		 pDialog = new ProgressDialog(PlacesMapActivity.this);
    		 
    		 // Clear places item and holder
    		 rttmcPlaceList.clear();
    		 // Marker ids from the previous load no longer exist once the map is cleared.
    		 placesListItems.clear();
    		 
    		 pDialog.setMessage(Html.fromHtml("<b>Mencari</b><br/>Memuat tempat..."));
    		 pDialog.setIndeterminate(false);
    		 // Unlike LoadPlaces, this dialog cannot be cancelled, so it stays until the task
    		 // ends.
    		 pDialog.setCancelable(false);
    		 pDialog.show();
    	 }
     		 
    	 /**
    	  * Background task to fetch RTTMC data on HTTP or JSON request
    	  */
    	 @Override
    	 protected JSONObject doInBackground(String... args) {
    		 // Build parameter list
    		 List<NameValuePair> params = new ArrayList<NameValuePair>();
    		 // add parameter of token
    		 params.add(new BasicNameValuePair(TAG_TOKEN, TAG_TOKEN_VALUE));
    		 
    		 JSONObject json = null;
    		 // GEtting json from URL, making a HTTP POST request
    		 if (jParser.makeHttpRequest(url_rttmc_place, "POST", params).length() != 0) {
    			 json = jParser.makeHttpRequest(url_rttmc_place, "POST", params);
    			 try {
    				 // isNull is true when the requested key is absent or JSON null. Only then
    				 // does success stay 0 and nothing is parsed.
    				 if(json.isNull(args[0])) {
    					 success = 0;
    				 } else {
	    				 success = 1;
	    				 // JSON Variable
	    				 String lokasi, alamat, latitude, longitude;
	    				 
	    				 // Check for parameter sent (timbangan or pos)
	    				 if (args[0].equals(TAG_TIMBANGAN)) {
	    					 // args[0] must be "pos" or "timbangan". Any other non-null key sets
	    					 // success to 1 but adds no places.
	    					 timbanganJSON = json.getJSONArray(TAG_TIMBANGAN);
	    					 
	    					 // looping through all items ad different objects
	    					 for (int i = 0; i < timbanganJSON.length(); i++) {
	    						 JSONObject c = timbanganJSON.getJSONObject(i);
	    						 
	    						 // storing each variable
	    						 lokasi = c.getString(TAG_LOKASI);
	    						 alamat = c.getString(TAG_ALAMAT);
	    						 latitude = c.getString(TAG_LATITUDE);
	    						 longitude = c.getString(TAG_LONGITUDE);
	    						 
	    						 // creating new TIMBANGAN
	    						 RTTMCPlace timbangan = new Timbangan(lokasi, alamat, latitude, longitude, args[0]);
	    						 // add timbangan object into array list
	    						 rttmcPlaceList.add(timbangan);
	    					 }
	    				 }
	    				/// Check for parameter sent (timbangan or pos)
	    				 else if (args[0].equals(TAG_POS)) {
	    					 posJSON = json.getJSONArray(TAG_POS);
	    					 
	    					 // looping through all items ad different objects
	    					 for (int i = 0; i < posJSON.length(); i++) {
	    						 JSONObject c = posJSON.getJSONObject(i);
	    						 
	    						 // storing each variable
	    						 lokasi = c.getString(TAG_LOKASI);
	    						 alamat = c.getString(TAG_ALAMAT);
	    						 latitude = c.getString(TAG_LATITUDE);
	    						 longitude = c.getString(TAG_LONGITUDE);
	    						 
	    						 // creating new POS
	    						 RTTMCPlace pos = new Pos(lokasi, alamat, latitude, longitude, args[0]);
	    						 // add pos object into array list
	    						 rttmcPlaceList.add(pos);
	    					 }
	    				 }
    				 }
    			 } catch (JSONException e) { fail = true; }
    		 }    		 
    		 else // if can't get JSON data from server
    		 { fail = true; }
    		 // onPostExecute ignores this value and relies on success, fail and rttmcPlaceList.
    		 return json;
    	 }
    	 
    	 
    	 @Override
    	 // After completing background task
    	 protected void onPostExecute(JSONObject json) {
    		 // dismiss the dialog after getting all places
    		 pDialog.dismiss();
    		 // updating UI from background thread to make changes to UI
    		 runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				// The map is cleared before the success check, so a failed RTTMC load leaves
    				// it empty.
    				googleMap.clear(); // clear the map
    				
    				// Markers are drawn only when the requested key was present and nothing failed
    				// during fetch or parsing.
    				if (success == 1 && fail == false) { // success is > 0, meaning place type successfully found                    
	    	            for (int i = 0; i < rttmcPlaceList.size(); i++) {
	    	            	// Coordinates arrive as strings. A non-numeric value throws
	    	            	// NumberFormatException here.
	    	            	double lat = Double.parseDouble(rttmcPlaceList.get(i).getLatitude());
	    	                double lng = Double.parseDouble(rttmcPlaceList.get(i).getLongitude());
	    	                
	    	                setMarkerLat(lat);
	    	                setMarkerLong(lng);
	    	                
	    	                // setting up latLng marker and title
	    	                markerPlace = new MarkerOptions().position(new LatLng(getMarkerLat(), getMarkerLong()))
	    	                                                        .title(rttmcPlaceList.get(i).getLokasi());
	    	                
	    	                // Check for all possible position (based selected slide menu)
				            switch (getPosition()) {
				                // Only RTTMC positions get a custom icon here. Other positions
				                // keep the default marker.
				                case 0:
				                    markerPlace.icon(BitmapDescriptorFactory
				                            .fromResource(R.drawable.ic_poskomudik));
				                    break;
				                case 2:
				                    markerPlace.icon(BitmapDescriptorFactory
				                            .fromResource(R.drawable.ic_jemtimbang));
				                    break;
				            }
				                
	    	                // adding marker
	    	                Marker m = googleMap.addMarker(markerPlace);
	    	                // RTTMC markers map to the location name, not a Places reference.
	    	                // SinglePlaceActivity gets this name under KEY_REFERENCE and can tell
	    	                // it apart by the KEY_POSITION extra.
	    	                placesListItems.put(m.getId(), rttmcPlaceList.get(i).getLokasi());
	    	            }
	    	            
	                    // CameraPosition for zooming the map based on our place
    	    			CameraPosition cameraPosition = new CameraPosition.Builder()
	    	            	.target(new LatLng(userLat, userLong)).zoom(8).build();
    	            
	    	    		// Zoom 8 gives a much wider view than the zoom 15 used for Google Places
	    	    		// results.
	    	    		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	    	    		displayView(getPosition());
    				} else {
    					alert.showAlertDialog(PlacesMapActivity.this,
    							"Sekitar Anda", "Terjadi kesalahan dari server", false);
    				}
    				
    			}
    		 });
    	 }
    	 
     }
    
    /**
     * Location updates are ignored. userLat and userLong keep the value read in onCreate.
     */
    @Override
    public void onLocationChanged(Location location) {
    }
    
    @Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this. No route is displayed.
		return false;
	}
}
