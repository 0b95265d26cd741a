/*
 * Downloads an XML feed in the background and turns each item element into a map of strings, which
 * it appends to InfoLalinOnMapActivity.rssItemHash. onPreExecute clears main.isXmlDone.
 * doInBackground walks the pull parser's events, storing each child element's text in instance
 * fields and building a map when the item closes. onPostExecute sets isXmlDone again. The instance
 * fields act as the current row and carry over from item to item. convertDate rewrites last_update
 * text as an Indonesian date with the month spelled out.
 */
package com.evrivik.rttmcmap.controller;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.api.client.repackaged.org.apache.commons.codec.binary.Base64;
import com.evrivik.rttmcmap.InfoLalinOnMapActivity;
import com.evrivik.rttmcmap.model.RSSItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser extends AsyncTask<String, String, ArrayList<RSSItem>> {
	private ProgressDialog pDialog;
	public static final int SNIPPET_LENGTH = 90;
	ArrayList<RSSItem> rssItem = new ArrayList<RSSItem>();

	/**
	 * Hold the values of the item being parsed: each child element overwrites one, and the closing
	 * item tag copies all seven into a map.
	 */
	private String id = "";
	private String namaLokasi = "";
	private String namaKota = "";
	private String arus = "";
	private String cuaca = "";
	private String linkPic = "";
	private String pubDate = "";

	private InfoLalinOnMapActivity main;

	public XmlParser(InfoLalinOnMapActivity main) {
		this.main = main;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cleared on the UI thread before the download starts and set back in onPostExecute, so
		// while it is false rssItemHash may still be growing.
		main.isXmlDone = false;
		pDialog = new ProgressDialog(main);
		pDialog.setMessage("Harap tunggu . . . ");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
	}

	@Override
	protected ArrayList<RSSItem> doInBackground(String... params) {

		ArrayList<RSSItem> mapList = new ArrayList<RSSItem>();
		try {

			// params[0] is the feed URL; a malformed one lands in the MalformedURLException catch
			// and no rows are added.
			URL url = new URL(params[0]);
			URLConnection urlConnection = url.openConnection();
			// The user:pass part of the URL, if any, is Base64-encoded and sent as a Basic
			// Authorization header; it has to be set before getInputStream opens the connection.
			if (url.getUserInfo() != null) {
				String basicAuth = "Basic "
						+ new String(new Base64().encode(url.getUserInfo()
								.getBytes()));
				urlConnection.setRequestProperty("Authorization", basicAuth);
			}

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(urlConnection.getInputStream(), "UTF-8");

			int eventType = xpp.getEventType();

			// Each pass ends with xpp.next(), so a START_TAG branch below that already called
			// next() has consumed its text, and the loop then lands on the matching END_TAG.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String xmlTag = xpp.getName();

					// Only these four are reset; namaLokasi, namaKota and pubDate keep the
					// previous item's values unless this item has those elements.
					if (xmlTag.equals("item")) {
						arus ="";
						cuaca ="";
						id ="";
						linkPic ="";
					} else if (xmlTag.equals("id")) {
						// next() moves to the element's text; for an empty element it lands on
						// END_TAG instead and getText() gives null.
						xpp.next();
						id = xpp.getText();
					} else if (xmlTag.equals("nama_lokasi")) {
						xpp.next();
						namaLokasi = xpp.getText();
					} else if (xmlTag.equals("nama_kota")) {
						xpp.next();
						namaKota = xpp.getText();
					} else if (xmlTag.equals("arus")) {
						xpp.next();
						arus = xpp.getText();
					} else if (xmlTag.equals("cuaca")) {
						xpp.next();
						cuaca = xpp.getText();
					} else if (xmlTag.equals("cctv_view")) {
						xpp.next();
						// The cctv_view text is wrapped with a fixed host prefix and ".jpg", e.g.
						// "/cam/1" becomes "<host>/cam/1.jpg". The setting rttmc.camera.host
						// points it at another host.
						linkPic = System.getProperty("rttmc.camera.host", "http://203.0.113.10") + xpp.getText() + ".jpg";
					} else if (xmlTag.equals("last_update")) {
						xpp.next();
						pubDate = convertDate(xpp.getText());
					}
				} else if (eventType == XmlPullParser.END_TAG) {

					String xmlTag = xpp.getName();

					// The map keys are the RSSItem.TAG_* names, which CustomListViewAdapter reads.
					if (xmlTag.equals("item")) {

						// A new map for each item, so rows already in rssItemHash keep their own
						// values.
						HashMap<String, String> map = new HashMap<String, String>();

						map.put(RSSItem.TAG_ID, id);
						map.put(RSSItem.TAG_NAMA_KOTA, namaKota);
						map.put(RSSItem.TAG_NAMA_LOKASI, namaLokasi);
						map.put(RSSItem.TAG_ARUS, arus);
						map.put(RSSItem.TAG_CUACA, cuaca);
						map.put(RSSItem.TAG_PUB_DATE, pubDate);
						map.put(RSSItem.TAG_URL_IMG, linkPic);

						// Rows go straight into the activity's static list as each item closes,
						// not into mapList, so rows parsed before an exception stay there.
						InfoLalinOnMapActivity.rssItemHash.add(map);

					}
				}

				// move to next element
				eventType = xpp.next();
			}

		} catch (MalformedURLException e) {
			// Failures are only printed; parsing stops and onPostExecute still runs with the empty
			// mapList.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return mapList;

	}

	@Override
	protected void onPostExecute(ArrayList<RSSItem> result) {
		// Runs on the UI thread after doInBackground returns, including after a caught failure.
		main.isXmlDone = true;

	}

	/**
	 * Opens the URL without the Basic header used in doInBackground and returns null on any
	 * IOException.
	 */
	public InputStream getInputStream(URL url) {
		try {
			return url.openConnection().getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	// Reads year, month, day and time from fixed positions of the timestamp
	public String convertDate(String dateTime) {
		// A value shorter than that timestamp, or none from an empty element, is kept as it is.
		if (dateTime == null || dateTime.length() < 19) {
			return dateTime;
		}
		// parseInt throws NumberFormatException if characters 5-6 are not digits.
		char[] cd = dateTime.toCharArray();
		String bln = "bln";
		// Expects "yyyy-MM-dd HH:mm:ss". Characters 5-6 are the month, so "03" becomes "Maret".
		// A month outside 1-12 leaves "bln".
		int intBln = Integer.parseInt(cd[5] + "" + cd[6]);

		switch (intBln) {
		case 1:
			bln = "Januari";
			break;

		case 2:
			bln = "Februari";
			break;

		case 3:
			bln = "Maret";
			break;

		case 4:
			bln = "April";
			break;

		case 5:
			bln = "Mei";
			break;

		case 6:
			bln = "Juni";
			break;

		case 7:
			bln = "Juli";
			break;

		case 8:
			bln = "Agustus";
			break;

		case 9:
			bln = "September";
			break;

		case 10:
			bln = "Oktober";
			break;

		case 11:
			bln = "November";
			break;

		case 12:
			bln = "Desember";
			break;
		}

		// For "2014-03-05 07:30:00" this builds "05 Maret 2014, 07:30:00 WIB"; the leading ""
		// again keeps the chars as text.
		String date = cd[8] + "" + cd[9] + " " + bln + " " + cd[0] + cd[1]
				+ cd[2] + cd[3] + ", " + cd[11] + cd[12] + cd[13] + cd[14]
				+ cd[15] + cd[16] + cd[17] + cd[18] + " WIB";

		return date;
	}

	/**
	 * Each tag becomes a space and whitespace runs collapse, so "<b>a</b>  b" becomes " a b".
	 */
	public String removeTags(String string) {
		return string.replaceAll("<.*?>", " ").replaceAll("\\s+", " ");
	}
}
