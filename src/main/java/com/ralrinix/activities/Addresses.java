/*
 * Edits one stored customer address held in the shared address object, which is loaded from
 * dbHelper by the "AddrID" extra and shown in the form's fields. saveAddress runs on every pause
 * and writes back to the row only when a field differs from the stored value. The menu can save
 * the current row, insert a blank extra pickup or delivery row and switch the form to it, or open
 * MapsActivity with a comma-joined address. The zip lookup button calls the web service on a
 * background thread with the saved login and fills in City and State on the UI thread.
 * loadAddress, saveAddress and clearAddress all read or rewrite the same address object, so the
 * order in which they are called decides which row gets written.
 */
package com.ralrinix.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.customviews.clsCustAddress;
import com.ralrinix.webservices.WebService;

import java.util.Locale;

@SuppressLint("DefaultLocale")
public class Addresses extends BaseActivity implements View.OnClickListener{

    /**
     * Used only by the zip lookup button.
     */
    WebService webService = new WebService();
    /**
     * Filled by getPreferences from the "salesMate" preferences, with an empty string when a key
     * is missing, and sent with each zip lookup.
     */
    String cLogin;
    String cPassword;
    /**
     * In-memory copy of the row being edited; saveAddress compares the fields against it to decide
     * whether a database write is needed.
     */
    clsCustAddress address = new clsCustAddress();

    EditText txtAddress1;
    EditText txtAddress2;
    EditText txtCity;
    EditText txtState;
    EditText txtZip;
    EditText txtContact;
    EditText txtHomePhone;
    EditText txtMobilePhone;
    EditText txtOfficePhone;
    EditText txtOtherPhone;
    EditText txtCountry;
    Button btnZipLookup;


    SharedPreferences mySharedPrefs;
    private String userStatus = "";
    private View view;

    /**
     * Up navigation in the action bar behaves exactly like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    // Capitalizes the first letter of each word
    private String mixCase(String value) {
        // Lower-casing first means only word starts end up capitalized, so "NEW YORK" becomes "New
        // York".
        value = value.toLowerCase(Locale.getDefault());
        StringBuilder sb = new StringBuilder(value);
        int i = 0;

        do {
            sb.replace(i, i+1,
                    sb.substring(i, i+1).toUpperCase(Locale.getDefault())
            );

            // The next index is the character after the next space; when no space remains, indexOf
            // gives -1, so i becomes 0 and the loop ends, and a trailing space makes i equal the
            // length, which also ends it.
            i = sb.indexOf(" ", i) + 1;
        } while (i > 0 && i < sb.length());

        return sb.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        CreateMenu(menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuChoice(item);
    }

    /**
     * Item ids 0, 1 and 2 are the cases handled in MenuChoice; only Location is forced into the
     * action bar, and the other two go to the overflow menu.
     */
    private void CreateMenu(Menu menu) {
        MenuItem mnu0 = menu.add(0, 0, 0, "Add Extra Pickup");
        {
            mnu0.setAlphabeticShortcut('p');
            mnu0.setIcon(R.drawable.ic_menu_white_24dp);
        }
        MenuItem mnu1 = menu.add(0, 1, 0, "Add Extra Delivery");
        {
            mnu1.setAlphabeticShortcut('d');
            mnu1.setIcon(R.drawable.ic_menu_white_24dp);
        }
        MenuItem mnu2 = menu.add(0, 2, 0, "Location");
        {
            mnu2.setAlphabeticShortcut('l');
            mnu2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mnu2.setIcon(R.drawable.ic_location_on_white_24dp);
        }
    }

    /**
     * Returns true for the three known ids and false for any other, so the framework can still
     * handle items it owns.
     */
    private boolean MenuChoice(MenuItem item) {
        Intent intent;
        StringBuilder sbAddress;
        switch (item.getItemId()) {
            case 0:
                //Add blank extra pickup
                //Save data first call DB add
                saveAddress();
                //Begin create blank Pickup
                int iXP = (int) dbHelper.insertAddress(address.getCustKey(), 1 , "XP", "", "", "", "", "", "", "", "", "", "", "");
                // insertAddress gives the new row id as a long, narrowed to int; clearAddress then
                // points the shared address at that row as type "XP" with number 1 and blank
                // fields. The next saveAddress will therefore update the new row, not the one
                // saved just above.
                clearAddress(address.getCustKey(), iXP, "XP", 1 );
                loadAddress();
                return true;
            case 1:
                //Add blank extra delivery
                //Save data first call DB add
                saveAddress();
                //Begin create blank Delivery
                int iXD = (int) dbHelper.insertAddress(address.getCustKey(), 2 , "XD", "", "", "", "", "", "", "", "", "", "", "");
                // Same as the pickup case, but the new blank row is type "XD" with location number
                // 2.
                clearAddress(address.getCustKey(), iXD, "XD", 2 );
                loadAddress();
                return true;
            case 2:
                //Show the address on the map
                intent=new Intent(this, MapsActivity.class);
                // Only non-empty fields are joined, each followed by a comma except zip: "12 Main
                // St", "", "Springfield", "IL", "62701" gives "12 Main St,Springfield,IL,62701",
                // and with an empty zip a trailing comma remains.
                sbAddress = new StringBuilder();
                if(!txtAddress1.getText().toString().trim().equalsIgnoreCase("")) {
                    sbAddress.append(txtAddress1.getText().toString().trim());
                    sbAddress.append(",");
                }
                if (!txtAddress2.getText().toString().trim().equalsIgnoreCase("")) {
                    sbAddress.append(txtAddress2.getText().toString().trim());
                    sbAddress.append(",");
                }
                if (!txtCity.getText().toString().trim().equalsIgnoreCase("")) {
                    sbAddress.append(txtCity.getText().toString().trim());
                    sbAddress.append(",");
                }
                if (!txtState.getText().toString().trim().equalsIgnoreCase("")) {
                    sbAddress.append(txtState.getText().toString().trim());
                    sbAddress.append(",");
                }
                if (!txtZip.getText().toString().trim().equalsIgnoreCase("")) {
                    sbAddress.append(txtZip.getText().toString().trim());
                }
                intent.putExtra("address", sbAddress.toString());
                startActivity(intent);
                return true;
        }
        return false;
    }

    @Override
    public void setLayoutView() {
        // Steps run in this order: find the views, read the credentials, load the row named in the
        // extras, find Address 1, and only then call loadAddress, which writes to every field.
        view = LayoutInflater.from(this).inflate(R.layout.address, lnrContainer);

        // permitAll relaxes the StrictMode thread policy of the current thread, so disk or network
        // calls made on it are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mySharedPrefs = getSharedPreferences("salesMate",MODE_PRIVATE);
        txtAddress2 = (EditText) findViewById(R.id.txtAddress2);
        txtAddress2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        txtCity = (EditText) findViewById(R.id.txtCity);
        txtState = (EditText) findViewById(R.id.txtState);
        txtZip = (EditText) findViewById(R.id.txtZip);
        txtContact = (EditText) findViewById(R.id.txtContact);

        txtHomePhone = (EditText) findViewById(R.id.txtHomePhone);
        // Each phone field reformats its digits as a phone number while the user types.
        txtHomePhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        txtMobilePhone = (EditText) findViewById(R.id.txtMobilePhone);
        txtMobilePhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        txtOfficePhone = (EditText) findViewById(R.id.txtOfficePhone);
        txtOfficePhone .addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        txtOtherPhone = (EditText) findViewById(R.id.txtOtherPhone);
        txtOtherPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        txtCountry = (EditText) findViewById(R.id.txtCountry);
        btnZipLookup = (Button) findViewById(R.id.btnZipLookup);
        btnZipLookup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A lookup is tried only when haveNetworkConnection finds a connected WIFI or
                // MOBILE network.
                if (haveNetworkConnection() == false) {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
                else {


                    // The lookup runs off the UI thread; its answer fills the fields on it.
                    final String sZip = txtZip.getText().toString();
                    new Thread(() -> {
                        String getZip = webService.zipCodeLookup(cLogin, cPassword, sZip);
                        runOnUiThread(() -> {
                            try {
                                // An "Error" reply or the credentials message leaves City and
                                // State as they are.
                                if (getZip.startsWith("Error") || (getZip.equalsIgnoreCase(" invalid UserName and/or Password!!"))) {
                                    return;
                                } else {
                                    String[] getZipArray;
                                    String zipCodeDelimiter = "\\|"; //split string delimiter
                                    // The pipe is escaped because split takes a regex; part 0
                                    // fills City (mixed-case) and part 2 fills State. A reply with
                                    // fewer than three parts throws at index 2 after City is
                                    // already set, and the empty catch discards the exception.
                                    getZipArray = getZip.split(zipCodeDelimiter);
                                    txtCity.setText(mixCase(getZipArray[0]));
                                    txtState.setText(getZipArray[2]);
                                }
                            } catch (Exception e) {

                            }
                        });
                    }).start();
                }

            }
        });
        getPreferences();

        // The back arrow replaces the menu icon and runs onBackPressed, which triggers onPause and
        // so saves the form.
        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // AddrID selects the row to load; CustKey is kept for updates and for any extra rows added
        // from the menu.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            address.setID(extras.getInt("AddrID"));
            address.setCustKey(extras.getInt("CustKey"));
            // Column indexes 0 to 12 depend on the column order returned by dbHelper.getAddress.
            Cursor cAddress = dbHelper.getAddress(address.getID());
            // When no row matches, nothing is copied and the address object keeps its prior
            // values; the cursor is closed either way.
            if(cAddress != null && cAddress.getCount() > 0){
                cAddress.moveToFirst();
                address.setLocNumber(cAddress.getInt(0));
                address.setLocType(cAddress.getString(1));
                address.setAddress1(cAddress.getString(2));
                address.setAddress2(cAddress.getString(3));
                address.setCity(cAddress.getString(4));
                address.setState(cAddress.getString(5));
                address.setZip(cAddress.getString(6));
                address.setContact(cAddress.getString(7));
                address.setHomePhone(cAddress.getString(8));
                address.setMobilePhone(cAddress.getString(9));
                address.setOfficePhone(cAddress.getString(10));
                address.setOtherPhone(cAddress.getString(11));
                address.setCountry(cAddress.getString(12));
                txtCountry.setText(cAddress.getString(12));
            }
            if (cAddress != null) cAddress.close();
        }
        txtAddress1 = (EditText) findViewById(R.id.txtAddress1);
        // onStart sets this field to TYPE_NULL; a touch restores text input with sentence
        // capitals, passes the event to the EditText's own handler, and returns true so the touch
        // counts as consumed.
        txtAddress1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txtAddress1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                txtAddress1.onTouchEvent(event); // call native handler
                return true; // consume touch event
            }
        });
        // Must come after txtAddress1 is found above, because loadAddress sets its text.
        loadAddress();

    }

    @Override
    protected void onPause() {
        // Saving on every pause keeps edits when the user leaves for the map, goes back, or adds
        // an extra row, without a separate save button.
        saveAddress();
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Each time the activity starts, Address 1 reverts to TYPE_NULL until it is touched again.
        txtAddress1.setInputType(InputType.TYPE_NULL);
        super.onStart();
    }

    /**
     * The codes OR, XP, XD and DE each set a title, and any other code leaves the title as it was;
     * every getter must return a non-null string, because each value is trimmed before it is
     * shown.
     */
    private void loadAddress() {
        if(address.getLocType().equalsIgnoreCase("OR")){
            setTitle("Origin Address");
        }else if(address.getLocType().equalsIgnoreCase("XP")){
            setTitle("Extra Pickup Address");
        }else if(address.getLocType().equalsIgnoreCase("XD")){
            setTitle("Extra Delivery Address");
        }else if(address.getLocType().equalsIgnoreCase("DE")){
            setTitle("Destination Address");
        }

        txtAddress1.setText(address.getAddress1().trim());
        txtAddress2.setText(address.getAddress2().trim());
        txtCity.setText(address.getCity().trim());
        txtState.setText(address.getState().trim());
        txtZip.setText(address.getZip().trim());
        txtContact.setText(address.getContact().trim());
        txtHomePhone.setText(address.getHomePhone().trim());
        txtMobilePhone.setText(address.getMobilePhone().trim());
        txtOfficePhone.setText(address.getOfficePhone().trim());
        txtOtherPhone.setText(address.getOtherPhone().trim());
        txtCountry.setText(address.getCountry().trim());
    }
    /**
     * Each field's trimmed text is compared case-insensitively with the stored value, so a change
     * only in letter case, such as "main st" to "Main St", is neither detected nor saved. Address
     * 1 is stored untrimmed and the others trimmed. One updateAddress call writes every field,
     * with a toast for success or failure; when nothing differs there is no write and no toast.
     */
    private void saveAddress() {
        boolean updateAddr = false;
        if(!address.getAddress1().equalsIgnoreCase(txtAddress1.getText().toString().trim())){
            address.setAddress1(txtAddress1.getText().toString());
            updateAddr = true;
        }
        if(!address.getAddress2().equalsIgnoreCase(txtAddress2.getText().toString().trim())){
            address.setAddress2(txtAddress2.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getCity().equalsIgnoreCase(txtCity.getText().toString().trim())){
            address.setCity(txtCity.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getState().equalsIgnoreCase(txtState.getText().toString().trim())){
            address.setState(txtState.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getZip().equalsIgnoreCase(txtZip.getText().toString().trim())){
            address.setZip(txtZip.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getCountry().equalsIgnoreCase(txtCountry.getText().toString().trim())){
            address.setCountry(txtCountry.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getContact().equalsIgnoreCase(txtContact.getText().toString().trim())){
            address.setContact(txtContact.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getHomePhone().equalsIgnoreCase(txtHomePhone.getText().toString().trim())){
            address.setHomePhone(txtHomePhone.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getMobilePhone().equalsIgnoreCase(txtMobilePhone.getText().toString().trim())){
            address.setMobilePhone(txtMobilePhone.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getOfficePhone().equalsIgnoreCase(txtOfficePhone.getText().toString().trim())){
            address.setOfficePhone(txtOfficePhone.getText().toString().trim());
            updateAddr = true;
        }
        if(!address.getOtherPhone().equalsIgnoreCase(txtOtherPhone.getText().toString().trim())){
            address.setOtherPhone(txtOtherPhone.getText().toString().trim());
            updateAddr = true;
        }

        if (updateAddr) {
            if(dbHelper.updateAddress(address.getID(), address.getCustKey(), address.getLocNumber(), address.getLocType(), address.getAddress1(),
                    address.getAddress2(), address.getCity(), address.getState(), address.getZip(),address.getCountry(),
                    address.getContact(), address.getHomePhone(), address.getMobilePhone(), address.getOfficePhone(), address.getOtherPhone())){
                Toast.makeText(getBaseContext() , "Information Saved...", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getBaseContext() , "Error Saving Information...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Both values default to an empty string when the preference keys are absent.
     */
    private void getPreferences() {

        SharedPreferences mySharedPrefs = getSharedPreferences("salesMate",MODE_PRIVATE);
        cLogin = mySharedPrefs.getString("login", "");
        cPassword = mySharedPrefs.getString("password", "");


    }

    /**
     * Points the shared address at a freshly inserted row and blanks every text field, so the
     * following loadAddress shows an empty form for that row.
     */
    private void clearAddress(int CustKey, int iID, String sLocType, int iNumber) {
        address.setCustKey(CustKey);
        address.setID(iID);
        address.setLocNumber(iNumber);
        address.setLocType(sLocType);
        address.setAddress1("");
        address.setAddress2("");
        address.setCity("");
        address.setState("");
        address.setZip("");
        address.setCountry("");
        address.setContact("");
        address.setHomePhone("");
        address.setMobilePhone("");
        address.setOfficePhone("");
        address.setOtherPhone("");
    }

    /**
     * Returns true if any network of type WIFI or MOBILE reports connected; other types do not
     * count. Any exception shows a toast, is logged under "KFM", and gives false.
     */
    public boolean haveNetworkConnection() {
        try {
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }
            return haveConnectedWifi || haveConnectedMobile;
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("KFM", "Error: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
