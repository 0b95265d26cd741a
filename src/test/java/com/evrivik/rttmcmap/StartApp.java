package com.evrivik.rttmcmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here, with Robolectric as the phone: the stub servers behind the app's settings,
 * the user at Monas (Jakarta), the launcher, then the screen behind each of its buttons, printing
 * what each screen shows. Not a test: run it with mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Phone.at(-6.1754, 106.8272);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		show(home);
		for (int button : new int[] { R.id.buttonPlaces, R.id.buttonNews, R.id.buttonDirection }) {
			home.findViewById(button).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			@SuppressWarnings("unchecked")
			Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			Phone.settle();
			show(activity);
		}
	}

	static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		show(activity.getWindow().getDecorView(), "  ");
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (fragment instanceof MapFragment) {
				for (Marker m : ((MapFragment) fragment).getMap().getMarkers()) {
					System.out.println("  map marker: " + m.getTitle() + " at "
							+ m.getPosition().latitude + "," + m.getPosition().longitude);
				}
			}
		}
	}

	static void show(View view, String indent) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + view.getClass().getSimpleName() + ": "
					+ (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
		} else if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + i + ":");
				show(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
