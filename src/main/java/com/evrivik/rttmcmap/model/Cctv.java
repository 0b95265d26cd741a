/*
 * A place type that passes all six constructor arguments unchanged to RTTMCPlace.
 */
package com.evrivik.rttmcmap.model;

public class Cctv extends RTTMCPlace {

	public Cctv(String id, String name, String vicinity, String lat,
			String lon, String alamat) {
		super(id, name, vicinity, lat, lon, alamat);
	}

}
