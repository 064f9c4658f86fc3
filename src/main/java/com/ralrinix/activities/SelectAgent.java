/*
 * Lists agents from the local database, filtered by the search text against a column chosen in the
 * options menu. A tapped agent's key goes either to SetupAgents or back to the calling activity.
 * aAgentList holds the keys in the same order as the adapter rows, so a list position maps
 * straight to a key. The menu can also start AddFileActivity to create one agent, or a file picker
 * that replaces every agent with the contents of an XML file. populateAgentList rebuilds the
 * adapter on resume, on search and after a successful import, and also refreshes aAgentList.
 */
package com.ralrinix.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.lvSelectAgentAdapter;
import com.ralrinix.customviews.clsAgent;
import com.ralrinix.customviews.clsSelectAgent;
import com.ralrinix.utils.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SelectAgent extends BaseActivity {

    /**
     * Request code for the file picker. It differs from addAgent_Code (0), and onActivityResult
     * dispatches on these two values.
     */
    private static final int SELECT_FILE = 2343;
    private View view;

    private lvSelectAgentAdapter agentAdapter;
    ListView lvAgents;

    /**
     * Passed as the column selector to dbHelper.searchAgent. MenuChoice sets it to "Id", "Name",
     * "City", "State" or "Zip"; the default "Name" matches the first hint.
     */
    String sSearchType = "Name";
    /**
     * Comes from the "Screen" extra. Only the exact value "SetupAcitivity", ignoring case, makes a
     * tap open SetupAgents instead of returning a result.
     */
    String sScreen = "";
    /**
     * Agent keys in list-row order, filled by GetSearchResults alongside the adapter rows.
     */
    CharSequence[] aAgentList;
    EditText txtSearch;

    private static final int addAgent_Code = 0;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void setLayoutView() {
        view = LayoutInflater.from(this).inflate(R.layout.selectagent, lnrContainer);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sScreen = extras.getString("Screen");
        }

        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAgent.this.onBackPressed();
            }
        });

        txtSearch = (EditText) findViewById(R.id.txtSearch);
        txtSearch.setHint(getString(R.string.search_Agency_Name));

        // Shows the soft keyboard when the search box gains focus and hides it when focus leaves.
        txtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(txtSearch, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                }
            }
        });

        lvAgents = (ListView) findViewById(R.id.lstAgents);
        lvAgents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                if (sScreen.equalsIgnoreCase("SetupAcitivity")) {
                    String sAgentKey = (String) aAgentList[position];

                    Intent intentAgent = new Intent(SelectAgent.this, SetupAgents.class);
                    Bundle extras = new Bundle();
                    extras.putString("AgentKey", sAgentKey);
                    intentAgent.putExtras(extras);
                    startActivity(intentAgent);
                } else {
                    Intent returnIntent = new Intent();
                    // The caller gets the agent key as the result Intent's data URI and can read
                    // it back with getData().toString().
                    returnIntent.setData(Uri.parse((String) aAgentList[position]));
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });

        // A long press always opens SetupAgents, whatever sScreen holds. Returning true consumes
        // the press, so the normal tap handler does not also fire.
        lvAgents.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String sAgentKey = (String) aAgentList[position];

                Intent intentAgent = new Intent(SelectAgent.this, SetupAgents.class);
                Bundle extras = new Bundle();
                extras.putString("AgentKey", sAgentKey);
                intentAgent.putExtras(extras);
                startActivity(intentAgent);
                return true;
            }
        });

        Button btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Re-runs the query with the current search text and sSearchType, then moves focus
                // to the list so the keyboard hides.
                populateAgentList();
                lvAgents.requestFocus();
            }
        });

    }

    @Override
    protected void onResume() {
        // Reloading on every resume shows agents added or edited in SetupAgents once the user
        // comes back.
        populateAgentList();
        super.onResume();
        tvHeader.setText("Select Agents");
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
     * Item ids 0 to 6 here must match the cases in MenuChoice.
     */
    private void CreateMenu(Menu menu) {


        MenuItem mnu1 = menu.add(0, 0, 0, "Agency Id");
        {
            mnu1.setAlphabeticShortcut('i');
        }
        MenuItem mnu2 = menu.add(0, 1, 0, "Name");
        {
            mnu2.setAlphabeticShortcut('n');
        }
        MenuItem mnu3 = menu.add(0, 2, 0, "City");
        {
            mnu3.setAlphabeticShortcut('c');
        }
        MenuItem mnu4 = menu.add(0, 3, 0, "State");
        {
            mnu4.setAlphabeticShortcut('s');
        }
        MenuItem mnu5 = menu.add(0, 4, 0, "Zipcode");
        {
            mnu5.setAlphabeticShortcut('z');
        }
        MenuItem mnu6 = menu.add(0, 5, 0, "Add");
        {
            mnu6.setAlphabeticShortcut('a');
        }
        MenuItem mnu7 = menu.add(0, 6, 0, "Import");
        {
            mnu7.setAlphabeticShortcut('z');
        }

    }

    /**
     * Every menu choice, including Add and Import, first clears the search text. A new search type
     * only changes the hint; the list is re-filtered on the next search or resume.
     */
    private boolean MenuChoice(MenuItem item) {
        txtSearch.setText("");
        switch (item.getItemId()) {
            case 0:
                sSearchType = "Id";
                txtSearch.setHint(getString(R.string.search_Agency_Id));
                return true;

            case 1:
                sSearchType = "Name";
                txtSearch.setHint(getString(R.string.search_Agency_Name));
                return true;

            case 2:
                sSearchType = "City";
                txtSearch.setHint(getString(R.string.search_Agency_City));
                return true;

            case 3:
                sSearchType = "State";
                txtSearch.setHint(getString(R.string.search_Agency_State));
                return true;

            case 4:
                sSearchType = "Zip";
                txtSearch.setHint(getString(R.string.search_Agency_Zipcode));
                return true;

            // The new agent comes back through onActivityResult under addAgent_Code.
            case 5:
                Intent intentAddAgent = new Intent(SelectAgent.this, AddFileActivity.class);
                Bundle extras = new Bundle();
                extras.putString("Screen", "Agent");
                intentAddAgent.putExtras(extras);
                startActivityForResult(intentAddAgent, addAgent_Code);
                return true;

            // Opens a system chooser limited to text/xml content; the picked file comes back under
            // SELECT_FILE.
            case 6:
                Intent intent = new Intent();
                intent.setType("text/xml").setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        "Select a file"), SELECT_FILE);
                return true;

            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // The result data is expected as "key|name". The split limit of -1 keeps trailing
            // empty fields, so "A12|Acme|" gives ["A12", "Acme", ""]. If the key already exists a
            // toast is shown; otherwise the agent is inserted with blank details and opened in
            // SetupAgents to be filled in.
            case addAgent_Code:
                if (resultCode == RESULT_OK) {
                    String strDataResult = data.getData().toString();
                    String[] strLine = strDataResult.split("\\|", -1);
                    String sAgentKey = strLine[0].trim();
                    String sAgent = strLine[1].trim();
                    Cursor cAgent = dbHelper.getAgent(sAgentKey);
                    // moveToFirst returns true only when the key lookup found a row.
                    boolean lExists = cAgent.moveToFirst();
                    cAgent.close();
                    if (lExists) {
                        Toast.makeText(getBaseContext(), sAgentKey + " already exists...", Toast.LENGTH_LONG).show();
                    } else {
                        dbHelper.insertAgent(sAgentKey, sAgent, "", "", "", "", "", "", "", "", "", false);
                        Intent intentAgent = new Intent(SelectAgent.this, SetupAgents.class);
                        Bundle extras = new Bundle();
                        extras.putString("AgentKey", sAgentKey);
                        intentAgent.putExtras(extras);
                        startActivity(intentAgent);
                    }
                }
                break;

            case SELECT_FILE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The URI is turned into a file path because importAgents opens the file by
                    // path.
                    String FilePath = UriUtils.getPathFromUri(this, uri);
                    new AlertDialog.Builder(this)
                            .setTitle("Importing...")
                            .setMessage("Are you sure you want to import? Your old data will be deleted.")
                            .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                                if (agentAdapter != null) {
                                    agentAdapter.notifyDataSetChanged();
                                }
                                // The import is posted 100 ms later on the main looper, so it runs
                                // after the dialog callback returns. It still runs on the main
                                // thread.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        importAgents(FilePath);
                                    }
                                }, 100);
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
        }
    }

    private void populateAgentList() {
        ArrayList<clsSelectAgent> listProvider = GetSearchResults();
        agentAdapter = new lvSelectAgentAdapter(this, listProvider);
        lvAgents.setAdapter(agentAdapter);
    }

    /**
     * Reads columns 0 to 4 as key, name, city, state and zip. For example, the row A12, Acme,
     * Austin, TX, 78701 becomes "Acme (A12)" and "Austin, TX 78701". On any exception a toast is
     * shown and the rows gathered so far are returned.
     */
    private ArrayList<clsSelectAgent> GetSearchResults() {
        ArrayList<clsSelectAgent> results = new ArrayList<clsSelectAgent>();

        try {
            // Sized from the total agent count; each matched row fills the next slot in the order
            // the rows are added.
            aAgentList = new CharSequence[dbHelper.agentCount()];

            int ii = 0;

            Cursor c1 = dbHelper.searchAgent(sSearchType, txtSearch.getText().toString().trim());
            if (c1.moveToFirst()) {
                do {
                    aAgentList[ii] = c1.getString(0);
                    ii++;
                    String agency = c1.getString(1) + " (" + c1.getString(0) + ")";
                    String cityState = c1.getString(2) + ", " + c1.getString(3) + " " + c1.getString(4);

                    clsSelectAgent sa = new clsSelectAgent();
                    sa.setAgency(agency);
                    sa.setCityState(cityState);

                    results.add(sa);

                } while (c1.moveToNext());
            }
            c1.close();


        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Error Loading Agent List: " + e, Toast.LENGTH_LONG).show();
        }

        return results;
    }

    /**
     * Replaces the whole agent table with the Agent elements of an XML file. Each attribute is
     * matched by name, case-insensitively, onto a clsAgent, and the agent is then inserted.
     */
    final void importAgents(String FileToOpen) {
        // The old agents are deleted in the same transaction as the import, so a file that can't
        // be read or parsed leaves them in place.
        SQLiteDatabase db = dbHelper.openDatabase();
        db.beginTransaction();
        try {
            dbHelper.deleteAllAgents();
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);

            File file = new File(FileToOpen);
            FileInputStream fs = new FileInputStream(file.getPath());
            InputStreamReader isr = new InputStreamReader(fs);
            // The buffer is sized from fs.available(). The loop keeps reading until the buffer is
            // full or the reader returns no more characters, and only the iRead characters read
            // become the document text.
            char[] inputBuffer = new char[fs.available()];
            int iRead = 0, n;
            while ((n = isr.read(inputBuffer, iRead, inputBuffer.length - iRead)) > 0) iRead += n;
            String data = new String(inputBuffer, 0, iRead);

            isr.close();
            fs.close();

            XmlPullParser myParser = xmlFactoryObject.newPullParser();
            myParser.setInput(new StringReader(data));
            // The loop visits every parser event. Both the start and end tag of an element report
            // its name, but an end tag reports an attribute count of -1, so the attribute loop
            // does nothing for it.
            int event = myParser.next();

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                if (name != null && name.equalsIgnoreCase("Agent")) {
                    clsAgent agent = new clsAgent();

                    int iCount = myParser.getAttributeCount();
                    for (int i = 0; i < iCount; i++) {
                        String currAtt = myParser.getAttributeName(i);
                        String attValue = myParser.getAttributeValue(i);
                        if (currAtt != null && attValue != null) {
                            // Both the "Agecy_Id" and "Agency_Id" attribute names fill the agent
                            // key.
                            if (currAtt.equalsIgnoreCase("Agecy_Id")) {
                                agent.setAgentKey(attValue);
                            } else if (currAtt.equalsIgnoreCase("Agency_Id")) {
                                agent.setAgentKey(attValue);
                            } else if (currAtt.equalsIgnoreCase("Agency")) {
                                agent.setAgent(attValue);
                            } else if (currAtt.equalsIgnoreCase("Address1")) {
                                agent.setAddress1(attValue);
                            } else if (currAtt.equalsIgnoreCase("Address2")) {
                                agent.setAddress2(attValue);
                            } else if (currAtt.equalsIgnoreCase("City")) {
                                agent.setCity(attValue);
                            } else if (currAtt.equalsIgnoreCase("State")) {
                                agent.setState(attValue);
                            } else if (currAtt.equalsIgnoreCase("Zip")) {
                                agent.setZip(attValue);
                            } else if (currAtt.equalsIgnoreCase("Country")) {
                                agent.setCountry(attValue);
                            } else if (currAtt.equalsIgnoreCase("Phone1")) {
                                agent.setPhone1(attValue);
                            } else if (currAtt.equalsIgnoreCase("Phone2")) {
                                agent.setPhone2(attValue);
                            } else if (currAtt.equalsIgnoreCase("Contact")) {
                                agent.setContact(attValue);
                            } else if (currAtt.equalsIgnoreCase("Affiliation")) {
                                agent.setAffiliation(attValue);
                            } else if (currAtt.equalsIgnoreCase("Master")) {
                                // Master is false only for "false" in any case or for "0". Any
                                // other value, including "yes" or an empty string, gives true.
                                agent.setMaster(!attValue.equalsIgnoreCase("false") && !attValue.equals("0"));
                            }
                        }
                    }
                    // Agents whose key is empty are not inserted.
                    if (agent.getAgentKey().equalsIgnoreCase("") == false) {
                        dbHelper.insertAgent(agent.getAgentKey(), agent.getAgent(), agent.getAddress1(), agent.getAddress2(),
                                            agent.getCity(), agent.getState(), agent.getZip(), agent.getPhone1(),
                                            agent.getPhone2(), agent.getContact(), agent.getAffiliation(),
                                            agent.getMaster());
                    }
                }

                event = myParser.next();
            }
            // Commits the deletion and all inserts together, only after the whole file has been
            // parsed. The list is refreshed only on this success path.
            db.setTransactionSuccessful();
            populateAgentList();
        } catch (Exception e) {
            // Any read or parse failure is logged and reported with the valid_xml_file message.
            // Ending the transaction without marking it successful rolls back the deletion and any
            // partial inserts.
            Log.d("AMS", "populate agent table Error: " + e);
            Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.valid_xml_file), Toast.LENGTH_LONG).show();
        } finally {
            db.endTransaction();
        }
    }
}
