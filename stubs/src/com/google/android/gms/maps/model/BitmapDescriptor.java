// Stand-in for Google Maps' BitmapDescriptor (see MapFragment): the drawable resource of an icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
