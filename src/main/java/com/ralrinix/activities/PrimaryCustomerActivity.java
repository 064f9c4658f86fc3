/*
 * Shows and edits the primary record of one customer (names, consignee names, e-mail, order and
 * reference numbers, notes, status, carrier, origin and destination agents, addresses) and keeps
 * it in the local database through dbHelper. setLayoutView wires the widgets and listeners, then
 * either creates a new customer row (Mode "New") or loads an existing one by CustKey, and fills
 * the widgets from the model. The CustomerData object in `customer` is the shared state: listeners
 * and result handlers write to it, and savePrimary copies the text fields into it and writes all
 * of it back with updateCustomer. If no row exists yet, savePrimary first creates the row plus an
 * OR and a DE address. It runs on pause, before an address or the inventory list opens, and after
 * a notes or agent result. The options menu opens the dates and notes screens, or builds rating
 * XML in a background task, saves it to external storage when permitted and uploads it through
 * WebService.
 */
package com.ralrinix.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.adapters.lvAddressAdapter;
import com.ralrinix.adapters.lvAgentAdapter;
import com.ralrinix.customviews.clsAgent;
import com.ralrinix.customviews.clsCarrier;
import com.ralrinix.customviews.clsCustAddress;
import com.ralrinix.customviews.clsCustAddressList;
import com.ralrinix.customviews.clsCustomerList;
import com.ralrinix.models.CustomerData;
import com.ralrinix.utils.Utility;
import com.ralrinix.utils.XMLCommon;
import com.ralrinix.webservices.WebService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * dbHelper, lnrContainer, imgBack, imgMenu, imgSerach, tvHeader and llButtons are not declared
 * here and come from BaseActivity, which calls setLayoutView to build this screen's content.
 */
public class PrimaryCustomerActivity extends BaseActivity {
    private View view;
    /**
     * Working copy of the record. savePrimary writes every field of this object to the database,
     * so any value set on it by a listener or result handler is persisted at the next save.
     */
    CustomerData customer = new CustomerData();
    /**
     * Used only to pass the customer to the Dates screen as a Parcelable; it is cleared and
     * refilled with the single current customer each time.
     */
    clsCustomerList customerRecord = new clsCustomerList();
    /**
     * Kept in the same order as the rows of lvAddress, so a clicked list position indexes straight
     * into it. savePrimary and MenuChoice expect the origin at index 0 and the destination at
     * index 1 when they create a new customer.
     */
    clsCustAddressList addressRecords = new clsCustAddressList();
    /**
     * Index 0 holds an empty carrier that matches the blank first spinner entry, so a spinner
     * position maps directly to an index here.
     */
    ArrayList<clsCarrier> carrierRecords = new ArrayList<>();
    ArrayList<clsAgent> agentRecords = new ArrayList<>();
    /**
     * One builder reused for every delete confirmation; each long click sets its message and both
     * buttons again before showing it.
     */
    AlertDialog.Builder msgBox;
    /**
     * The address picked by the last long click, read later by the Yes handler of the confirmation
     * dialog.
     */
    clsCustAddress addressRecord;
    EditText txtFirstName, txtLastName, txtC_FirstName, txtC_LastName, txtEmail, txtOrderNumber, txtNotes;
    private EditText etReferenceNo, etContractGBLNo, etGovtServiceOrder;
    ListView lvAddress;
    ListView lvAgents;
    Spinner ddlCarrier, spStatus;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; iScreen is
     * also set to them, and onStart treats 0 as "reload the addresses".
     */
    private static final int address_Code = 0;
    private static final int dates_Code = 1;
    private static final int notes_Code = 2;
    private static final int origAgent_Code = 3;
    private static final int destAgent_Code = 4;
    private static final int report_Code = 5;
    /**
     * Starts at 0; onStart reloads the address list only while it is 0, which is the case after
     * the agent label or an address row opens another screen, but not after an agent row or a menu
     * item.
     */
    int iScreen;
    CharSequence[] aAgentList;
    SharedPreferences mySharedPrefs;
    /**
     * Set to true whenever the agents, carrier or notes change outside the text fields, and set
     * back to false once the carrier spinner has been filled.
     */
    boolean lForceSave;
    /**
     * Rows for lvAddressAdapter: each map has "First" for the location label and "Second" for the
     * full address.
     */
    private ArrayList<HashMap<String, String>> addressList;
    /**
     * Always two rows for lvAgentAdapter, origin first and destination second, with the same
     * "First" and "Second" keys.
     */
    private ArrayList<HashMap<String, String>> agentList;

    /**
     * Filled by getPreferences from the private preferences file; the salesman id falls back to
     * "0000".
     */
    String cLogin, cPassword, cSalesmanId;

    String mResult = "";

    public static boolean hasExportSurveyImage = false;
    /**
     * Text of the status spinner's current item; a newly created customer row takes its status
     * from here.
     */
    private String userStatus = "";

    /**
     * Builds the screen. Views must be looked up after the layout is inflated, and the model is
     * filled before the loaders run, because loadCustomer, loadCarrierList and loadAgents all read
     * from it.
     */
    @Override
    public void setLayoutView() {
        try {
            // Sets ViewConfiguration's private sHasPermanentMenuKey flag to false by reflection,
            // so the overflow menu is shown even on devices with a hardware menu key; if the field
            // is missing, the exception is ignored.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

        // The private preferences file that also holds fmid, defaultOriginAgent, salesmanId and
        // the FTP settings read elsewhere in this class.
        mySharedPrefs = getSharedPreferences("salesMate", MODE_PRIVATE);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflates straight into the base layout's container, which is what lets the findViewById
        // calls below find these widgets.
        view = layoutInflater.inflate(R.layout.activity_primary, lnrContainer);

        etReferenceNo = (EditText) findViewById(R.id.etReferenceNo);
        etContractGBLNo = (EditText) findViewById(R.id.etContractGBLNo);
        etGovtServiceOrder = (EditText) findViewById(R.id.etGovtServiceOrder);

        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        /*Overflow menu Enabling*/
        try {
            // Same reflection step as at the top of this method; any failure is again ignored.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

        // Lifts the StrictMode checks for this thread, so disk or network work on the UI thread is
        // not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getPreferences();

        msgBox = new AlertDialog.Builder(PrimaryCustomerActivity.this,R.style.AppCompatAlertDialogStyle);

        lForceSave = false;
        txtFirstName = (EditText) findViewById(R.id.txtFirstName);
        // onStart sets this field to TYPE_NULL so that no keyboard opens by itself; the first
        // touch switches it back to capitalised text and then passes the event on so the cursor
        // still moves.
        txtFirstName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                txtFirstName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                txtFirstName.onTouchEvent(motionEvent);
                return true;
            }
        });
        txtLastName = (EditText) findViewById(R.id.txtLastName);
        txtLastName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txtC_FirstName = (EditText) findViewById(R.id.txtCFirstName);
        txtC_FirstName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txtC_LastName = (EditText) findViewById(R.id.txtCLastName);
        txtC_LastName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtOrderNumber = (EditText) findViewById(R.id.txtOrderNum);
        lvAddress = (ListView) findViewById(R.id.lvLocations);
        lvAgents = (ListView) findViewById(R.id.lvAgents);
        txtNotes = (EditText) findViewById(R.id.txtNotes);

        tvHeader.setText("Primary Data");

        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlParam.addRule(RelativeLayout.CENTER_VERTICAL);
        llButtons.setGravity(Gravity.CENTER_VERTICAL);
        llButtons.setLayoutParams(rlParam);

        ddlCarrier = (Spinner) findViewById(R.id.ddlCarriers);

        spStatus = (Spinner) findViewById(R.id.spStatus);
        // The same R.array.status strings are matched against the saved status in loadCustomer, so
        // the spinner positions and the stored values must come from one array.
        ArrayAdapter statusAdapter = new ArrayAdapter(this,R.layout.simple_spinner_item,getResources().getStringArray(R.array.status));
        statusAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
        spStatus.setAdapter(statusAdapter);

        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getChildAt(0) is the view of the selected item, which can be null before the
                // spinner has been laid out, hence the check.
                TextView txtView = (TextView) adapterView.getChildAt(0);
                if(txtView != null){
                    txtView.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                userStatus = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        TextView lblAgents = (TextView) findViewById(R.id.lblAgents);
        // Opens the agent picker without asking for a result, and sets iScreen to 0 so that
        // onStart reloads the addresses when this screen returns.
        lblAgents.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iScreen = 0;
                Intent intent = new Intent(PrimaryCustomerActivity.this, SelectAgent.class);
                startActivity(intent);
            }
        });

        TextView lblConsignee = (TextView) findViewById(R.id.lblConsignee);
        lblConsignee.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies the customer's names into the consignee fields only when both consignee
                // fields are blank, so consignee names already typed are never overwritten.
                if (txtC_FirstName.getText().toString().trim().length() == 0 && txtC_LastName.getText().toString().trim().length() == 0) {
                    txtC_FirstName.setText(txtFirstName.getText().toString().trim());
                    txtC_LastName.setText(txtLastName.getText().toString().trim());
                }
            }
        });

        lvAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                // The position maps into addressRecords because populateAddress fills it in the
                // same order as the list rows.
                addressRecord = addressRecords.get(position);

                msgBox.setMessage("Delete this Address, Are You Sure?");
                msgBox.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Before an OR or DE row is deleted, an empty row of the same type
                                // is inserted (location number 0 or 99), so the customer still has
                                // one after the delete. Rows of any other type are only deleted.
                                if (addressRecord.getLocType().equalsIgnoreCase("OR")) {
                                    dbHelper.insertAddress(addressRecord.getCustKey(), 0, "OR", "", "", "", "", "", "", "", "", "", "", "");
                                } else if (addressRecord.getLocType().equalsIgnoreCase("DE")) {
                                    dbHelper.insertAddress(addressRecord.getCustKey(), 99, "DE", "", "", "", "", "", "", "", "", "", "", "");
                                }

                                dbHelper.deleteAddress(addressRecord.getID());
                                // Rebuilds both the list and addressRecords from the database, so
                                // later positions match the new rows.
                                populateAddress();
                                Toast.makeText(getBaseContext(), "Address Deleted...", Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // If this function gets run, the
                                        // user has decided not
                                        // perform the
                                        // action, so dismiss the dialog.
                                        dialog.dismiss();
                                    }
                                });
                msgBox.show();

                return true;
            }
        });

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saving in "Address" mode always writes the record, and creates the customer and
                // its two address rows first if needed, so the address screen gets a real CustKey
                // and AddrID.
                savePrimary("Address",position);


            }
        });

        lvAgents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDialog(position);

                // Row 0 is the origin agent and row 1 the destination, following the order in
                // loadAgents; the request code tells onActivityResult which of the two to set.
                if (position == 0){
                    iScreen = origAgent_Code;
                } else {
                    iScreen = destAgent_Code;
                }

                Intent intent = new Intent(PrimaryCustomerActivity.this, SelectAgent.class);
                startActivityForResult(intent, iScreen);
            }
        });

        lvAgents.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Clears the agent for the pressed row and redraws the list. Nothing is written
                // here; the change reaches the database at the next savePrimary, for example on
                // pause.
                if (position == 0){
                    customer.setOrigAgent("");
                } else {
                    customer.setDestAgent("");
                }
                lForceSave = true;
                loadAgents();

                return true;
            }
        });

        ddlCarrier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView txtView = (TextView) parent.getChildAt(0);

                // The spinner position indexes carrierRecords directly, because both start with
                // the blank entry at 0.
                clsCarrier carrier = carrierRecords.get(position);

                customer.setCarrier(carrier.getCarrierKey());
                lForceSave = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With Mode "New" a row may be created right away; any other mode loads the customer given
        // by CustKey. Without extras neither happens and the model keeps its initial values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if ((extras.getString("Mode") != null) && (extras.getString("Mode").equalsIgnoreCase("New"))) {
                // Check to see if we can save the customer. If not, don't.

                mySharedPrefs = getSharedPreferences("salesMate", MODE_PRIVATE);

                int lastID = 0;
                String sInterfaceKey = "";
                String sCarrierKey = "";

                DateFormat dateformatter = DateFormat.getDateTimeInstance();
                String datetime = dateformatter.format(new Date());

                // A default origin agent from preferences is used for new customers; column 11 of
                // that agent's row is taken as the carrier key. No default or no matching row
                // leaves both blank.
                String sOrigAgent = mySharedPrefs.getString("defaultOriginAgent", "");
                if (!sOrigAgent.equalsIgnoreCase("")) {
                    Cursor cRec = dbHelper.getAgent(sOrigAgent);
                    if (cRec.moveToFirst()) {
                        sCarrierKey = cRec.getString(11);
                    }
                    cRec.close();
                }
                // The row is created here only when at least one field or model value is
                // non-blank. Otherwise nothing is inserted, and savePrimary or MenuChoice creates
                // the row later once there is data.
                if (!TextUtils.isEmpty(txtFirstName.getText().toString().trim())
                        || !TextUtils.isEmpty(txtLastName.getText().toString().trim())
                        || !TextUtils.isEmpty(txtC_FirstName.getText().toString().trim())
                        || !TextUtils.isEmpty(txtC_LastName.getText().toString().trim())
                        || !TextUtils.isEmpty(txtEmail.getText().toString().trim())
                        || !TextUtils.isEmpty(txtOrderNumber.getText().toString().trim())
                        || !TextUtils.isEmpty(txtNotes.getText().toString().trim())
                        || !TextUtils.isEmpty(etReferenceNo.getText().toString().trim())
                        || !TextUtils.isEmpty(etContractGBLNo.getText().toString().trim())
                        || !TextUtils.isEmpty(etGovtServiceOrder.getText().toString().trim())
                        || !TextUtils.isEmpty(customer.getCarrier().trim())
                        || !TextUtils.isEmpty(customer.getOrigAgent().trim())
                        || !TextUtils.isEmpty(customer.getDestAgent().trim())
                        || !TextUtils.isEmpty(customer.getPrimaryNotes().trim())) {
                    // Some data was entered, so it's ok to save it.
                    lastID = (int) dbHelper.insertCustomer(mySharedPrefs.getString("fmid", ""), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",userStatus,"","","");
                    // The key needs the new row id, so it can only be built after the insert. For
                    // id 42 and fmid "ABC" it reads "Key: TM-42-ABC-" followed by the current date
                    // and time in the device locale.
                    sInterfaceKey = "Key: TM-" + lastID + "-" + mySharedPrefs.getString("fmid", "") + "-" + datetime;

                    // A second write stores the default agent, carrier and interface key in the
                    // row that has just been inserted with blanks.
                    dbHelper.updateCustomer(lastID, mySharedPrefs.getString("fmid", ""), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", sOrigAgent, "", sCarrierKey, "", "", "", sInterfaceKey,userStatus,"","","");
                    customer.setCustKey(lastID);
                    customer.setInterfaceKey(sInterfaceKey);
                    customer.setOrigAgent(sOrigAgent);
                    customer.setCarrier(sCarrierKey);
                    customer.setStatus(userStatus);

                    // Each new customer gets an empty OR row with location number 0 and an empty
                    // DE row with location number 99.
                    dbHelper.insertAddress(lastID, 0, "OR", "", "", "", "", "", "", "", "", "", "", "");
                    dbHelper.insertAddress(lastID, 99, "DE", "", "", "", "", "", "", "", "", "", "", "");
                }
            } else {
                // A missing CustKey extra gives 0, which loadPrimary cannot find, so the model
                // then keeps its initial values.
                customer.setCustKey(extras.getInt("CustKey"));
                loadPrimary();
            }
        }

        // The order matters: loadCustomer fills the widgets from the model, loadCarrierList needs
        // customer.getCarrier() to preselect the spinner, and loadAgents needs the agent keys.
        loadAgentList();
        loadCustomer();
        loadCarrierList();
        loadAgents();

        // Set up the AppBar.
        imgSerach.setImageResource(R.drawable.ic_chrome_reader_mode_white_24dp);
        imgSerach.setVisibility(View.VISIBLE);
        imgSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every field and model value is blank, saving in "InvList" mode forces a row
                // to be created before the inventory screen opens. Otherwise the screen opens
                // directly, and the finish() call runs onPause, which saves the entered data.
                if (TextUtils.isEmpty(txtFirstName.getText().toString().trim())
                        && TextUtils.isEmpty(txtLastName.getText().toString().trim())
                        && TextUtils.isEmpty(txtC_FirstName.getText().toString().trim())
                        && TextUtils.isEmpty(txtC_LastName.getText().toString().trim())
                        && TextUtils.isEmpty(txtEmail.getText().toString().trim())
                        && TextUtils.isEmpty(txtOrderNumber.getText().toString().trim())
                        && TextUtils.isEmpty(txtNotes.getText().toString().trim())
                        && TextUtils.isEmpty(etReferenceNo.getText().toString().trim())
                        && TextUtils.isEmpty(etContractGBLNo.getText().toString().trim())
                        && TextUtils.isEmpty(etGovtServiceOrder.getText().toString().trim())
                        && TextUtils.isEmpty(customer.getCarrier().trim())
                        && TextUtils.isEmpty(customer.getOrigAgent().trim())
                        && TextUtils.isEmpty(customer.getDestAgent().trim())
                        && TextUtils.isEmpty(customer.getPrimaryNotes().trim())) {
                    savePrimary("InvList",0);
                } else {
                    Intent intent = new Intent(PrimaryCustomerActivity.this, InventoryListActivity.class);
                    // Passes on this activity's own CUST_ID extra, or 0 if it has none, rather
                    // than customer.getCustKey().
                    intent.putExtra("CUST_ID", getIntent().getIntExtra("CUST_ID", 0));
                    startActivity(intent);
                    finish();
                    // Zero resource ids turn off the transition animation between the two screens.
                    overridePendingTransition(0, 0);
                }
            }
        });

        try {
            populateAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads only the model from the database, which picks up changes written by screens such as
     * Dates. The text fields keep their content, and the next savePrimary copies them back over
     * the reloaded values.
     */
    @Override
    protected void onStart() {
        if (iScreen == 0) {
            populateAddress();
        }

        loadPrimary();
        txtFirstName.setInputType(InputType.TYPE_NULL);
        super.onStart();
    }

    @Override
    protected void onPause() {
        // The empty mode means the record is written only if some field or model value is
        // non-blank, and no other screen is opened.
        savePrimary("",0);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the customer list is then started explicitly, so back
        // always lands on it.
        super.onBackPressed();
        startActivity(new Intent(PrimaryCustomerActivity.this,CustomerListActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String sResult;
        String pdfName;

        // Results other than RESULT_OK are ignored. Each handled result carries its value as the
        // string form of the Intent's data Uri.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case address_Code:
                    break;
                case dates_Code:
                    break;
                case notes_Code:
                    // The edited notes are put into both the model and the field, and saved at
                    // once, so the field copy in savePrimary finds nothing different.
                    sResult = data.getData().toString();
                    customer.setPrimaryNotes(sResult);
                    txtNotes.setText(sResult);

                    lForceSave = true;
                    savePrimary("",0);
                    break;
                case origAgent_Code:
                    // The value is the chosen agent key; it is saved, and then loadAgents looks up
                    // its name for the list.
                    sResult = data.getData().toString();
                    customer.setOrigAgent(sResult);

                    lForceSave = true;
                    savePrimary("",0);
                    loadAgents();
                    break;
                case destAgent_Code:
                    sResult = data.getData().toString();
                    customer.setDestAgent(sResult);

                    lForceSave = true;
                    savePrimary("",0);
                    loadAgents();
                    break;
                case report_Code:
                    pdfName = customer.getCustKey() + ".pdf";

                    String sParams = data.getData().toString();
                    // The result is a pipe-separated string, and the split pattern escapes the
                    // pipe because a bare "|" is regex alternation. At least eight fields are
                    // needed; fewer throw ArrayIndexOutOfBoundsException.
                    String aParams[] = sParams.split("\\|");
                    String createReportResult = aParams[0].trim();
                    String cReportXML = aParams[1].trim();
                    String sReportLanguage = aParams[2].trim();
                    String sReportOrientation = aParams[3].trim();
                    String sExportSurveyImage = aParams[4].trim();
                    String sIsApproaching = aParams[5].trim();
                    String sSignatureKey = aParams[6].trim();
                    String sSignatureName = aParams[7].trim();

                    boolean isEnglish = false;

                    if (sReportLanguage.equalsIgnoreCase("English")) {
                        isEnglish = true;
                    }
                    if (sExportSurveyImage.equalsIgnoreCase("Yes")) {
                        cSalesmanId = cSalesmanId;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the model into the widgets. For the status, the loop selects the last entry that
     * matches case-insensitively; with no match the spinner stays at its current item.
     */
    private void loadCustomer() {
        txtFirstName.setText(customer.getFirstName());
        txtLastName.setText(customer.getLastName());
        txtC_FirstName.setText(customer.getC_FirstName());
        txtC_LastName.setText(customer.getC_LastName());
        txtEmail.setText(customer.geteMail());
        txtOrderNumber.setText(customer.getOrderNumber());
        txtNotes.setText(customer.getPrimaryNotes());
        etReferenceNo.setText(customer.getReferenceNo());
        etContractGBLNo.setText(customer.getContractGBLNo());
        etGovtServiceOrder.setText(customer.getGovtServiceOrder());
        String[] status = getResources().getStringArray(R.array.status);
        for (int k=0; k<status.length ;k++){
            if (customer.getStatus().equalsIgnoreCase(status[k])){
                spStatus.setSelection(k);
            }
        }
    }

    /**
     * The array has one slot more than carrierCount for the blank entry at 0, and iRec stays 0
     * when the customer's carrier key is not found. Example: carriers A and B with the customer on
     * B give "", A, B and a selection of 2.
     */
    private void loadCarrierList() {
        try {
            CharSequence[] aCarrierList = new CharSequence[dbHelper.carrierCount()+1];
            int cindex = 0;
            int iRec;

            aCarrierList[0] = "";
            clsCarrier emptyCarrier = new clsCarrier();
            carrierRecords.add(emptyCarrier);

            iRec = 0;
            Cursor cRec = dbHelper.getAllCarrierNames();

            if (cRec.moveToFirst()) {
                do {
                    cindex += 1;
                    aCarrierList[cindex] = cRec.getString(1);
                    clsCarrier carrier = new clsCarrier();
                    carrier.setCarrierKey(cRec.getString(0));
                    carrier.setCarrier(cRec.getString(1));
                    carrierRecords.add(carrier);

                    if (customer.getCarrier().equalsIgnoreCase(cRec.getString(0))) {
                        iRec = cindex;
                    }
                } while (cRec.moveToNext());
            }
            cRec.close();

            ArrayAdapter carrierAdapter = new ArrayAdapter(this,R.layout.simple_spinner_item, aCarrierList);
            carrierAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
            ddlCarrier.setAdapter(carrierAdapter);
            // Passing false selects without animation; the spinner's selection listener then sets
            // the same carrier key on the model.
            ddlCarrier.setSelection(iRec,false);

            // Cleared after the list is filled, so loading the spinner by itself does not count as
            // a change.
            lForceSave = false;
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Error Loading Carrier List: " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works in three steps: it copies the widgets into the model, writes the whole model when the
     * mode or any non-blank value calls for it (creating the row first if needed), and then opens
     * the screen named by mode, if any.
     */
    private void savePrimary(String mode,int position) {
        // Fields are copied trimmed and only when they differ ignoring case, so a case-only edit
        // is not stored. Example: with "smith" in the model and "Smith" typed, the model keeps
        // "smith".
        if (!customer.getFirstName().equalsIgnoreCase(txtFirstName.getText().toString().trim())) {
            customer.setFirstName(txtFirstName.getText().toString().trim());
        }

        if (!customer.getLastName().equalsIgnoreCase(txtLastName.getText().toString().trim())) {
            customer.setLastName(txtLastName.getText().toString().trim());
        }

        if (!customer.getC_FirstName().equalsIgnoreCase(txtC_FirstName.getText().toString().trim())) {
            customer.setC_FirstName(txtC_FirstName.getText().toString().trim());
        }

        if (!customer.getC_LastName().equalsIgnoreCase(txtC_LastName.getText().toString().trim())) {
            customer.setC_LastName(txtC_LastName.getText().toString().trim());
        }

        if (!customer.geteMail().equalsIgnoreCase(txtEmail.getText().toString().trim())) {
            customer.seteMail(txtEmail.getText().toString().trim());
        }

        if (!customer.getOrderNumber().equalsIgnoreCase(txtOrderNumber.getText().toString().trim())) {
            customer.setOrderNumber(txtOrderNumber.getText().toString().trim());
        }
        if (!customer.getStatus().equalsIgnoreCase(spStatus.getSelectedItem().toString().trim())) {
            // The comparison uses the trimmed item text, but the untrimmed text is what gets
            // stored.
            customer.setStatus(spStatus.getSelectedItem().toString());
        }

        if (!customer.getPrimaryNotes().equalsIgnoreCase(txtNotes.getText().toString().trim())) {
            customer.setPrimaryNotes(txtNotes.getText().toString().trim());
        }

        if (!customer.getReferenceNo().equalsIgnoreCase(etReferenceNo.getText().toString().trim())) {
            customer.setReferenceNo(etReferenceNo.getText().toString().trim());
        }
        if (!customer.getContractGBLNo().equalsIgnoreCase(etContractGBLNo.getText().toString().trim())) {
            customer.setContractGBLNo(etContractGBLNo.getText().toString().trim());
        }
        if (!customer.getGovtServiceOrder().equalsIgnoreCase(etGovtServiceOrder.getText().toString().trim())) {
            customer.setGovtServiceOrder(etGovtServiceOrder.getText().toString().trim());
        }


        // "Address" and "InvList" save even when everything is blank, so that a customer row
        // exists before those screens open. Any other mode saves only if some value is present.
        if(mode.equalsIgnoreCase("Address")|| mode.equalsIgnoreCase("InvList") || !TextUtils.isEmpty(txtFirstName.getText().toString().trim()) || !TextUtils.isEmpty(txtLastName.getText().toString().trim()) || !TextUtils.isEmpty(txtC_FirstName.getText().toString().trim()) || !TextUtils.isEmpty(txtC_LastName.getText().toString().trim()) || !TextUtils.isEmpty(txtEmail.getText().toString().trim()) || !TextUtils.isEmpty(txtOrderNumber.getText().toString().trim())
                || !TextUtils.isEmpty(txtNotes.getText().toString().trim())
                || !TextUtils.isEmpty(etReferenceNo.getText().toString().trim())
                || !TextUtils.isEmpty(etContractGBLNo.getText().toString().trim())
                || !TextUtils.isEmpty(etGovtServiceOrder.getText().toString().trim())
                || !TextUtils.isEmpty(customer.getCarrier().trim()) || !TextUtils.isEmpty(customer.getOrigAgent().trim()) || !TextUtils.isEmpty(customer.getDestAgent().trim())
                || !TextUtils.isEmpty(customer.getPrimaryNotes().trim())) {
            // Same creation steps as in setLayoutView. The new address ids are set on entries 0
            // and 1 of addressRecords, which populateAddress fills with OR and DE placeholders
            // while the row does not exist; if the list has fewer than two entries, an
            // IndexOutOfBoundsException follows.
            if (!dbHelper.isExist(customer.getCustKey())){
                int lastID = 0;
                String sInterfaceKey = "";
                String sCarrierKey = "";

                // Generate Interface Key. So new.
                mySharedPrefs = getSharedPreferences("salesMate", MODE_PRIVATE);

                DateFormat dateformatter = DateFormat.getDateTimeInstance();
                String datetime = dateformatter.format(new Date());

                String sOrigAgent = mySharedPrefs.getString("defaultOriginAgent", "");
                if (!sOrigAgent.equalsIgnoreCase("")) {
                    Cursor cRec = dbHelper.getAgent(sOrigAgent);
                    if (cRec.moveToFirst()) {
                        sCarrierKey = cRec.getString(11);
                    }
                    cRec.close();
                }

                lastID = (int) dbHelper.insertCustomer(mySharedPrefs.getString("fmid", ""), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",userStatus,"","","");
                sInterfaceKey = "Key: TM-" + lastID + "-" + mySharedPrefs.getString("fmid", "") + "-" + datetime;

                dbHelper.updateCustomer(lastID, mySharedPrefs.getString("fmid", ""), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", sOrigAgent, "", sCarrierKey, "", "", "", sInterfaceKey,userStatus,"","","");
                customer.setCustKey(lastID);
                customer.setInterfaceKey(sInterfaceKey);
                // The defaults are for what the user has not chosen yet on this screen.
                if (customer.getOrigAgent().equals("")) customer.setOrigAgent(sOrigAgent);
                if (customer.getCarrier().equals("")) customer.setCarrier(sCarrierKey);
                customer.setStatus(userStatus);

                long id = dbHelper.insertAddress(lastID, 0, "OR", "", "", "", "", "", "", "", "", "", "", "");
                addressRecords.get(0).setID((int) id);
                long id1 = dbHelper.insertAddress(lastID, 99, "DE", "", "", "", "", "", "", "", "", "", "", "");
                addressRecords.get(1).setID((int) id1);

                customer.setCustKey(lastID);
            }
            // Writes every field of the model, including dates and notes owned by other screens,
            // in the order the database helper expects; its boolean result chooses which toast
            // appears.
            boolean status = dbHelper.updateCustomer(customer.getCustKey(), customer.getSysId(), customer.getFirstName(),
                    customer.getLastName(), customer.getC_FirstName(), customer.getC_LastName(), customer.geteMail(), customer.getOrderNumber(), customer.getEstimateDate(),
                    customer.getEstimateTime(), customer.getBookedDate(), customer.getDeliveryDate1(), customer.getDeliveryDate2(), customer.getLoadDate1(), customer.getLoadDate2(),
                    customer.getPackDate1(), customer.getPackDate2(), customer.getStorageDate1(), customer.getStorageDate2(), customer.getUnpackDate1(), customer.getUnpackDate2(),
                    customer.getOrigAgent(), customer.getDestAgent(), customer.getCarrier(), customer.getPrimaryNotes(), customer.getSurveyNotes(), customer.getRatingNotes(),
                    customer.getInterfaceKey(),customer.getStatus(),customer.getReferenceNo(),customer.getContractGBLNo(),customer.getGovtServiceOrder());
            // Stores a reference to this same object, so anything reading it later sees the
            // changes made here after this point.
            CustomersAdapter.selectedCustomer = customer;
            if (status) {
                Toast.makeText(getBaseContext(), "Information Saved...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getBaseContext(), "Error Saving Information...", Toast.LENGTH_SHORT).show();
            }
        }

        // Opens the address editor for the clicked row with its customer key, address id and type.
        // Setting iScreen to 0 makes onStart reload the addresses when it returns.
        if (mode.equalsIgnoreCase("Address")) {
            iScreen = 0;
            Intent intent = new Intent(PrimaryCustomerActivity.this, Addresses.class);
            Bundle extras = new Bundle();
            clsCustAddress address = addressRecords.get(position);
            extras.putInt("CustKey",customer.getCustKey());
            extras.putInt("AddrID", address.getID());
            extras.putString("TYPE", address.getLocType());
            intent.putExtras(extras);


            startActivity(intent);
        } else if (mode.equalsIgnoreCase("InvList")) {
            Intent intent = new Intent(PrimaryCustomerActivity.this, InventoryListActivity.class);
            intent.putExtra("CUST_ID", getIntent().getIntExtra("CUST_ID", 0));
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Rebuilds addressRecords and the list rows together and in the same order, so positions stay
     * aligned. When the customer has no row, two placeholders (OR, then DE) are added instead.
     */
    private void populateAddress() {
        String locationName, fullAddress;

        addressList = new ArrayList<>();
        lvAddressAdapter addressArrayAdapter;

        // A customer key of 0 falls back to the CUST_KEY extra of the launching intent, if there
        // is one.
        if (customer.getCustKey() == 0 && getIntent().hasExtra("CUST_KEY")) {
            customer.setCustKey(getIntent().getIntExtra("CUST_KEY", 0));
        }
        Cursor cRec = dbHelper.getCustAddresses(customer.getCustKey());

        addressRecords.clear();
        if (cRec.moveToFirst()) {
            do {
                // The id is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException.
                int addrID = Integer.parseInt(cRec.getString(0));

                // Add Addresses to Array
                clsCustAddress address = new clsCustAddress();
                address.setCustKey(customer.getCustKey());
                address.setID(addrID);
                address.setLocNumber(cRec.getInt(1));
                address.setLocType(cRec.getString(2));
                address.setAddress1(cRec.getString(3));
                address.setAddress2(cRec.getString(4));
                address.setCity(cRec.getString(5));
                address.setState(cRec.getString(6));
                address.setZip(cRec.getString(7));
                address.setContact(cRec.getString(8));
                address.setHomePhone(cRec.getString(9));
                address.setMobilePhone(cRec.getString(10));
                address.setOfficePhone(cRec.getString(11));
                address.setOtherPhone(cRec.getString(12));

                addressRecords.add(address);

                // Types other than OR, XP, XD and DE are shown as "Not Set".
                locationName = "Not Set";
                if (address.getLocType().equalsIgnoreCase("OR")) {
                    locationName = "Origin";
                } else if (address.getLocType().equalsIgnoreCase("XP")) {
                    locationName = "Extra Pickup";
                } else if (address.getLocType().equalsIgnoreCase("XD")) {
                    locationName = "Extra Delivery";
                } else if (address.getLocType().equalsIgnoreCase("DE")) {
                    locationName = "Destination";
                }
                fullAddress = address.getFullAddress();

                HashMap<String, String> hm = new HashMap<>();
                hm.put("First", locationName);
                hm.put("Second", fullAddress);
                addressList.add(hm);
            } while (cRec.moveToNext());
        }
        cRec.close();
        // The placeholders use id 0 until savePrimary or MenuChoice inserts real address rows and
        // sets the ids at positions 0 and 1. Only the display rows are reset here; addressRecords
        // keeps any entries read above.
        if(! dbHelper.isExist(customer.getCustKey())){
            addressList = new ArrayList<>();
            {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("First", "Origin");
                hm.put("Second", "");
                addressList.add(hm);

                clsCustAddress address = new clsCustAddress();
                address.setCustKey(customer.getCustKey());
                address.setID(0);
                address.setLocNumber(0);
                address.setLocType("OR");
                address.setAddress1("");
                address.setAddress2("");
                address.setCity("");
                address.setState("");
                address.setZip("");
                address.setContact("");
                address.setHomePhone("");
                address.setMobilePhone("");
                address.setOfficePhone("");
                address.setOtherPhone("");

                addressRecords.add(address);
            }
            {
                clsCustAddress address = new clsCustAddress();
                address.setCustKey(customer.getCustKey());
                address.setID(0);
                address.setLocNumber(0);
                address.setLocType("DE");
                address.setAddress1("");
                address.setAddress2("");
                address.setCity("");
                address.setState("");
                address.setZip("");
                address.setContact("");
                address.setHomePhone("");
                address.setMobilePhone("");
                address.setOfficePhone("");
                address.setOtherPhone("");

                addressRecords.add(address);
                HashMap<String, String> hm = new HashMap<>();
                hm.put("First", "Destination");
                hm.put("Second", "");
                addressList.add(hm);
            }
        }

        addressArrayAdapter = new lvAddressAdapter(this, addressList);

        lvAddress.setAdapter(addressArrayAdapter);

        Utility.setListViewHeightBasedOnChildren(lvAddress, PrimaryCustomerActivity.this);
    }

    /**
     * Reads columns 1 to 31 by fixed index, in the same order that updateCustomer takes its
     * arguments; column 0 is not read because the key is already known. If no row is found, the
     * model is left as it was.
     */
    private void loadPrimary() {
        Cursor cRec = dbHelper.getCustomer(customer.getCustKey());
        if (cRec != null && cRec.moveToFirst()) {
            customer.setSysId(cRec.getString(1));
            customer.setFirstName(cRec.getString(2));
            customer.setLastName(cRec.getString(3));
            customer.setC_FirstName(cRec.getString(4));
            customer.setC_LastName(cRec.getString(5));
            customer.seteMail(cRec.getString(6));
            customer.setOrderNumber(cRec.getString(7));
            customer.setEstimateDate(cRec.getString(8));
            customer.setEstimateTime(cRec.getString(9));
            customer.setBookedDate(cRec.getString(10));
            customer.setDeliveryDate1(cRec.getString(11));
            customer.setDeliveryDate2(cRec.getString(12));
            customer.setLoadDate1(cRec.getString(13));
            customer.setLoadDate2(cRec.getString(14));
            customer.setPackDate1(cRec.getString(15));
            customer.setPackDate2(cRec.getString(16));
            customer.setStorageDate1(cRec.getString(17));
            customer.setStorageDate2(cRec.getString(18));
            customer.setUnpackDate1(cRec.getString(19));
            customer.setUnpackDate2(cRec.getString(20));
            customer.setOrigAgent(cRec.getString(21));
            customer.setDestAgent(cRec.getString(22));
            customer.setCarrier(cRec.getString(23));
            customer.setPrimaryNotes(cRec.getString(24));
            customer.setSurveyNotes(cRec.getString(25));
            customer.setRatingNotes(cRec.getString(26));
            customer.setInterfaceKey(cRec.getString(27));
            customer.setStatus(cRec.getString(28));
            customer.setReferenceNo(cRec.getString(29));
            customer.setContractGBLNo(cRec.getString(30));
            customer.setGovtServiceOrder(cRec.getString(31));
        }
        if (cRec != null) cRec.close();
    }

    /**
     * The array is sized from agentCount. If getAllAgents returns more rows than that, the write
     * past the end is caught and shown in the error toast.
     */
    private void loadAgentList() {
        try {
            aAgentList = new CharSequence[dbHelper.agentCount()];

            Cursor cRec = dbHelper.getAllAgents();
            if (cRec.moveToFirst()) {
                int index = 0;
                do {
                    aAgentList[index] = cRec.getString(1);
                    index += 1;

                    clsAgent agent = new clsAgent();
                    agent.setAgentKey(cRec.getString(0));
                    agent.setAgent(cRec.getString(1));
                    agentRecords.add(agent);
                } while (cRec.moveToNext());
            }
            cRec.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Error Loading Agent List: " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up a display name for each agent key; an empty key or an unknown key shows a blank
     * name. The fixed order, origin then destination, is what the lvAgents click and long-click
     * handlers rely on.
     */
    private void loadAgents() {
        lvAgentAdapter agentArrayAdapter;
        String oAgent = "", dAgent = "";
        try {
            agentList = new ArrayList<>();
            // Column 1 of the agent row is the name shown, the same column loadAgentList uses.
            if (!customer.getOrigAgent().equalsIgnoreCase("")) {
                Cursor cRec = dbHelper.getAgent(customer.getOrigAgent());
                if (cRec.moveToFirst()) {
                    oAgent = cRec.getString(1);
                }
                cRec.close();
            }
            if (!customer.getDestAgent().equalsIgnoreCase("")) {
                Cursor cRec = dbHelper.getAgent(customer.getDestAgent());
                if (cRec.moveToFirst()) {
                    dAgent = cRec.getString(1);
                }
                cRec.close();
            }
            HashMap<String, String> hm = new HashMap<>();
            hm.put("First", "Origin");
            hm.put("Second", oAgent);
            agentList.add(hm);

            hm = new HashMap<>();
            hm.put("First", "Destination");
            hm.put("Second", dAgent);
            agentList.add(hm);

            agentArrayAdapter = new lvAgentAdapter(this, agentList);

            lvAgents.setAdapter(agentArrayAdapter);

            Utility.setListViewHeightBasedOnChildren(lvAgents, PrimaryCustomerActivity.this);
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Error Loading Agents: " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the login and salesman id used by this screen; the export task reads the salesman id
     * again from the same file.
     */
    private void getPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("salesMate", MODE_PRIVATE);

        // Login Info
        cLogin = sharedPreferences.getString("login", "");
        cPassword = sharedPreferences.getString("password", "");

        // User Credentials
        cSalesmanId = sharedPreferences.getString("salesmanId", "0000");
    }

    /**
     * Builds the menu each time the platform asks; returning true shows it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        CreateMenu(menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return (MenuChoice(item));
    }

    private void CreateMenu(Menu menu) {
        // Item ids 0 to 3 are the values MenuChoice switches on, so the ids and the cases must
        // change together.
        MenuItem mnu2 = menu.add(0, 0, 0, "Dates");
        {
            mnu2.setAlphabeticShortcut('d');
            mnu2.setIcon(R.drawable.ic_date_range_black_24dp);
        }
        MenuItem mnu4 = menu.add(0, 1, 0, "Notes");
        {
            mnu4.setAlphabeticShortcut('n');
            mnu4.setIcon(R.drawable.ic_note_add_black_24dp);
        }
        MenuItem mnu5 = menu.add(0, 2, 0, "Build XML");
        {
            mnu5.setAlphabeticShortcut('b');
            mnu5.setIcon(R.drawable.ic_note_add_black_24dp);
        }
        MenuItem mnu6 = menu.add(0, 3, 0, "Raw XML");
        {
            mnu6.setAlphabeticShortcut('r');
            mnu6.setIcon(R.drawable.ic_note_add_black_24dp);
        }
    }

    /**
     * Before any menu action, creates the customer row with its two address rows if it does not
     * exist and some value is present. Unlike savePrimary, it does not copy the text fields into
     * the model or write them; that happens at the next save.
     */
    private boolean MenuChoice(MenuItem item) {
        if (! dbHelper.isExist(customer.getCustKey())) {

            int lastID = 0;
            String sInterfaceKey = "";
            String sCarrierKey = "";

            // Generate Interface Key. So new.
            mySharedPrefs = getSharedPreferences("salesMate", MODE_PRIVATE);

            DateFormat dateformatter = DateFormat.getDateTimeInstance();
            String datetime = dateformatter.format(new Date());

            String sOrigAgent = mySharedPrefs.getString("defaultOriginAgent", "");
            if (!sOrigAgent.equalsIgnoreCase("")) {
                Cursor cRec = dbHelper.getAgent(sOrigAgent);
                if (cRec.moveToFirst()) {
                    sCarrierKey = cRec.getString(11);
                }
                cRec.close();
            }


            if (!TextUtils.isEmpty(txtFirstName.getText().toString().trim()) || !TextUtils.isEmpty(txtLastName.getText().toString().trim()) || !TextUtils.isEmpty(txtC_FirstName.getText().toString().trim()) || !TextUtils.isEmpty(txtC_LastName.getText().toString().trim()) || !TextUtils.isEmpty(txtEmail.getText().toString().trim())
                    || !TextUtils.isEmpty(txtOrderNumber.getText().toString().trim())
                    || !TextUtils.isEmpty(txtNotes.getText().toString().trim())
                    || !TextUtils.isEmpty(etReferenceNo.getText().toString().trim())
                    || !TextUtils.isEmpty(etContractGBLNo.getText().toString().trim())
                    || !TextUtils.isEmpty(etGovtServiceOrder.getText().toString().trim())
                    || !TextUtils.isEmpty(customer.getCarrier().trim()) || !TextUtils.isEmpty(customer.getOrigAgent().trim()) || !TextUtils.isEmpty(customer.getDestAgent().trim())
                    || !TextUtils.isEmpty(customer.getPrimaryNotes().trim())) {

                lastID = (int) dbHelper.insertCustomer(mySharedPrefs.getString("fmid", ""), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",userStatus,"","","");
                sInterfaceKey = "Key: TM-" + lastID + "-" + mySharedPrefs.getString("fmid", "") + "-" + datetime;

                dbHelper.updateCustomer(lastID, mySharedPrefs.getString("fmid", ""), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", sOrigAgent, "", sCarrierKey, "", "", "", sInterfaceKey,userStatus,"","","");
                customer.setCustKey(lastID);
                customer.setInterfaceKey(sInterfaceKey);
                // The defaults are for what the user has not chosen yet on this screen.
                if (customer.getOrigAgent().equals("")) customer.setOrigAgent(sOrigAgent);
                if (customer.getCarrier().equals("")) customer.setCarrier(sCarrierKey);
                customer.setStatus(userStatus);

                long id = dbHelper.insertAddress(lastID, 0, "OR", "", "", "", "", "", "", "", "", "", "", "");
                addressRecords.get(0).setID((int) id);
                long id1 = dbHelper.insertAddress(lastID, 99, "DE", "", "", "", "", "", "", "", "", "", "", "");
                addressRecords.get(1).setID((int) id1);

                customer.setCustKey(lastID);
            }
        }

        switch (item.getItemId()) {

            case 0: {
                // Dates is started without asking for a result. Its changes are read back by
                // loadPrimary in onStart when this screen returns.
                iScreen = dates_Code;
                customerRecord.clear();
                customerRecord.add(customer);
                Intent intent = new Intent(PrimaryCustomerActivity.this, Dates.class);
                Bundle extras = new Bundle();

                extras.putParcelable("customer", customerRecord);
                intent.putExtras(extras);
                startActivity(intent);
                return true;
            }
            case 1: {
                // The edited text comes back in onActivityResult under notes_Code.
                iScreen = notes_Code;
                Intent intent = new Intent(PrimaryCustomerActivity.this, Notes.class);
                Bundle extras = new Bundle();
                extras.putString("Screen", "Primary");
                extras.putString("Notes", customer.getPrimaryNotes());
                intent.putExtras(extras);
                startActivityForResult(intent, notes_Code);
                return true;
            }
            case 2:
                // Export type 1 only writes and uploads the XML; type 2 also shows it in
                // RawDisplay.
                getExportData(1);
                return true;
            case 3:
                getExportData(2);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        }
    }

    /**
     * Shows a progress dialog, builds rating XML for the current customer off the UI thread, then
     * writes it to external storage when permission is granted and uploads it. The dialog is
     * dismissed once the upload ends, or at once when there is nothing to upload.
     */
    public void getExportData(final int nExportType) {
        new AsyncTask<Void, String, String>()

        {

            ProgressDialog progDialog = null;
            String sXML = "";
            // Belongs to this task and is separate from the activity field of the same name; the
            // upload thread writes it and the UI toast reads it.
            String mResult;
            XMLCommon xmlCommon = null;

            @Override
            protected void onPreExecute() {


                // Shown on the main thread before doInBackground starts, and dismissed when the
                // upload started in onPostExecute ends.
                progDialog = ProgressDialog.show(PrimaryCustomerActivity.this, "Wait","Exporting...");
                progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                xmlCommon = new XMLCommon();

                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // The salesman id is read fresh from preferences rather than taken from the
                    // activity field.
                    String cSalesmanId = getSharedPreferences("salesMate", MODE_PRIVATE).getString("salesmanId", "0000");

                    sXML = xmlCommon.buildRatingXML(customer,cSalesmanId, PrimaryCustomerActivity.this, InventoryListActivity.tagKey);

                } catch (Exception e) {
                    // On failure sXML stays empty, which later skips the upload and only dismisses
                    // the dialog.
                    System.out.println("3..." + e);
                }
                return sXML;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    boolean hasPermission = false;
                    // From API 23 on, writing to external storage needs a runtime grant. When it
                    // is missing, the permission is requested and this export skips the file, but
                    // the upload below still runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            Log.v("", "Permission is granted");
                            hasPermission = true;
                        } else {
                            Log.v("", "Permission is revoked");
                            ActivityCompat.requestPermissions(PrimaryCustomerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    } else {
                        Log.v("", "Permission is granted");
                    }

                    if (hasPermission) {
                        // A fixed folder and file name under the external storage root; the folder
                        // is created if needed, and each export replaces the previous file, since
                        // FileOutputStream truncates it.
                        String folderPath = Environment.getExternalStorageDirectory() + java.io.File.separator + "Salesmate";
                        File f = new File(folderPath);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        File file = new File(f, "salesmate.xml");

                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        FileOutputStream fOut = new FileOutputStream(file);
                        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                        myOutWriter.write(sXML);

                        myOutWriter.close();

                        fOut.flush();
                        fOut.close();

                        Toast.makeText(getBaseContext(), "File saved successfully at " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();

                        if (nExportType == 2) {
                            // Open Screen
                            Intent intent = new Intent(PrimaryCustomerActivity.this, RawDisplay.class);

                            Bundle extras = new Bundle();
                            extras.putString("RawData", sXML);
                            intent.putExtras(extras);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences mySharedPrefs = getSharedPreferences("salesMate", MODE_PRIVATE);
                String clientId = mySharedPrefs.getString("fmid", "");

                // By default the XML goes to the standard site through putXMLCustomer at
                // "/clientId/key.xml". Otherwise it goes to the server, user and password from
                // preferences at "/ftp/clientId/key.xml".
                boolean defaultFTPSite = mySharedPrefs.getBoolean("defaultFTPServer", true);

                String cFTPServer = "", cFTPLogin = "", cFTPPassword = "";
                if (!defaultFTPSite) {
                    cFTPServer = mySharedPrefs.getString("ftpServer", "");
                    cFTPLogin = mySharedPrefs.getString("ftpUser", "");
                    cFTPPassword = mySharedPrefs.getString("ftpPassword", "");
                }

                // An empty fmid is replaced by a fixed client id, and a leading '@' is dropped.
                // Example: "@ABC" with customer 42 gives the path "/ABC/42.xml".
                if (clientId.equalsIgnoreCase("")) {
                    clientId = "TMHQ";
                } else {
                    if (clientId.charAt(0) == '@') {
                        clientId = clientId.substring(1);
                    }
                }
                String salesmanId = mySharedPrefs.getString("salesmanId", "0000");

                WebService service = new WebService();
                String sFilePath = "/"+clientId+"/"+customer.getCustKey() + ".xml";

                // Nothing is uploaded when the XML is empty. The progress dialog is dismissed then,
                // or else after the upload, which runs off the UI thread.
                if (!sXML.equalsIgnoreCase("")) {
                    mResult = "";
                    // These final copies exist because the lambda can only capture effectively
                    // final locals, and the FTP strings are assigned twice above.
                    final String sFtpPath = "/ftp/" + clientId + "/" + customer.getCustKey() + ".xml", sServer = cFTPServer, sLogin = cFTPLogin, sPassword = cFTPPassword;
                    // The upload runs on a plain thread so it does not block the UI. The toast and
                    // the dialog dismissal are posted back to the UI thread once it ends.
                    new Thread(() -> {
                        if (defaultFTPSite) {
                            mResult = service.putXMLCustomer(sFilePath, sXML);
                        } else {
                            mResult = service.putXMLCustomerToLocation(sFtpPath, sXML, sServer, sLogin, sPassword);
                        }
                        runOnUiThread(() -> {
                            Toast.makeText(getBaseContext(), mResult, Toast.LENGTH_LONG).show();
                            progDialog.dismiss();
                        });
                    }).start();
                } else {
                    progDialog.dismiss();
                }

                super.onPostExecute(s);
            }

        }.

                    execute();

    }
}
