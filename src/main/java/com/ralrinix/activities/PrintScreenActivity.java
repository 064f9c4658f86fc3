/*
 * Builds the Reports screen, where the user ticks report options and a language, fetches each
 * chosen report as a PDF from a web service, saves it under the selected customer's key, and opens
 * or emails it. setLayoutView loads the customer from the local database, takes or builds the
 * rating XML in cRawXML, and wires the spinner and the print button. Each ticked option starts its
 * own webServiceCall with a report code; the task sends cRawXML and the current sLanguage, saves
 * the returned bytes through saveCustomerPDF, and openBook shows the file through a FileProvider
 * URI. onActivityResult handles results tagged report_Code, which fetches and opens a PDF, and
 * email_Code, which saves one and hands it to a mail chooser. All requests share the single
 * ProgressDialog pd.
 */
package com.ralrinix.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.models.CustomerData;
import com.ralrinix.utils.XMLCommon;
import com.ralrinix.utils.clsCommon;
import com.ralrinix.webservices.WebService;

import java.io.File;

public class PrintScreenActivity extends BaseActivity {

    private CheckBox chkInventoryRiderat, chkHouseholdGoodsDescInventory, chkLocation, chkInventoryLocation, chkContainerSummery, chkInventoryControlForm;
    private RadioButton chkDestination, chkTransfer, chkWarehouse;
    private Button btnPrint;
    private Spinner ddlLanguages;
    private SharedPreferences mySharedPrefs;
    private String prefName = "salesMate";
    ProgressDialog pd;
    private View view;
    private RadioGroup radioGroup;
    private String iCustKey;
    String ceMail;
    /**
     * cRawXML is the rating XML sent with every report request, whether it came from the intent or
     * was built from the loaded customer.
     */
    String cRawXML, sEstimateReport = "D";
    /**
     * Order matters: the spinner adapter is built from this array, so a spinner position indexes
     * straight into it, and index 0 is the fallback language.
     */
    String[] aLanguageToggle = new String[]{"English", "English UK", "French", "German", "Italian", "Spanish", "Portuguese"};
    String sLanguage = "English";
    /**
     * Request codes that onActivityResult switches on to choose between opening a report and
     * emailing it.
     */
    private static final int report_Code = 0, email_Code = 1;
    XMLCommon xmlCommon = new XMLCommon();
    CustomerData customer = new CustomerData();
    clsCommon cs = new clsCommon();
    boolean wasCheckedchkDestination;

    @Override
    public void setLayoutView() {
        // Inflates the screen into the base shell's lnrContainer first, so the later findViewById
        // calls on the activity can reach these views.
        view = LayoutInflater.from(this).inflate(R.layout.printscreen, lnrContainer);
        // CustomersAdapter.selectedCustomer must be set before this screen opens; its key names
        // every PDF saved here.
        iCustKey = String.valueOf(CustomersAdapter.selectedCustomer.getCustKey());
        ceMail = "";

        mySharedPrefs = getSharedPreferences(prefName, MODE_PRIVATE);
        // Restores the language chosen on the last print, so loadLanguages can preselect it.
        sLanguage = mySharedPrefs.getString("PrintLanguage", "English");

        // Must run before the XML is built below, because buildRatingXML reads the customer object
        // that loadPrimary fills.
        loadPrimary();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("Rating");
            // The eMail extra is the recipient that sendEmail later passes to the mail chooser.
            ceMail = extras.getString("eMail");
            cRawXML = extras.getString("RawXML");
        }
        // No rating XML passed in: build it from the loaded customer
        if (cRawXML == null) {
            SharedPreferences pref = this.getSharedPreferences("salesMate", MODE_PRIVATE);
            // Falls back to "0000" when no salesman ID has been stored in the same "salesMate"
            // preferences file.
            String sSalesmanID = pref.getString("salesmanId", "0000");
            cRawXML = xmlCommon.buildRatingXML(customer, sSalesmanID, this, InventoryListActivity.tagKey);
        }

        // One dialog shared by every request task; each shows it on start and dismisses it when
        // done.
        pd = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pd.setMessage("Loading please wait...");



        chkHouseholdGoodsDescInventory = view.findViewById(R.id.chkHouseholdGoodsDescInventory);
        chkLocation = view.findViewById(R.id.chkLocation);
        chkInventoryLocation = view.findViewById(R.id.chkInventoryLocation);
        chkContainerSummery = view.findViewById(R.id.chkContainerSummery);
        chkInventoryRiderat = view.findViewById(R.id.chkInventoryRiderat);
        chkDestination = view.findViewById(R.id.chkDestination);
        chkTransfer = view.findViewById(R.id.chkTransfer);
        chkWarehouse = view.findViewById(R.id.chkWarehouse);
        chkInventoryControlForm = view.findViewById(R.id.chkInventoryControlForm);
        ddlLanguages = view.findViewById(R.id.ddlLanguages);
        btnPrint = view.findViewById(R.id.btnPrint);

        radioGroup = findViewById(R.id.radioGroup);

        ddlLanguages = findViewById(R.id.ddlLanguages);
        // pos indexes aLanguageToggle directly because the adapter set in loadLanguages uses that
        // same array, so the two stay aligned.
        ddlLanguages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                sLanguage = aLanguageToggle[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button btnPrint = findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is requested unless at least one of these eight options is ticked;
                // otherwise the tap does nothing.
                if (
                        chkHouseholdGoodsDescInventory.isChecked() ||
                                chkLocation.isChecked() ||
                                chkInventoryLocation.isChecked() ||
                                chkContainerSummery.isChecked() ||
                                chkDestination.isChecked() ||
                                chkTransfer.isChecked() ||
                                chkWarehouse.isChecked() ||
                                chkInventoryControlForm.isChecked()) {


                    // Saves the chosen language before any request starts; commit writes
                    // synchronously, so the next visit preselects it.
                    SharedPreferences.Editor editor = mySharedPrefs.edit();
                    editor.putString("PrintLanguage", sLanguage);
                    editor.commit();

                    // Ticking both household goods and location sends one combined "DL" report,
                    // and household goods alone sends "D"; location ticked by itself requests
                    // nothing from this branch.
                    if (chkHouseholdGoodsDescInventory.isChecked() && chkLocation.isChecked()) {
                        new webServiceCall().execute("DL");
                    } else if (chkHouseholdGoodsDescInventory.isChecked()) {
                        new webServiceCall().execute("D");
                    }

                    if (chkInventoryLocation.isChecked())
                        new webServiceCall().execute("L");
                    if (chkContainerSummery.isChecked())
                        new webServiceCall().execute("C");

                    // The three radio buttons yield at most one rider report, checked in the order
                    // destination ("RD"), warehouse ("RW"), then transfer ("RT").
                    if (chkDestination.isChecked())
                        new webServiceCall().execute("RD");
                    else if (chkWarehouse.isChecked())
                        new webServiceCall().execute("RW");
                    else if (chkTransfer.isChecked())
                        new webServiceCall().execute("RT");
                    // Each ticked option launches its own webServiceCall, so several PDFs can be
                    // fetched, saved and opened in one tap.
                    if (chkInventoryControlForm.isChecked())
                        new webServiceCall().execute("B");
                }
            }
        });

        loadLanguages();

        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvHeader.setText("Reports");
    }

    /**
     * Fills the spinner from aLanguageToggle and selects the entry matching sLanguage, ignoring
     * case; with no match it stays on index 0, English. For example, a saved "french" selects
     * index 2.
     */
    private void loadLanguages() {
        try {
            ArrayAdapter<String> aLanguageList = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, aLanguageToggle);
            aLanguageList.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            ddlLanguages.setAdapter(aLanguageList);

            int iIndex = 0;
            for (int i = 0; i < aLanguageToggle.length; i++) {
                if (aLanguageToggle[i].equalsIgnoreCase(sLanguage)) {
                    iIndex = i;
                }
            }
            // The false argument selects the entry without animating the change.
            ddlLanguages.setSelection(iIndex, false);
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Error Loading Languages List: " + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The result's data URI string is split on "|" to get the report type and language. For
     * example, "x|D|y|French" gives report type "D" and language "French".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String sFileName;
        String[] aFields;
        switch (requestCode) {
            case report_Code:
                if (resultCode == RESULT_OK) {
                    // The file is named from the customer key alone, for example "42.pdf", unlike
                    // webServiceCall, which adds the report code.
                    sFileName = iCustKey + ".pdf";
                    aFields = data.getData().toString().split("\\|");
                    String sReportType = aFields[1].trim();
                    // This local shadows the field, so the spinner's current choice is not used
                    // for this request.
                    String sLanguage = aFields[3].trim();
                    // The request runs off the UI thread, and the PDF opens once it is saved.
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            WebService webService = new WebService();
                            byte[] cReturn = webService.getPrintPDF("@TMHQ", "demo.user", cRawXML, sReportType, sLanguage);
                            return cs.saveCustomerPDF(getBaseContext(), cReturn, sFileName, iCustKey);
                        }

                        @Override
                        protected void onPostExecute(Boolean saved) {
                            // openBook is only reached when the save succeeded, and it also
                            // dismisses the progress dialog.
                            if (saved)
                                openBook(sFileName);
                        }
                    }.execute();

                }
                break;
            case email_Code:
                if (resultCode == RESULT_OK) {
                    sendEmail sendEmail = new sendEmail(data);
                    sendEmail.execute();
                }

                break;
        }
    }

    /**
     * Fetches a report chosen on another screen, saves it as iCustKey + ".pdf", and if the save
     * succeeds hands it to sendMail. onPreExecute creates the WebService and shows pd on the UI
     * thread before doInBackground uses them.
     */
    private class sendEmail extends AsyncTask<String, Void, String> {
        WebService webService;
        Intent data;
        public sendEmail(Intent data){
            this.data = data;
        }
        @Override
        protected String doInBackground(String... strings) {
            String sFileName;
            String[] aFields;
            byte[] cReturn;
            sFileName = iCustKey + ".pdf";
            aFields = data.getData().toString().split("\\|");
            String sReportType = aFields[1].trim();
            // Unlike the report_Code path, which reads the fourth field, this path takes the
            // language from the third field of the split URI.
            String sLanguage = aFields[2].trim();

            cReturn = webService.getPrintPDF("@TMHQ", "demo.user", cRawXML, sReportType, sLanguage);
            if(cs.saveCustomerPDF(getBaseContext(), cReturn, sFileName, iCustKey)){

                String[] to = new String[]{ceMail};
                String[] cc = new String[]{""};
                String subject = "Inventory";
                String emailbody = "Your Inventory";
                // The key is passed as an int, and sendMail attaches the file named key + ".pdf"
                // from the app's external files directory, which is the name used for saving here.
                sendMail(to, cc, subject, emailbody , Integer.parseInt(iCustKey));
            }
            // The returned text is ignored; onPostExecute only dismisses the dialog.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            webService = new WebService();
            pd.show();
        }
    }

    /**
     * Called from a background thread, so it posts to the UI thread before starting the chooser.
     * The PDF is attached only while external storage is mounted; otherwise the mail carries just
     * the recipient, subject and body.
     */
    public void sendMail(String[] to, String[] cc, String subject, String emailbody, int iCustKey ) {
        runOnUiThread(new Runnable() {
            public void run() {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setData(Uri.parse("mailto:"));
                Uri uri = null;
                if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    // The authority is the package name plus ".provider", and it must match the
                    // FileProvider declared for the app, or getUriForFile throws.
                    uri = FileProvider.getUriForFile(PrintScreenActivity.this,
                            getApplicationContext().getPackageName() + ".provider",
                            new File(getExternalFilesDir(null), iCustKey + ".pdf"));
                    email.putExtra(Intent.EXTRA_STREAM, uri);
                    // Without this grant the mail app cannot read the content URI.
                    email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                email.putExtra(Intent.EXTRA_EMAIL, to);
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, emailbody );
                email.setType("application/pdf");
                startActivity(Intent.createChooser(email, "EMail"));
            }
        });
    }



    /**
     * Opens the saved PDF in an external viewer through a content URI that the viewer is granted
     * permission to read. It returns after a toast when storage is unmounted or when no app can
     * show PDFs.
     */
    private void openBook(String sFileName) {
        pd.dismiss();
          Intent intent;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File file = new File(getExternalFilesDir(null), sFileName);
            Uri uriPdfPath = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The viewer starts in a new task and is kept out of the back history.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uriPdfPath, "application/pdf");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("KFM", e.toString());
                Toast.makeText(getBaseContext(), "Application not found." + e, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getBaseContext(), CustomersAdapter.selectedCustomer.getCustKey() + ".pdf not found on SD Card.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * strings[0] is the report code. The returned file name is what onPostExecute opens; it is
     * null when the PDF was not saved.
     */
    private class webServiceCall extends AsyncTask<String, Void, String> {
        WebService webService;

        @Override
        protected String doInBackground(String... strings) {
            byte[] cReturn;
            // The report code is part of the name, so key "42" and code "DL" give "42DL.pdf", and
            // each report gets its own file.
            String sFileName = iCustKey + strings[0] + ".pdf";

            // Reads the activity's language when the task runs, so it picks up the value last
            // chosen in the spinner.
            String sLanguage = PrintScreenActivity.this.sLanguage;
            cReturn = webService.getPrintPDF("@TMHQ", "demo.user", cRawXML, strings[0], sLanguage);
            if (!cs.saveCustomerPDF(getBaseContext(), cReturn, sFileName, iCustKey))
                return null;

            return sFileName;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null)
                openBook(result);
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is visible and the
            // WebService exists before the request starts.
            pd.show();
            webService = new WebService();
        }
    }

    /**
     * Copies the first database row for the selected customer into the customer object, mapping
     * columns 1 to 31 in a fixed order; the key comes from the selected customer rather than
     * column 0. With no row the object keeps its defaults, and the cursor is closed either way.
     */
    private void loadPrimary() {
        Cursor cursor = dbHelper.getCustomer(CustomersAdapter.selectedCustomer.getCustKey());
        if (cursor != null && cursor.moveToFirst()) {
            customer.setCustKey(CustomersAdapter.selectedCustomer.getCustKey());
            customer.setSysId(cursor.getString(1));
            customer.setFirstName(cursor.getString(2));
            customer.setLastName(cursor.getString(3));
            customer.setC_FirstName(cursor.getString(4));
            customer.setC_LastName(cursor.getString(5));
            customer.seteMail(cursor.getString(6));
            customer.setOrderNumber(cursor.getString(7));
            customer.setEstimateDate(cursor.getString(8));
            customer.setEstimateTime(cursor.getString(9));
            customer.setBookedDate(cursor.getString(10));
            customer.setDeliveryDate1(cursor.getString(11));
            customer.setDeliveryDate2(cursor.getString(12));
            customer.setLoadDate1(cursor.getString(13));
            customer.setLoadDate2(cursor.getString(14));
            customer.setPackDate1(cursor.getString(15));
            customer.setPackDate2(cursor.getString(16));
            customer.setStorageDate1(cursor.getString(17));
            customer.setStorageDate2(cursor.getString(18));
            customer.setUnpackDate1(cursor.getString(19));
            customer.setUnpackDate2(cursor.getString(20));
            customer.setOrigAgent(cursor.getString(21));
            customer.setDestAgent(cursor.getString(22));
            customer.setCarrier(cursor.getString(23));
            customer.setPrimaryNotes(cursor.getString(24));
            customer.setSurveyNotes(cursor.getString(25));
            customer.setRatingNotes(cursor.getString(26));
            customer.setInterfaceKey(cursor.getString(27));
            customer.setStatus(cursor.getString(28));
            customer.setReferenceNo(cursor.getString(29));
            customer.setContractGBLNo(cursor.getString(30));
            customer.setGovtServiceOrder(cursor.getString(31));
        }
        if (cursor != null)
            cursor.close();
    }
}
