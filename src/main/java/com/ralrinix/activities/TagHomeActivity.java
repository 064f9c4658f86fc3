/*
 * Edits the contract number, government service order, and the origin and destination addresses of
 * one tag record for the selected customer. setLayoutView inflates the form, wires its listeners,
 * then fills it from the first TagData row that dbHelper.getTagHome returns for
 * CustomersAdapter.selectedCustomer and InventoryListActivity.tagKey. The same two static keys
 * pick the row that updateTagHome overwrites, both on Save and on every onPause. The zip buttons
 * fetch city and state from webService with credentials read from shared preferences. saveHome
 * reads the views, so setLayoutView must run before the first pause.
 */
package com.ralrinix.activities;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.models.TagData;
import com.ralrinix.utils.Utility;
import com.ralrinix.utils.Utils;
import com.ralrinix.webservices.WebService;

import java.util.List;

public class TagHomeActivity extends BaseActivity {

	/**
	 * Taken from the "lotid" intent extra; stays null when that extra is absent.
	 */
	private String lotid;
	private String mode;

	private TextView txtLotId;
	private TextView txtMode;
	private EditText etContractGBLNo;
	private EditText etGovtServiceOrder;
	private CheckBox chkOrigin;
	private TextView lblAddress;
	private EditText txtAddress1;
	private EditText txtAddress2;
	private TextView lblCity;
	private EditText txtCity;
	private TextView lblState;
	private EditText txtState;
	private TextView lblZip;
	private EditText txtZip;
	private Button btnZipLookup;
	private TextView lblCountry;
	private EditText txtCountry;

	private CheckBox chkDestination;
	private TextView lblAddressDestinaion;
	private EditText txtAddress1Destinaion;
	private EditText txtAddress2Destinaion;
	private TextView lblCityDestinaion;
	private EditText txtCityDestinaion;
	private TextView lblStateDestinaion;
	private EditText txtStateDestinaion;
	private TextView lblZipDestinaion;
	private EditText txtZipDestinaion;
	private Button btnZipLookupDestinaion;
	private TextView lblCountryDestinaion;
	private EditText txtCountryDestinaion;

	/**
	 * These blocks hold the alternate addresses, and each is shown only while its "different
	 * address" checkbox is checked.
	 */
	private LinearLayout llOrigin;
	private LinearLayout llDestination;
	private CheckBox chkDifferentLoadingAddress;
	private CheckBox chkDifferentDestinationAddress;
	
	private TextView txtSave;
	/**
	 * Holds what inflate returns; because a root is passed, that is lnrContainer with the form
	 * attached, not the form's own root view.
	 */
	View view;
	/**
	 * Saves on every pause, so leaving the screen by any route, Back included, writes the form to
	 * the database and shows a toast.
	 */
	@Override
	protected void onPause() {
		saveHome();
		super.onPause();
	}

	/**
	 * zipCodeLookup is called directly inside the zip click handlers, which wait for its returned
	 * string.
	 */
	WebService webService = new WebService();
	String cLogin;
	String cPassword;
	/**
	 * Missing keys give empty strings, and those are still sent with each lookup.
	 */
	private void getPreferences() {
		SharedPreferences preferences = getSharedPreferences("salesMate", MODE_PRIVATE);
		cLogin = preferences.getString("login", "");
		cPassword = preferences.getString("password", "");
	}
	@Override
	public void setLayoutView() {
		getPreferences();
		view = LayoutInflater.from(this).inflate(R.layout.activity_tag_home, lnrContainer);
		txtLotId = (TextView) view.findViewById(R.id.txtLotId);
		txtMode = (TextView) view.findViewById(R.id.txtMode);
		etContractGBLNo = (EditText) view.findViewById(R.id.etContractGBLNo);
		etGovtServiceOrder = (EditText) view.findViewById(R.id.etGovtServiceOrder);
		chkOrigin = (CheckBox) view.findViewById(R.id.chkOrigin);
		lblAddress = (TextView) view.findViewById(R.id.lblAddress);
		txtAddress1 = (EditText) view.findViewById(R.id.txtAddress1);
		txtAddress2 = (EditText) view.findViewById(R.id.txtAddress2);
		lblCity = (TextView) view.findViewById(R.id.lblCity);
		txtCity = (EditText) view.findViewById(R.id.txtCity);
		lblState = (TextView) view.findViewById(R.id.lblState);
		txtState = (EditText) view.findViewById(R.id.txtState);
		lblZip = (TextView) view.findViewById(R.id.lblZip);
		txtZip = (EditText) view.findViewById(R.id.txtZip);
		btnZipLookup = (Button) view.findViewById(R.id.btnZipLookup);
		lblCountry = (TextView) view.findViewById(R.id.lblCountry);
		txtCountry = (EditText) view.findViewById(R.id.txtCountry);

		chkDestination = (CheckBox) view.findViewById(R.id.chkDestination);
		lblAddressDestinaion = (TextView) view.findViewById(R.id.lblAddressDestinaion);
		txtAddress1Destinaion = (EditText) view.findViewById(R.id.txtAddress1Destinaion);
		txtAddress2Destinaion = (EditText) view.findViewById(R.id.txtAddress2Destinaion);
		lblCityDestinaion = (TextView) view.findViewById(R.id.lblCityDestinaion);
		txtCityDestinaion = (EditText) view.findViewById(R.id.txtCityDestinaion);
		lblStateDestinaion = (TextView) view.findViewById(R.id.lblStateDestinaion);
		txtStateDestinaion = (EditText) view.findViewById(R.id.txtStateDestinaion);
		lblZipDestinaion = (TextView) view.findViewById(R.id.lblZipDestinaion);
		txtZipDestinaion = (EditText) view.findViewById(R.id.txtZipDestinaion);
		btnZipLookupDestinaion = (Button) view.findViewById(R.id.btnZipLookupDestinaion);
		lblCountryDestinaion = (TextView) view.findViewById(R.id.lblCountryDestinaion);
		txtCountryDestinaion = (EditText) view.findViewById(R.id.txtCountryDestinaion);

		// These are found on the activity rather than on view; both work because the form is
		// already attached to lnrContainer.
		llOrigin = (LinearLayout) findViewById(R.id.llOrigin);
		llDestination = (LinearLayout) findViewById(R.id.llDestination);

		chkDifferentLoadingAddress = (CheckBox) findViewById(R.id.chkDifferentLoadingAddress);
		chkDifferentDestinationAddress = (CheckBox) findViewById(R.id.chkDifferentDestinationAddress);

		// The listener also mirrors the state into a shared preference. It is attached before the
		// saved row loads, so a setChecked below that changes the state writes the preference too.
		chkDifferentLoadingAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					llOrigin.setVisibility(View.VISIBLE);
				} else {
					llOrigin.setVisibility(View.GONE);
				}
				Utils.setSharedPreBoolean(TagHomeActivity.this, Utils.IS_LOADING_ADDRESS_CHECKED, isChecked);
			}
		});

		// Follows the same pattern as the loading checkbox, for the destination block and its own
		// preference key.
		chkDifferentDestinationAddress
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							llDestination.setVisibility(View.VISIBLE);
						} else {
							llDestination.setVisibility(View.GONE);
						}
						Utils.setSharedPreBoolean(TagHomeActivity.this, Utils.IS_DESTINATION_ADDRESS_CHECKED, isChecked);
					}
				});
		btnZipLookup.setOnClickListener(new View.OnClickListener() {
			// Keeps the last lookup result, and each click overwrites it.
			String zipResult = "";
			@Override
			public void onClick(View v) {
				if (!Utility.isNetworkAvailable(TagHomeActivity.this)) {
					Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
					return;
				}
				zipResult = webService.zipCodeLookup(cLogin, cPassword, txtZip.getText().toString().trim());
				try {
					// A result starting with "Error", or equal to the credential message (compared
					// untrimmed, ignoring case), leaves both fields untouched.
					if (!zipResult.startsWith("Error") && !zipResult.equalsIgnoreCase(" invalid UserName and/or Password!!")){
						// result is "city|...|state"
						String zipResultArray[] = zipResult.trim().split("\\|");
						txtCity.setText(Utility.mixCase(zipResultArray[0]));
						txtState.setText(zipResultArray[2]);
					}
				} catch (Exception e) {
				}
			}
		});
		// Mirrors the origin lookup but reads and fills the destination zip, city and state.
		btnZipLookupDestinaion
				.setOnClickListener(new View.OnClickListener() {
					String zipResult = "";

					@Override
					public void onClick(View v) {
						if (!Utility.isNetworkAvailable(TagHomeActivity.this)) {
							Toast.makeText(getBaseContext(), "No Internet Connection",
									Toast.LENGTH_LONG).show();
							return;
						}
						zipResult = webService.zipCodeLookup(cLogin, cPassword, txtZipDestinaion.getText().toString()
								.trim());
						try {
							if (!zipResult.startsWith("Error") && !zipResult.equalsIgnoreCase(" invalid UserName and/or Password!!")) {
								String zipResultArray[] = zipResult
										.trim().split("\\|");
								txtCityDestinaion.setText(Utility.mixCase(zipResultArray[0]));
								txtStateDestinaion.setText(zipResultArray[2]);
							}
						} catch (Exception e) {
						}
					}
				});

		if (getIntent().hasExtra("lotid")) {
			lotid = getIntent().getStringExtra("lotid");
			txtLotId.setText("Lot Id : " + lotid);
		}

		// Both extras are optional; without one, the label keeps its layout text and the field
		// stays null.
		if (getIntent().hasExtra("mode")) {
			mode = getIntent().getStringExtra("mode");
			txtMode.setText("Mode : " + mode);
		}
		List<TagData> tagHome = null;
		// Only the first returned row is used, and both keys are static values read at this
		// moment.
		tagHome = dbHelper.getTagHome(CustomersAdapter.selectedCustomer.getCustKey(), InventoryListActivity.tagKey);
		if (tagHome != null && tagHome.get(0) != null) {
			TagData data = tagHome.get(0);
			// A null column leaves the field as the layout defines it, and the "" + prefix turns
			// the value into a string.
			if (data.getGBLNum() != null)
				etContractGBLNo.setText("" + data.getGBLNum());
			if (data.getGovtSerNum() != null)
				etGovtServiceOrder.setText("" + data.getGovtSerNum());
			// A null flag counts as checked; otherwise only "true", in any case, checks the box.
			// Save writes isChecked() + "", so the flag round-trips as "true" or "false".
			if (data.getOrigFlag() == null){
				chkOrigin.setChecked(true);
			} else if (data.getOrigFlag().equalsIgnoreCase("true")) {
				chkOrigin.setChecked(true);
			} else {
				chkOrigin.setChecked(false);
			}
			if (data.getOrigAddr1() != null)
				txtAddress1.setText("" + data.getOrigAddr1());
			if (data.getOrigAddr2() != null)
				txtAddress2.setText("" + data.getOrigAddr2());
			if (data.getOrigCity() != null)
				txtCity.setText("" + data.getOrigCity());
			if (data.getOrigState() != null)
				txtState.setText("" + data.getOrigState());
			if (data.getOrigZip() != null)
				txtZip.setText("" + data.getOrigZip());
			if (data.getOrigCountry() != null)
				txtCountry.setText("" + data.getOrigCountry());
			// The destination flag follows the same rule: null or "true" checks the box.
			if (data.getDestFlag() == null){
				chkDestination.setChecked(true);
			}else if (data.getDestFlag() != null && data.getDestFlag().equalsIgnoreCase("true")) {
				chkDestination.setChecked(true);
			}else{
				chkDestination.setChecked(false);
			}
			if (data.getDestAddr1() != null)
				txtAddress1Destinaion.setText("" + data.getDestAddr1());
			if (data.getDestAddr2() != null)
				txtAddress2Destinaion.setText("" + data.getDestAddr2());
			if (data.getDestCity() != null)
				txtCityDestinaion.setText("" + data.getDestCity());
			if (data.getDestState() != null)
				txtStateDestinaion.setText("" + data.getDestState());
			if (data.getDestZip() != null)
				txtZipDestinaion.setText("" + data.getDestZip());
			if (data.getDestCountry() != null)
				txtCountryDestinaion.setText("" + data.getDestCountry());
			// The stored selection is an int in which only 1 means checked, and save writes back 1
			// or 0.
			if (data.getOrgSelected() == 1)
				chkDifferentLoadingAddress.setChecked(true);
			else
				chkDifferentLoadingAddress.setChecked(false);
			if (data.getDestSelected() == 1)
				chkDifferentDestinationAddress.setChecked(true);
			else
				chkDifferentDestinationAddress.setChecked(false);

			// Visibility is set here because the listeners fire only when setChecked actually
			// changes the state, and an unchanged box would otherwise leave the block as the
			// layout defines it.
			if (chkDifferentLoadingAddress.isChecked())
				llOrigin.setVisibility(View.VISIBLE);
			else
				llOrigin.setVisibility(View.GONE);
			if (chkDifferentDestinationAddress.isChecked())
				llDestination.setVisibility(View.VISIBLE);
			else
				llDestination.setVisibility(View.GONE);
		}

		txtSave = (TextView) findViewById(R.id.txtSave);

		// On this screen, Back replaces the menu icon.
		imgBack.setVisibility(View.VISIBLE);
		imgMenu.setVisibility(View.GONE);

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back pauses the activity, which saves through onPause.
				onBackPressed();

			}
		});

		txtSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Encoded as 1 or 0, the same values the loader compares against 1.
				int orgNum = (chkDifferentLoadingAddress.isChecked() ? 1 : 0);
				int destNum = (chkDifferentDestinationAddress.isChecked() ? 1 : 0);
				// This is the same write as saveHome, except that the returned boolean is ignored,
				// so tapping Save shows no toast; the save in onPause still shows one.
				dbHelper.updateTagHome(CustomersAdapter.selectedCustomer.getCustKey(),
						InventoryListActivity.tagKey, etContractGBLNo.getText()
								.toString().trim(), etGovtServiceOrder
								.getText().toString().trim(),
						chkOrigin.isChecked()+"", txtAddress1.getText()
								.toString().trim(), txtAddress2.getText()
								.toString().trim(), txtCity.getText()
								.toString().trim(), txtState.getText()
								.toString().trim(), txtZip.getText()
								.toString().trim(), txtCountry.getText()
								.toString().trim(),
						chkDestination.isChecked()+"", txtAddress1Destinaion
								.getText().toString().trim(),
						txtAddress2Destinaion.getText().toString().trim(),
						txtCityDestinaion.getText().toString().trim(),
						txtStateDestinaion.getText().toString().trim(),
						txtZipDestinaion.getText().toString().trim(),
						txtCountryDestinaion.getText().toString().trim(), orgNum, destNum);
			}
		});
	}
	/**
	 * Builds every column from the current views: text trimmed, flags as "true" or "false" strings
	 * and the two selections as 1 or 0. It then reports the result of updateTagHome with a short
	 * toast.
	 */
	private void saveHome(){
		int orgNum = (chkDifferentLoadingAddress.isChecked() ? 1 : 0);
		int destNum = (chkDifferentDestinationAddress.isChecked() ? 1 : 0);
		boolean updated = dbHelper.updateTagHome(CustomersAdapter.selectedCustomer.getCustKey(),
				InventoryListActivity.tagKey, etContractGBLNo.getText()
						.toString().trim(), etGovtServiceOrder
						.getText().toString().trim(),
				chkOrigin.isChecked()+"", txtAddress1.getText()
						.toString().trim(), txtAddress2.getText()
						.toString().trim(), txtCity.getText()
						.toString().trim(), txtState.getText()
						.toString().trim(), txtZip.getText()
						.toString().trim(), txtCountry.getText()
						.toString().trim(),
				chkDestination.isChecked()+"", txtAddress1Destinaion
						.getText().toString().trim(),
				txtAddress2Destinaion.getText().toString().trim(),
				txtCityDestinaion.getText().toString().trim(),
				txtStateDestinaion.getText().toString().trim(),
				txtZipDestinaion.getText().toString().trim(),
				txtCountryDestinaion.getText().toString().trim(), orgNum, destNum);
		if (updated) {
			Toast.makeText(getBaseContext(), "Information Saved...", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getBaseContext(), "Error Saving Information...", Toast.LENGTH_SHORT).show();
		}
	}
	
}
