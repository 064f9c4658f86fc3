/*
 * Shows and edits the FTP connection settings held in the app's private shared preferences:
 * whether the default server is used, plus the server, user and password for a custom one.
 * setLayoutView loads the stored values into the fields and radio buttons, and showCustomFTPServer
 * shows the custom panel only while the custom choice is active. The lDirty flag collects changes
 * from radio taps and from fields that lose focus holding a value different from the loaded one,
 * and onPause writes all four values at once only when it is set.
 */
package com.ralrinix.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;

public class FTPSettings extends BaseActivity {
	
	/**
	 * Set by any radio tap, or by a field losing focus with text different from its loaded value;
	 * nothing clears it after setLayoutView finishes.
	 */
	boolean lDirty;
	boolean lDefaultFTPServer;
	
	String sFTPServer;
	String sUser;
	String sPassword;
	
	TextView lblFTPServer;
	TextView lblUser;
	TextView lblPassword;
	
	EditText txtFTPServer;
	EditText txtUser;
	EditText txtPassword;
	
	RadioButton rdbDefaultFTPServer;
	RadioButton rdbCustomFTPServer;
	
	LinearLayout llCustomFTPServer;
	
	private SharedPreferences mySharedPrefs;
	private String prefName = "salesMate";
	
	public boolean onSupportNavigateUp(){
		onBackPressed();
		return true;
	}

	@Override
	public void setLayoutView() {

		LayoutInflater.from(this)
				.inflate(R.layout.ftpsettings, lnrContainer);
		
		mySharedPrefs = getSharedPreferences(prefName, Activity.MODE_PRIVATE);
		// Absent keys give the default server and empty strings, so a first run shows the default
		// choice with blank fields.
		lDefaultFTPServer = mySharedPrefs.getBoolean("defaultFTPServer",true);
		sFTPServer = mySharedPrefs.getString("ftpServer", "");
		sUser = mySharedPrefs.getString("ftpUser", "");
		sPassword = mySharedPrefs.getString("ftpPassword", "");
	
		imgBack.setVisibility(View.VISIBLE);
		imgMenu.setVisibility(View.GONE);
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		llCustomFTPServer	= (LinearLayout)findViewById(R.id.llCustomFTPServer);
		
		rdbDefaultFTPServer	= (RadioButton)findViewById(R.id.rdbDefaultFTPServer);
		rdbDefaultFTPServer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lDefaultFTPServer = true;
				showCustomFTPServer();
			}
		});
		rdbCustomFTPServer	= (RadioButton)findViewById(R.id.rdbCustomFTPServer);
		rdbCustomFTPServer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lDefaultFTPServer = false;
				showCustomFTPServer();
			}
		});
		
		// The custom button is checked only when the stored flag is false.
		if (!lDefaultFTPServer)
			rdbCustomFTPServer.setChecked(true);
		
		txtFTPServer	= (EditText)findViewById(R.id.txtFTPServer);
		txtFTPServer.setText(sFTPServer);
		txtFTPServer.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					// Compares with the value loaded at startup; typing a different value and
					// restoring it before focus leaves marks nothing.
					if (!txtFTPServer.getText().toString().equals(sFTPServer))
						lDirty = true;
				}
			}
		});
		
		txtUser			= (EditText)findViewById(R.id.txtUser);
		txtUser.setText(sUser);
		txtUser.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					if (!txtUser.getText().toString().equals(sUser))
						lDirty = true;
				}
			}
		});
		
		txtPassword		= (EditText)findViewById(R.id.txtPassword);
		txtPassword.setText(sPassword);
		txtPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					if (!txtPassword.getText().toString().equals(sPassword))
						lDirty = true;
				}
			}
		});
		
		showCustomFTPServer();
		
		// Reset last because the showCustomFTPServer call above sets the flag, which would
		// otherwise save on every pause even without edits.
		lDirty = false;
	}
	
	@Override
	protected void onPause() {
		
		// The field being edited still has the focus: clearing it lets its listener mark a change.
		lnrContainer.clearFocus();
		if (lDirty){
			SharedPreferences.Editor editor = mySharedPrefs.edit();
			editor.putBoolean("defaultFTPServer", lDefaultFTPServer);
			// Values are trimmed, so surrounding spaces never reach the stored settings.
			editor.putString("ftpServer", txtFTPServer.getText().toString().trim());
			editor.putString("ftpUser", txtUser.getText().toString().trim());
			editor.putString("ftpPassword", txtPassword.getText().toString().trim());
			// commit writes synchronously before the pause continues.
			editor.commit();
		}
		super.onPause();
	}
	
	private void showCustomFTPServer(){
		if (lDefaultFTPServer){
			// The panel is hidden but keeps its space in the layout.
			llCustomFTPServer.setVisibility(View.INVISIBLE);
		}
		else
			llCustomFTPServer.setVisibility(View.VISIBLE);
		
		// Switching the server choice counts as a change to save.
		lDirty = true;
	}
}
