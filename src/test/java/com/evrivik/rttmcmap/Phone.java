package com.evrivik.rttmcmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServers;

/** The phone the tests use: the stub servers behind the app's settings, its location, its network. */
final class Phone {
	private static boolean started;

	/**
	 * Starts the stub servers, once, and points the app's settings at them: before any test
	 * touches a class of the app, as the app reads its settings when a class loads.
	 */
	static void start() throws IOException {
		// the phone has Google Play services, without which the maps have no map
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gms";
		shadowOf(context().getPackageManager()).installPackage(services);
		if (started) {
			return;
		}
		System.setProperty("stubs.rttmc.port", "0");
		System.setProperty("stubs.google.port", "0");
		System.setProperty("stubs.feed.port", "0");
		String rttmc = "http://127.0.0.1:" + StubServers.start("rttmc").getAddress().getPort();
		String google = "http://127.0.0.1:" + StubServers.start("google").getAddress().getPort();
		String feed = "127.0.0.1:" + StubServers.start("feed").getAddress().getPort();
		System.setProperty("rttmc.places.url", rttmc + "/webgis/places/json_client/");
		System.setProperty("google.maps.api.base", google + "/maps/api/");
		System.setProperty("rttmc.feed.url", "http://rttmc:lalin@" + feed + "/infolalin");
		System.setProperty("rttmc.camera.host", "http://" + feed);
		started = true;
	}

	/** The user stands here, as the phone's network provider tells. */
	static void at(double lat, double lng) throws IOException {
		start();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	static void locationOff() {
		LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the UI thread until the condition holds, while background work goes on. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	/** Lets background work that shows nothing finish. */
	static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
	}

	/** The title and message of the next alert on screen, once it shows. */
	static String alertMessage() throws Exception {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowDialog.reset(); // the next call waits for the next alert
		return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
	}

	/** Runs the test with a stub server reading another data file. */
	static void withData(String server, String data, Callable<Void> test) throws Exception {
		Path file = Files.createTempFile(server, ".tsv");
		Files.writeString(file, data);
		System.setProperty("stubs." + server + ".data", file.toString());
		try {
			test.call();
		} finally {
			System.clearProperty("stubs." + server + ".data");
			Files.delete(file);
		}
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
