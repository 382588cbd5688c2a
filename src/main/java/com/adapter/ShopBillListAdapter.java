/*
 * Shows each map in Show as a row whose only text is that map's "name" entry. It inflates
 * fetch_shopbill_listitem for new views and caches the cover layout and text view in a ViewHolder
 * tag for recycled ones.
 */
package com.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvono.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopBillListAdapter extends BaseAdapter {

	private Activity activity;
	private String cat_id;
	private LayoutInflater mLayoutInflater = null;
	private String name;
	private ViewHolder holder;
	boolean get = true;
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list itself;
	 * getCount and getView index into it by position.
	 */
	ArrayList<HashMap<String, String>> Show = new ArrayList<HashMap<String, String>>();
	Dialog dialog;
	EditText edttxt_selectkg;
	EditText edttxt_selectquantity;
	Button btn_submit;
	int i = 0;

	public ShopBillListAdapter(Activity activity,
			ArrayList<HashMap<String, String>> Show) {

		this.activity = activity;
		this.Show = Show;
		mLayoutInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return Show.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// New views look up their two children once, and recycled views take the holder back from
		// their tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.fetch_shopbill_listitem, null);
			holder = new ViewHolder();
			holder.mastergridmain = (LinearLayout) convertView
					.findViewById(R.id.list_item_cover);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.txt_items__billitemlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mastergridmain.setTag(holder);
		// The empty-string prefix turns a missing "name" key into the text "null" instead of
		// passing null to setText.
		holder.tvName.setText("" + Show.get(position).get("name"));
		holder.mastergridmain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {

				
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public LinearLayout mastergridmain;
		public TextView tvName;
	}

}
