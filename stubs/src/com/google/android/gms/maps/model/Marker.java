// Stand-in for Google Maps' Marker (see MapFragment): a marker the map keeps, with its id.
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;
	private final MarkerOptions options;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.options = options;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	/** The drawable resource of the icon, or 0 for the default marker. */
	public int getIconResource() {
		return options.icon == null ? 0 : options.icon.resourceId;
	}
}
