/*
 * Holds a status and one Place as @Key fields the Google client library maps by name; toString
 * shows the Place when present, otherwise Object's default text.
 */
package com.evrivik.rttmcmap.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class PlaceDetails  implements Serializable {
 
	@Key
	public String status;
	@Key
	public Place result;
	
	@Override
    public String toString() {
        if (result!=null) {
            return result.toString();
        }
        return super.toString();
    }
}
