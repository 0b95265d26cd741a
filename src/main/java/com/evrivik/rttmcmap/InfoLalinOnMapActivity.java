package com.evrivik.rttmcmap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.evrivik.rttmcmap.controller.XmlParser;
import com.evrivik.rttmcmap.model.CustomListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Traffic info: reads the feed through XmlParser and lists its items with their camera images.
 */
public class InfoLalinOnMapActivity extends Activity {

	// The traffic feed; its user-info is sent as Basic auth. The setting rttmc.feed.url points it
	// at another server.
	private static final String URL_FEED = System.getProperty("rttmc.feed.url",
			"http://YOUR_USER:YOUR_PASSWORD@places.example/webgis/infolalin/xml/");

	// One map per feed item, filled by XmlParser
	public static final ArrayList<HashMap> rssItemHash = new ArrayList<HashMap>();
	// Set by XmlParser once the feed has been read
	public boolean isXmlDone = false;

	private final Handler handler = new Handler();
	private ListView listView;

	// Lists the items once XmlParser is done, checking again until then
	private final Runnable showWhenDone = new Runnable() {
		@Override
		public void run() {
			if (isXmlDone) {
				listView.setAdapter(new CustomListViewAdapter(InfoLalinOnMapActivity.this,
						R.layout.list_item_news, rssItemHash));
			} else {
				handler.postDelayed(this, 200);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_lalin);
		listView = (ListView) findViewById(R.id.listViewNewsNTMC);

		rssItemHash.clear();
		new XmlParser(this).execute(URL_FEED);
		handler.post(showWhenDone);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(showWhenDone);
		super.onDestroy();
	}
}
