package com.evrivik.rttmcmap.controller;

import com.evrivik.rttmcmap.model.PlaceDetails;
import com.evrivik.rttmcmap.model.PlacesList;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson2.JacksonFactory;

/**
 * Searches Google Places near a point and loads a place's details.
 */
public class GooglePlaces {

	// Google Maps API base, for Places and Directions; the setting google.maps.api.base
	// points it at another server
	public static final String MAPS_API_BASE = System.getProperty(
			"google.maps.api.base", "https://maps.googleapis.com/maps/api/");

	// Sent as the "key" parameter with each Places request
	private static final String API_KEY = "YOUR_API_KEY";

	private static final String PLACES_SEARCH_URL = MAPS_API_BASE + "place/nearbysearch/json?";
	private static final String PLACES_DETAILS_URL = MAPS_API_BASE + "place/details/json?";

	private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();

	/**
	 * Places of the given types within radius metres of the point.
	 */
	public PlacesList search(double latitude, double longitude, double radius,
			String types) throws Exception {
		HttpRequest request = createRequestFactory().buildGetRequest(
				new GenericUrl(PLACES_SEARCH_URL));
		request.getUrl().put("key", API_KEY);
		request.getUrl().put("location", latitude + "," + longitude);
		request.getUrl().put("radius", radius);
		if (types != null) {
			request.getUrl().put("types", types);
		}
		return request.execute().parseAs(PlacesList.class);
	}

	/**
	 * The details of the place with this reference.
	 */
	public PlaceDetails getPlaceDetails(String reference) throws Exception {
		HttpRequest request = createRequestFactory().buildGetRequest(
				new GenericUrl(PLACES_DETAILS_URL));
		request.getUrl().put("key", API_KEY);
		request.getUrl().put("reference", reference);
		return request.execute().parseAs(PlaceDetails.class);
	}

	private static HttpRequestFactory createRequestFactory() {
		return HTTP_TRANSPORT.createRequestFactory(new HttpRequestInitializer() {
			public void initialize(HttpRequest request) {
				request.setParser(new JsonObjectParser(new JacksonFactory()));
			}
		});
	}
}
