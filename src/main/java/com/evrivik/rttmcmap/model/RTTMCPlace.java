package com.evrivik.rttmcmap.model;

import java.io.Serializable;

/**
 * A place from the RTTMC server. Coordinates stay strings as the server sends them.
 */
@SuppressWarnings("serial")
public class RTTMCPlace implements Serializable {

	private String id;
	private String name;
	private String vicinity;
	private String lat;
	private String lon;
	private String alamat;

	public RTTMCPlace(String id, String name, String vicinity, String lat,
			String lon, String alamat) {
		this.id = id;
		this.name = name;
		this.vicinity = vicinity;
		this.lat = lat;
		this.lon = lon;
		this.alamat = alamat;
	}

	// the location name
	public String getLokasi() {
		return name;
	}

	public String getVicinity() {
		return vicinity;
	}

	public String getLatitude() {
		return lat;
	}

	public String getLongitude() {
		return lon;
	}
}
