/*
 * A place with an empty id whose header is passed as RTTMCPlace's sixth argument.
 */
package com.evrivik.rttmcmap.model;

public class Timbangan extends RTTMCPlace{

	public Timbangan(String name, String vicinity, String lat, String lon,
			String header) {
		super("", name, vicinity, lat, lon, header);
	}

	
}
