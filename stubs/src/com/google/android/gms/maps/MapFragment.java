// Stand-in for Google Maps' MapFragment: the real map needs Google's own app on the phone and
// getMap() is served by no published version. This fragment shows an empty view and hands out one
// GoogleMap that keeps what the app gives it, or, like the real one, none on a phone without
// Google Play services.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	public final GoogleMap getMap() {
		try {
			getActivity().getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return map;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
