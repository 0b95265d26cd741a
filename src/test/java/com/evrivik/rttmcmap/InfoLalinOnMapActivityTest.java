package com.evrivik.rttmcmap;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivik.rttmcmap.controller.XmlParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoLalinOnMapActivityTest {

	@Before
	public void startServers() throws Exception {
		Phone.start();
	}

	static ListView feedList() throws Exception {
		InfoLalinOnMapActivity activity = Robolectric.buildActivity(InfoLalinOnMapActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listViewNewsNTMC);
		Phone.waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theFeedIsListedWithItsCameraImages() throws Exception {
		ListView list = feedList();
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Tol Cikampek KM 57-Karawang", text(row, R.id.tv_lokasiAndKota));
		assertEquals("15 Desember 2026, 07:40:12 WIB", text(row, R.id.tv_lastupdate));
		assertEquals("Padat", text(row, R.id.tv_arus));
		assertEquals("Berawan", text(row, R.id.tv_cuaca));
		ImageView image = (ImageView) row.findViewById(R.id.imageView1);
		Phone.waitUntil(() -> image.getDrawable() != null);
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void wrongCredentialsListNothing() throws Exception {
		Phone.withData("feed", "auth\tsomeone:else\n1\tA\tB\tLancar\tCerah\t/cctv/a\t2026-12-15 07:45:00\n", () -> {
			assertEquals(0, feedList().getAdapter().getCount());
			return null;
		});
	}

	@Test
	public void itemsWithAnEmptyIdOrAShortDateAreListed() throws Exception {
		Phone.withData("feed", "auth\trttmc:lalin\n\tA\tB\tLancar\tCerah\t/cctv/a\t2026-12-15 07:45:00\n"
				+ "2\tC\tD\tPadat\tHujan\t/cctv/c\t\n3\tE\tF\tPadat\tHujan\t/cctv/e\t2026-12\n", () -> {
			ListView list = feedList();
			assertEquals(3, list.getAdapter().getCount());
			assertEquals("15 Desember 2026, 07:45:00 WIB", text(list.getAdapter().getView(0, null, list), R.id.tv_lastupdate));
			assertEquals("", text(list.getAdapter().getView(1, null, list), R.id.tv_lastupdate));
			assertEquals("2026-12", text(list.getAdapter().getView(2, null, list), R.id.tv_lastupdate));
			return null;
		});
	}

	@Test
	public void datesAreWrittenWithTheMonthsName() {
		XmlParser parser = new XmlParser(null);
		assertEquals("05 Maret 2026, 10:00:00 WIB", parser.convertDate("2026-03-05 10:00:00"));
		assertEquals("30 November 2026, 23:05:59 WIB", parser.convertDate("2026-11-30 23:05:59"));
	}
}
