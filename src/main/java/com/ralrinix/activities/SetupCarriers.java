/*
 * Shows the carriers stored in the database one at a time in edit fields, lets the user step
 * through them, and writes edits back. carrierRecords holds an in-memory copy filled by
 * loadCarriers, iCurCarrier picks the record on screen, setFile copies that record into the
 * fields, and setButtons hides whichever arrow would step past an end. saveCarrier has to run
 * before the index changes or the screen is left, so typed edits go into the record being left
 * rather than the next one. The options menu adds a carrier through another activity that returns
 * "key|name", deletes the current non-master carrier, or replaces all carriers from an XML file
 * chosen in the system picker.
 */
package com.ralrinix.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.models.clsCarrier;
import com.ralrinix.utils.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SetupCarriers extends BaseActivity {
    /**
     * Request code for the file picker; it differs from 0, which Add uses, so onActivityResult can
     * tell the two results apart.
     */
    private static final int SELECT_FILE = 2344;
    EditText txtDOT, txtICC, txtCarrier, txtAddress1;
    EditText txtAddress2, txtCity, txtState, txtZip;
    EditText txtContact, txtPhone, txtFax;
    TextView tvCarriers;

    Button btnPrevious;
    Button btnNext;
    TextView txtCarrierId;

    /**
     * In-memory copy of the carrier table in cursor order; it is rebuilt after every insert,
     * delete or import, so an index into it holds only until the next reload.
     */
    ArrayList<clsCarrier> carrierRecords = new ArrayList<>();
    /**
     * Index of the displayed carrier in carrierRecords; it starts at 0, is moved by the arrow
     * buttons, and is set by loadCarriers when a requested key matches.
     */
    int iCurCarrier = 0;

    /**
     * Rebuilt each time Delete is chosen; the field only holds the latest builder.
     */
    AlertDialog.Builder msgBox;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void setLayoutView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.setup_carriers, lnrContainer);

        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvCarriers = findViewById(R.id.tvCarriers);

        btnPrevious = findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving first keeps the edits, because setFile overwrites every field. Example:
                // at index 2 with City edited, Previous stores City into record 2 and the
                // database, moves to index 1 and shows record 1.
                saveCarrier();
                // setButtons hides Previous at index 0, so this decrement cannot go below 0
                // through the button.
                iCurCarrier--;
                setFile();
            }
        });

        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCarrier();
                // Next is hidden at the last index, so this increment stays inside the list
                // through the button.
                iCurCarrier++;
                setFile();
            }
        });

        txtCarrierId = findViewById(R.id.tvCarrierId);
        txtCarrier = findViewById(R.id.txtCarrier);
        txtAddress1 = findViewById(R.id.txtAddress1);
        txtAddress2 = findViewById(R.id.txtAddress2);
        txtCity = findViewById(R.id.txtCity);
        txtState = findViewById(R.id.txtState);
        txtZip = findViewById(R.id.txtZip);
        txtContact = findViewById(R.id.txtContact);
        txtPhone = findViewById(R.id.txtPhone);
        txtFax = findViewById(R.id.txtFax);
        txtICC = findViewById(R.id.txtICC);
        txtDOT = findViewById(R.id.txtDOT);

        //gets the data
        String keyToSelect="";
        loadCarriers(keyToSelect);
        setFile();
    }

    @Override
    protected void onPause() {
        // Saving here keeps edits when the user leaves the screen without pressing an arrow.
        saveCarrier();
        super.onPause();
    }

    //Create three menu items: Add, Delete, and Import
    //called only once when the menu button is clicked; any subsequent
    //access to the menu after creation calls onPrepareOptionsMenu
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
     * Item ids 0, 1 and 2 are the values MenuChoice switches on; renumbering one needs the switch
     * changed as well. Import gets no icon.
     */
    private void CreateMenu(Menu menu) {
        MenuItem mnu1 = menu.add(0, 0, 0, "Add");
        mnu1.setAlphabeticShortcut('a');
        mnu1.setIcon(R.drawable.ic_add_black_24dp);

        MenuItem mnu2 = menu.add(0, 1, 0, "Delete");
        mnu2.setAlphabeticShortcut('d');
        mnu2.setIcon(R.drawable.ic_delete_black_24dp);

        MenuItem mnu3 = menu.add(0, 2, 0, "Import");
        mnu3.setAlphabeticShortcut('z');
    }

    private boolean MenuChoice(MenuItem item) {
        Intent intent;
        Bundle bundle;
        switch (item.getItemId()) {
            case 0: //Add
                // The "Screen" extra tells AddFileActivity which kind of record to add; request
                // code 0 sends its result to case 0 of onActivityResult.
                intent = new Intent(this, AddFileActivity.class);
                bundle = new Bundle();
                bundle.putString("Screen", "Carrier");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                return true;
            case 1: //Delete
                // Master carriers are never offered for deletion; only non-master ones reach the
                // confirmation dialog.
                // With no carriers there is no record to read; Yes then reaches the "at least 1" branch.
                if (carrierRecords.isEmpty() || !carrierRecords.get(iCurCarrier).getMaster()) {
                    msgBox = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
                    msgBox.setMessage("Are You Sure you want to delete this carrier?");
                    msgBox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //prevents empty list errors
                            if (dbHelper.carrierCount() > 1) {
                                // The key is read before deleting; afterwards the list is rebuilt
                                // and the first carrier shown whether or not deleteCarrier
                                // reported success.
                                String key = carrierRecords.get(iCurCarrier).getCarrierKey();
                                if(dbHelper.deleteCarrier(key)) {
                                    Toast.makeText(getBaseContext(), "Carrier Deleted", Toast.LENGTH_LONG).show();
                                }
                                iCurCarrier=0;
                                    loadCarriers("");
                                    setFile();
                            } else {
                                Toast.makeText(getBaseContext(), "There must be at least 1 carrier", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    msgBox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    msgBox.show();
                } else {
                    Toast.makeText(getBaseContext(), "Cannot Delete Master Carriers", Toast.LENGTH_LONG).show();
                }
                return true;
            case 2: {
                // Asks the system for a text/xml content through a chooser; the pick returns under
                // SELECT_FILE.
                Intent intent1 = new Intent();
                intent1.setType("text/xml");
                intent1.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(
                        Intent.createChooser(intent1, "Select a file"),
                        SELECT_FILE);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            String sResult = data.getData().toString();
            String[] arrRecord;
            String sKey = "", sName = "";
            switch (requestCode) {
                case 0:
                    // result is "key|name"
                    arrRecord = sResult.split("\\|");
                    // The split pattern escapes the pipe so it matches literally. Example: "ACME |
                    // Acme Freight" gives key "ACME" and name "Acme Freight"; a missing part stays
                    // empty.
                    if (arrRecord.length > 0) sKey = arrRecord[0].trim();
                    if (arrRecord.length > 1) sName = arrRecord[1].trim();

                    // The new carrier gets only key and name, empty other fields and master false;
                    // loadCarriers(sKey) then points iCurCarrier at it so it is shown at once.
                    dbHelper.insertCarrier(sKey, sName, "", "", "", "", "", "", "", "", "", "", false);
                    loadCarriers(sKey);
                    setFile();
                    break;
                case SELECT_FILE:
                    // The picked URI is turned into a file path because importCarriers opens the
                    // file by path.
                    final String filePath= UriUtils.getPathFromUri(this,data.getData());
                    new AlertDialog.Builder(this)
                            .setTitle("Importing...")
                            .setMessage("Are you sure you want to import? Your old data will be deleted.")
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                // The import is posted to the main looper and starts 2000 ms after
                                // Yes is tapped, so its toast and view updates run on the UI
                                // thread.
                                Handler handler = new Handler(Looper.getMainLooper());
                                int sec = 2000;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        importCarriers(filePath);
                                    }
                                }, sec);
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    break;
            }
        }
    }

    private void saveCarrier() {
        // With an empty list there is no record to write into, and the check also guards the get
        // below.
        if (carrierRecords.size() > 0) {
            // Trimmed field text goes into the in-memory record, then every field is written to
            // the database by carrier key. The master flag is taken from the record, not from the
            // screen, so editing cannot change it.
            clsCarrier carrier = carrierRecords.get(iCurCarrier);
            carrier.setCarrier(txtCarrier.getText().toString().trim());
            carrier.setAddress1(txtAddress1.getText().toString().trim());
            carrier.setAddress2(txtAddress2.getText().toString().trim());
            carrier.setCity(txtCity.getText().toString().trim());
            carrier.setState(txtState.getText().toString().trim());
            carrier.setZip(txtZip.getText().toString().trim());
            carrier.setPhone(txtPhone.getText().toString().trim());
            carrier.setFAX(txtFax.getText().toString().trim());
            carrier.setContact(txtContact.getText().toString().trim());
            carrier.setICCNo(txtICC.getText().toString().trim());
            carrier.setDOTNo(txtDOT.getText().toString().trim());

            dbHelper.editCarrier(carrier.getCarrierKey(), carrier.getCarrier(), carrier.getAddress1(), carrier.getAddress2(),
                    carrier.getCity(), carrier.getState(), carrier.getZip(), carrier.getPhone(), carrier.getFAX(), carrier.getContact(),
                    carrier.getICCNo(), carrier.getDOTNo(), carrier.getMaster());

        }
    }

    /**
     * Columns are read by position, 0 to 12: key, name, address1, address2, city, state, zip,
     * phone, FAX, contact, ICC, DOT and master, so getCarriers must return them in this order. If
     * no key matches keyToSelect ignoring case, iCurCarrier keeps its old value.
     */
    private void loadCarriers(String keyToSelect) {
        //clear existing carrier records and reload them from the database
        carrierRecords.clear();
        Cursor carrierCursor = dbHelper.getCarriers();

        clsCarrier carrier;
        if (carrierCursor.moveToFirst()) {
            int x = 0;
            do {
                if (keyToSelect.equalsIgnoreCase(carrierCursor.getString(0))) {
                    iCurCarrier = x;
                }
                carrier = new clsCarrier();
                carrier.setCarrierKey(carrierCursor.getString(0));
                carrier.setCarrier(carrierCursor.getString(1));
                carrier.setAddress1(carrierCursor.getString(2));
                carrier.setAddress2(carrierCursor.getString(3));
                carrier.setCity(carrierCursor.getString(4));
                carrier.setState(carrierCursor.getString(5));
                carrier.setZip(carrierCursor.getString(6));
                carrier.setPhone(carrierCursor.getString(7));
                carrier.setFAX(carrierCursor.getString(8));
                carrier.setContact(carrierCursor.getString(9));
                carrier.setICCNo(carrierCursor.getString(10));
                carrier.setDOTNo(carrierCursor.getString(11));
                // Master is stored as an integer; only 1 counts as master, any other value as not
                // master.
                if (carrierCursor.getInt(12) == 1) {
                    carrier.setMaster(true);
                } else {
                    carrier.setMaster(false);
                }
                carrierRecords.add(carrier);
                x++;
            } while (carrierCursor.moveToNext());
        }
        // The cursor is closed once every row has been copied into carrierRecords.
        carrierCursor.close();
    }

    private void setFile() {
        // With an empty list the fields keep their previous text, but the buttons are still
        // updated below.
        if (carrierRecords.size() > 0) {
            clsCarrier carrier = carrierRecords.get(iCurCarrier);
            tvCarriers.setText(carrier.getCarrier());
            txtCarrier.setText(carrier.getCarrier());
            txtAddress1.setText(carrier.getAddress1());
            txtAddress2.setText(carrier.getAddress2());
            txtCity.setText(carrier.getCity());
            txtState.setText(carrier.getState());
            txtZip.setText(carrier.getZip());
            txtContact.setText(carrier.getContact());
            txtPhone.setText(carrier.getPhone());
            txtFax.setText(carrier.getFAX());
            txtICC.setText(carrier.getICCNo());
            txtDOT.setText(carrier.getDOTNo());
            txtCarrierId.setText(carrier.getCarrierKey());
        }
        setButtons();
    }

    private void setButtons() {
        // Fewer than two records hides both arrows; otherwise only the arrow at the current end is
        // hidden. Example: three records at index 2 hides Next and shows Previous.
        if (carrierRecords.size() < 2) {
            btnNext.setVisibility(View.INVISIBLE);
            btnPrevious.setVisibility(View.INVISIBLE);
        } else if (iCurCarrier == 0) {
            btnPrevious.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (iCurCarrier == carrierRecords.size() - 1) {
            btnNext.setVisibility(View.INVISIBLE);
            btnPrevious.setVisibility(View.VISIBLE);
        } else {
            btnPrevious.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads the chosen XML file and inserts one carrier per Carrier element. Attribute names match
     * ignoring case; Phone1 becomes the phone and Phone2 the FAX. A Master attribute marks the
     * carrier master unless its value is false or 0. The old carriers are deleted in the same
     * transaction, so on any exception they stay; it logs, shows a toast and still reloads below.
     */
    public void importCarriers(String filePath){
        SQLiteDatabase db = dbHelper.openDatabase();
        db.beginTransaction();
        try {
            dbHelper.deleteAllCarriers();
            clsCarrier carrier;
            int iAttCt = 0;
            String sAtt, sValue;
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            // With namespaces on, getName gives the local element name, so a prefixed Carrier
            // element still matches below.
            xmlFactoryObject.setNamespaceAware(true);
            File dir = new File(filePath);
            // Wrapping the path twice yields the same path, which is then opened directly.
            File file = new File(String.valueOf(dir));
            FileInputStream fileInputStream = new FileInputStream(file.getPath());
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            // The buffer is sized from available(); each read fills from iRead onward, and a read
            // with no room left returns 0, which ends the loop once the buffer is full. Only the
            // iRead characters read become the string.
            char[] inputBuffer = new char[fileInputStream.available()];
            int iRead = 0, n;
            while ((n = inputStreamReader.read(inputBuffer, iRead, inputBuffer.length - iRead)) > 0) iRead += n;
            String sXML = new String(inputBuffer, 0, iRead);
            inputStreamReader.close();
            fileInputStream.close();
            XmlPullParser xmlPullParser = xmlFactoryObject.newPullParser();
            xmlPullParser.setInput(new StringReader(sXML));
            // Events are walked to the end of the document; getName is non-null only for tags, so
            // text and other events fall through to the next call.
            int event = xmlPullParser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tag = xmlPullParser.getName();
                if (tag != null) {
                    // The element name matches ignoring case, so "carrier" and "CARRIER" both
                    // count.
                    if (tag.equalsIgnoreCase("Carrier")) {
                        carrier = new clsCarrier();
                        iAttCt = xmlPullParser.getAttributeCount();
                        for (int i = 0; i < iAttCt; i++) {
                            sAtt = xmlPullParser.getAttributeName(i);
                            sValue = xmlPullParser.getAttributeValue(i);
                            if (sAtt != null && sValue != null) {
                                // Attributes not named in this chain are ignored; a null name or
                                // value skips that attribute.
                                if (sAtt.equalsIgnoreCase("Carrier_Key")) {
                                    carrier.setCarrierKey(sValue);
                                } else if (sAtt.equalsIgnoreCase("Carrier_Key")) {
                                    carrier.setCarrierKey(sValue);
                                } else if (sAtt.equalsIgnoreCase("Carrier")) {
                                    carrier.setCarrier(sValue);
                                } else if (sAtt.equalsIgnoreCase("Address1")) {
                                    carrier.setAddress1(sValue);
                                } else if (sAtt.equalsIgnoreCase("Address2")) {
                                    carrier.setAddress2(sValue);
                                } else if (sAtt.equalsIgnoreCase("City")) {
                                    carrier.setCity(sValue);
                                } else if (sAtt.equalsIgnoreCase("State")) {
                                    carrier.setState(sValue);
                                } else if (sAtt.equalsIgnoreCase("Zip")) {
                                    carrier.setZip(sValue);
                                } else if (sAtt.equalsIgnoreCase("Country")) {
                                    carrier.setCountry(sValue);
                                } else if (sAtt.equalsIgnoreCase("Phone1")) {
                                    carrier.setPhone(sValue);
                                } else if (sAtt.equalsIgnoreCase("Phone2")) {
                                    carrier.setFAX(sValue);
                                } else if (sAtt.equalsIgnoreCase("Contact")) {
                                    carrier.setContact(sValue);
                                } else if (sAtt.equalsIgnoreCase("ICCNo")) {
                                    carrier.setICCNo(sValue);
                                } else if (sAtt.equalsIgnoreCase("DOTNo")) {
                                    carrier.setDOTNo(sValue);
                                } else if (sAtt.equalsIgnoreCase("Master")) {
                                    // Example: "False" or "0" gives false, while "1", "yes" or an
                                    // empty value gives true.
                                    carrier.setMaster(!sValue.equalsIgnoreCase("false") && !sValue.equals("0"));
                                }
                            }
                        }
                        // Only carriers whose key came out non-empty are inserted; others are
                        // dropped without a message.
                        if (!carrier.getCarrierKey().equalsIgnoreCase("")) {
                            dbHelper.insertCarrier(carrier.getCarrierKey(), carrier.getCarrier(), carrier.getAddress1(), carrier.getAddress2(), carrier.getCity(),
                                    carrier.getState(), carrier.getZip(), carrier.getPhone(), carrier.getFAX(), carrier.getContact(),
                                    carrier.getICCNo(), carrier.getDOTNo(), carrier.getMaster());
                        }
                    }
                }
                event = xmlPullParser.next();
            }
            // Reaching this marks the transaction to commit; endTransaction in finally commits
            // only if this line ran, and otherwise rolls back.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Any failure lands here, whether in reading the file, parsing the XML or writing to
            // the database; the user sees only the valid-XML-file message.
            Log.d("AMS", "populate carrier table Error: " + ex);
            String sError=getBaseContext().getString(R.string.valid_xml_file);
            Toast toast = Toast.makeText(getBaseContext(), sError, Toast.LENGTH_LONG);
            toast.show();
        } finally {
            db.endTransaction();
        }
        // The reload runs after success and after failure alike, showing the first carrier of
        // whatever the table now holds.
        iCurCarrier = 0;
        loadCarriers("");
        setFile();
    }
}
