package com.ralrinix.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrinix.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListView adapter for a customer's address rows: the location type ("First") above the full
 * address ("Second").
 */
public class lvAddressAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<HashMap<String, String>> addressList;

	public lvAddressAdapter(Activity activity,
			ArrayList<HashMap<String, String>> addressList) {
		super();
		this.activity = activity;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflator = activity.getLayoutInflater();
			convertView = inflator.inflate(R.layout.address_row, parent, false);
			holder = new ViewHolder();
			holder.txtFirst = (TextView) convertView.findViewById(R.id.FirstText);
			holder.txtSecond = (TextView) convertView.findViewById(R.id.SecondText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> row = addressList.get(position);
		holder.txtFirst.setText(row.get("First"));
		holder.txtSecond.setText(row.get("Second"));

		return convertView;
	}

	private class ViewHolder {
		TextView txtFirst;
		TextView txtSecond;
	}

}
