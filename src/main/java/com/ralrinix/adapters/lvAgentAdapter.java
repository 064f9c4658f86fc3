/*
 * Fills ListView rows from a list of string maps, showing the values under the keys "First" and
 * "Second" in two text views. A recycled row view keeps its holder in its tag, so the text views
 * are looked up only once, when the row is first inflated. Callers can reach agentList directly,
 * since it is public.
 */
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

public class lvAgentAdapter extends BaseAdapter {

	Activity activity;
	public ArrayList<HashMap<String, String>> agentList;

	public lvAgentAdapter(Activity activity,
			ArrayList<HashMap<String, String>> agentList) {
		super();
		this.activity = activity;
		this.agentList = agentList;
	}

	@Override
	public int getCount() {
		return agentList.size();
	}

	@Override
	public Object getItem(int position) {
		return agentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater inflator = activity.getLayoutInflater();
		// Only a new row is inflated; its holder goes into the tag so that later reuse skips
		// findViewById.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.address_row, null);
			holder = new ViewHolder();
			holder.txtFirst = (TextView) convertView.findViewById(R.id.FirstText);
			holder.txtSecond = (TextView) convertView.findViewById(R.id.SecondText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both texts are set on every call, because a reused row still shows the previous item's
		// values.
		HashMap<String, String> _objHash = agentList.get(position);
		holder.txtFirst.setText(_objHash.get("First"));

		holder.txtSecond.setText(_objHash.get("Second"));

		return convertView;

	}

	private class ViewHolder {
		TextView txtFirst;
		TextView txtSecond;
	}

}
