package com.ralrinix.adapters;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListView adapter for a customer's address rows: the location type ("First") above the full
 * address ("Second"), shown as lvAgentAdapter shows its rows.
 */
public class lvAddressAdapter extends lvAgentAdapter {

	public lvAddressAdapter(Activity activity,
			ArrayList<HashMap<String, String>> addressList) {
		super(activity, addressList);
	}

}
