package com.evrivik.rttmcmap.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches a route from the Directions API (XML) and reads its polyline and ends.
 */
public class GoogleDirection {

	public interface OnDirectionResponseListener {
		void onResponse(String status, Document doc, GoogleDirection gd);
	}

	private Context mContext;
	private OnDirectionResponseListener mDirectionListener;
	private boolean isLogging = false;
	private Document mDoc;

	public GoogleDirection(Context context) {
		mContext = context;
	}

	public void setOnDirectionResponseListener(OnDirectionResponseListener listener) {
		mDirectionListener = listener;
	}

	public void setLogging(boolean state) {
		isLogging = state;
	}

	/**
	 * The Directions request from origin to destination, each "lat,lng" or an encoded place name.
	 */
	public static String url(String origin, String destination) {
		return GooglePlaces.MAPS_API_BASE + "directions/xml?origin=" + origin + "&destination="
				+ destination + "&sensor=false&mode=driving";
	}

	/**
	 * Fetches the route in the background. The listener hears of it on the UI thread when its
	 * status is OK; on any other status or a failed request a toast says that no route is shown.
	 */
	public void request(String url) {
		new RequestTask().execute(url);
	}

	private class RequestTask extends AsyncTask<String, Void, Document> {
		@Override
		protected Document doInBackground(String... url) {
			try {
				InputStream in = new URL(url[0]).openStream();
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				in.close();
				return doc;
			} catch (Exception e) {
				if (isLogging) {
					Log.e("GoogleDirection", "Request failed: " + url[0], e);
				}
				return null;
			}
		}

		@Override
		protected void onPostExecute(Document doc) {
			String status = doc == null ? null : text(doc.getDocumentElement(), "status");
			if (isLogging) {
				Log.i("GoogleDirection", "Response status: " + status);
			}
			if ("OK".equals(status) && mDirectionListener != null) {
				mDoc = doc;
				mDirectionListener.onResponse(status, doc, GoogleDirection.this);
			} else if (!"OK".equals(status)) {
				Toast.makeText(mContext, "Gagal menampilkan rute", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The route drawn through the decoded polyline of each step.
	 */
	public PolylineOptions getPolyline(Document doc, int width, int color) {
		PolylineOptions options = new PolylineOptions().width(width).color(color);
		NodeList polylines = doc.getElementsByTagName("polyline");
		for (int i = 0; i < polylines.getLength(); i++) {
			decodePoly(text((Element) polylines.item(i), "points"), options);
		}
		return options;
	}

	// The first start_location is the route's start, the last end_location its end
	public LatLng getStartLocation() {
		NodeList starts = mDoc.getElementsByTagName("start_location");
		return location((Element) starts.item(0));
	}

	public LatLng getEndLocation() {
		NodeList ends = mDoc.getElementsByTagName("end_location");
		return location((Element) ends.item(ends.getLength() - 1));
	}

	private static LatLng location(Element element) {
		return new LatLng(Double.parseDouble(text(element, "lat")),
				Double.parseDouble(text(element, "lng")));
	}

	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}

	// Encoded polyline: each coordinate a zig-zag signed delta of 1e-5 degrees in 5-bit chunks
	private static void decodePoly(String encoded, PolylineOptions options) {
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] delta = new int[2];
			for (int k = 0; k < 2; k++) {
				int b, shift = 0, result = 0;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += delta[0];
			lng += delta[1];
			options.add(new LatLng(lat / 1E5, lng / 1E5));
		}
	}
}
