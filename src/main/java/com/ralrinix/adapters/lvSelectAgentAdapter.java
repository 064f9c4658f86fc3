package com.ralrinix.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrinix.R;
import com.ralrinix.customviews.clsSelectAgent;

import java.util.ArrayList;

/**
 * ListView adapter for the agent search results: the agency above its city and state. Rows keep
 * the order of the list, so a position is also an index into the caller's key array.
 */
public class lvSelectAgentAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<clsSelectAgent> agentList;

	public lvSelectAgentAdapter(Activity activity,
			ArrayList<clsSelectAgent> agentList) {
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

		clsSelectAgent agent = agentList.get(position);
		holder.txtFirst.setText(agent.getAgency());
		holder.txtSecond.setText(agent.getCityState());

		return convertView;
	}

	private class ViewHolder {
		TextView txtFirst;
		TextView txtSecond;
	}

}
