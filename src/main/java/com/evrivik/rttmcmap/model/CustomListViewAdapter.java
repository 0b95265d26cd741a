/*
 * Binds each row map, keyed by the RSSItem.TAG_* strings, to a list_item_news view showing
 * location and city, update time, arus, cuaca and a picture. getView reuses the recycled row view
 * when the list passes one. It looks up the child views only once per inflated view and keeps them
 * in a ViewHolder stored as the view's tag.
 */
package com.evrivik.rttmcmap.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivik.rttmcmap.R;

import image.news.handler.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomListViewAdapter extends ArrayAdapter<HashMap> {
	Context context;
	/**
	 * The same list given to the ArrayAdapter superclass, so getView reads the rows the adapter
	 * counts.
	 */
	ArrayList<HashMap> _items;
	LayoutInflater mInflater;
	public ImageLoader imageLoader;

	public CustomListViewAdapter(Context context, int resourceId,
			ArrayList<HashMap> objects) {
		super(context, resourceId, objects);
		this.context = context;
		this._items = objects;
		// One ImageLoader per adapter, used for every row's picture.
		imageLoader = new ImageLoader(context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtLokasi;
		TextView txtUpdate;
		TextView txtArus;
		TextView txtCuaca;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String, String> row = _items.get(position);

		ViewHolder holder = null;

		// Only a freshly inflated view gets a new holder; a recycled one already carries its
		// holder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_news, null);
			holder = new ViewHolder();
			holder.txtLokasi = (TextView) convertView
					.findViewById(R.id.tv_lokasiAndKota);
			holder.txtUpdate = (TextView) convertView
					.findViewById(R.id.tv_lastupdate);
			holder.txtArus = (TextView) convertView.findViewById(R.id.tv_arus);
			holder.txtCuaca = (TextView) convertView
					.findViewById(R.id.tv_cuaca);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A missing name concatenates as the text "null", e.g. "lokasi-null".
		holder.txtLokasi.setText(row.get(RSSItem.TAG_NAMA_LOKASI) + "-"
				+ row.get(RSSItem.TAG_NAMA_KOTA));
		holder.txtUpdate.setText(row.get(RSSItem.TAG_PUB_DATE));
		holder.txtArus.setText(row.get(RSSItem.TAG_ARUS));
		holder.txtCuaca.setText(row.get(RSSItem.TAG_CUACA));
		// Hands the row's picture URL, built by XmlParser from cctv_view, to
		// imageLoader.DisplayImage with this row's ImageView.
		imageLoader.DisplayImage(row.get(RSSItem.TAG_URL_IMG), holder.imageView);

		return convertView;
	}

}
