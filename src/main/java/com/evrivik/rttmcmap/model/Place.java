package com.evrivik.rttmcmap.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * A Google place, filled from the JSON keys of the same names through google-http-client.
 */
@SuppressWarnings("serial")
public class Place implements Serializable {

	@Key
	public String name;
	@Key
	public String reference;
	@Key
	public String vicinity;
	@Key
	public Geometry geometry;
	@Key
	public String formatted_address;
	@Key
	public String formatted_phone_number;

	public static class Geometry implements Serializable {
		@Key
		public Location location;
	}

	public static class Location implements Serializable {
		@Key
		public double lat;
		@Key
		public double lng;
	}
}
