// Stand-in for the old Google Maps add-on's MapView, which no registry serves. The app only
// declares a field of this type.
package com.google.android.maps;

public class MapView {
}
