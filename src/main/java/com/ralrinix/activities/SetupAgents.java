/*
 * Edits one agent record, chosen by the "AgentKey" extra, on a form screen built on BaseActivity.
 * setLayoutView reads the stored default origin agent and loads the agent from dbHelper into the
 * shared agent object and the text fields. It then builds the affiliation list from the carriers
 * and shows the agent's current one. Tapping the affiliation label cycles through that list, and
 * the delete menu item removes a non-master agent after confirmation. Each onPause writes the
 * fields back through editAgent and updates the default origin preference, so edits are saved when
 * the screen is left.
 */
package com.ralrinix.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.customviews.clsAgent;

public class SetupAgents extends BaseActivity {

    private View view;

    TextView tvAffiliation;

    EditText txtAgentId;
    EditText txtAgent;
    EditText txtAddress1;
    EditText txtAddress2;
    EditText txtCity;
    EditText txtState;
    EditText txtZip;
    EditText txtContact;
    EditText txtPhone;
    EditText txtFax;

    CheckBox chkDefault;

    /**
     * Holds the loaded record. loadAgent fills it, selectNextAffiliation changes its affiliation,
     * and saveAgent copies the fields into it before writing. If no row matches the key, it keeps
     * whatever a new clsAgent starts with.
     */
    clsAgent agent = new clsAgent();

    /**
     * Taken from the launching intent's "AgentKey" extra and passed as-is to getAgent. It stays
     * empty when there are no extras, and becomes null if extras exist without that key.
     */
    String sAgentKey = "";
    /**
     * Read once at layout time and used only to decide whether loadAgent checks the default box.
     */
    String sDefaultAgentKey = "";

    AlertDialog.Builder msgBox;

    /**
     * Index into aAffiliations and naAffiliations. Index 0 is the blank entry, so an agent whose
     * affiliation matches no carrier starts on the blank choice.
     */
    int iCurAffiliation = 0;

    /**
     * Carrier keys from column 0 of getCarriers, with a blank slot at index 0. The selected entry
     * is what gets stored as the agent's affiliation; naAffiliations runs parallel to it.
     */
    String[] aAffiliations;
    String[] naAffiliations;    // Affiliation Names
    SharedPreferences mySharedPrefs;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void setLayoutView() {
        this.view = LayoutInflater.from(this).inflate(R.layout.setup_agents, lnrContainer);

        // The store name and the "defaultOriginAgent" key must match wherever else the default
        // origin agent is read.
        mySharedPrefs = getSharedPreferences("salesMate", MODE_PRIVATE);
        sDefaultAgentKey = mySharedPrefs.getString("defaultOriginAgent", "");

        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            sAgentKey = extras.getString("AgentKey");
        }

        txtAgentId = (EditText) findViewById(R.id.txtAgentId);
        txtAgent = (EditText) findViewById(R.id.txtAgent);
        txtAddress1 = (EditText) findViewById(R.id.txtAddress1);
        txtAddress2 = (EditText) findViewById(R.id.txtAddress2);
        txtCity = (EditText) findViewById(R.id.txtCity);
        txtState = (EditText) findViewById(R.id.txtState);
        txtZip = (EditText) findViewById(R.id.txtZip);
        txtContact = (EditText) findViewById(R.id.txtContact);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtFax = (EditText) findViewById(R.id.txtFax);
        chkDefault = (CheckBox) findViewById(R.id.chkDefaultOrigin);

        tvAffiliation = (TextView)findViewById(R.id.tvAffiliation);

        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);

        // Set Button Events

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvAffiliation.setOnClickListener(new View.OnClickListener() {
                                                   public void onClick(View view) {
                                                       selectNextAffiliation();
                                                   }
                                               }
        );

        // loadAgent must run before loadAffiliations, because the latter compares each carrier
        // with agent.getAffiliation() to pick the starting index.
        loadAgent();

        loadAffiliations();
    }

    @Override
    protected void onPause() {

        // Saving here, before super.onPause, covers every way of leaving the screen, including
        // back navigation and the finish after a delete.
        saveAgent();

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        CreateMenu(menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuChoice(item);
    }

    // Create Menu
    private void CreateMenu(Menu menu) {

        // Item id 0 is the id MenuChoice checks for delete.
        MenuItem mnu1 = menu.add(0, 0, 0, "Delete");
        mnu1.setAlphabeticShortcut('d');
        mnu1.setIcon(R.drawable.ic_delete_black_24dp);

    }

    // Menu Choice
    private boolean MenuChoice(MenuItem item) {

        switch (item.getItemId()) {
            case 0:

                // Agents loaded as master, meaning column 10 equals 1 in loadAgent, are never
                // offered for deletion.
                if (!agent.getMaster()) {
                    // ALERT DIALOG
                    msgBox = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    msgBox.setMessage("Are You Sure you want to delete this Agent?");

                    msgBox.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Deletion proceeds only while agentCount() is above one.
                                    // Otherwise the user gets a message instead.
                                    if(dbHelper.agentCount() > 1) {
                                        String sAgentKey = agent.getAgentKey();
                                        boolean bDeleted = dbHelper.deleteAgent(sAgentKey);
                                        if (bDeleted) {
                                            Toast.makeText(getBaseContext(), "Agent Deleted", Toast.LENGTH_LONG).show();
                                            // Clearing the id makes the saveAgent() call from
                                            // onPause() skip the database write, so the deleted
                                            // agent is not written back; unchecking the box clears
                                            // it as the default origin.
                                            txtAgentId.setText("");
                                            chkDefault.setChecked(false);
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(getBaseContext(), "There must be at least 1 agent", Toast.LENGTH_LONG).show();
                                    }

                                    // Runs on both branches, whether or not the delete took place.
                                    dbHelper.close();

                                }
                            }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    msgBox.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });

                    msgBox.show();
                } else {
                    Toast.makeText(getBaseContext(), "Cannot Delete Master Agents", Toast.LENGTH_LONG).show();
                }

                return true;
        }
        return false;
    }

    private void saveAgent() {

        // A blank id field skips the database write entirely, but the default origin preference
        // below is still updated.
        if (!txtAgentId.getText().toString().trim().equalsIgnoreCase("")) {
            agent.setAgentKey(txtAgentId.getText().toString().trim());
            agent.setAgent(txtAgent.getText().toString().trim());
            agent.setAddress1(txtAddress1.getText().toString().trim());
            agent.setAddress2(txtAddress2.getText().toString().trim());
            agent.setCity(txtCity.getText().toString().trim());
            agent.setState(txtState.getText().toString().trim());
            agent.setZip(txtZip.getText().toString().trim());
            agent.setPhone1(txtPhone.getText().toString().trim());
            agent.setPhone2(txtFax.getText().toString().trim());
            agent.setContact(txtContact.getText().toString().trim());

            // The master flag and affiliation come from the agent object, not from any field.
            // Master is as loaded, and affiliation is as loaded or as last set by
            // selectNextAffiliation.
            dbHelper.editAgent(agent.getAgentKey(), agent.getAgent(), agent.getAddress1(), agent.getAddress2(),
                    agent.getCity(), agent.getState(), agent.getZip(), agent.getPhone1(),
                    agent.getPhone2(), agent.getContact(), agent.getMaster(),agent.getAffiliation());

            dbHelper.close();
        }

        // Save Default Setting
        SharedPreferences.Editor mySharedPrefsEditor = mySharedPrefs.edit();
        // An unchecked box clears the stored default only when it is this agent.
        if (chkDefault.isChecked()) {
            // Stores agent.getAgentKey(), which is the trimmed id text whenever the id field was
            // non-blank.
            mySharedPrefsEditor.putString("defaultOriginAgent", agent.getAgentKey());
        } else if (mySharedPrefs.getString("defaultOriginAgent", "").equalsIgnoreCase(agent.getAgentKey())) {
            mySharedPrefsEditor.putString("defaultOriginAgent", "");
        }
        // commit writes synchronously, so the preference is stored before onPause continues.
        mySharedPrefsEditor.commit();
    }

    private void loadAgent() {

        // Only the first row is used. Columns 0 to 11 map in order to key, name, two address
        // lines, city, state, zip, phone, fax, contact, master flag and affiliation.
        Cursor c = dbHelper.getAgent(sAgentKey);
        if (c.moveToFirst()) {
                agent.setAgentKey(c.getString(0));
                agent.setAgent(c.getString(1));
                agent.setAddress1(c.getString(2));
                agent.setAddress2(c.getString(3));
                agent.setCity(c.getString(4));
                agent.setState(c.getString(5));
                agent.setZip(c.getString(6));
                agent.setPhone1(c.getString(7));
                agent.setPhone2(c.getString(8));
                agent.setContact(c.getString(9));

                // Any value other than 1, including 0, counts as not master.
                int iMaster = c.getInt(10);
                if (iMaster==1) {
                    agent.setMaster(true);
                } else {
                    agent.setMaster(false);
                }

                agent.setAffiliation(c.getString(11));
        }
        c.close();
        dbHelper.close();

        // The fields are filled from the agent object even when no row was found.
        txtAgentId.setText(agent.getAgentKey());
        txtAgent.setText(agent.getAgent());
        txtAddress1.setText(agent.getAddress1());
        txtAddress2.setText(agent.getAddress2());
        txtCity.setText(agent.getCity());
        txtState.setText(agent.getState());
        txtZip.setText(agent.getZip());
        txtContact.setText(agent.getContact());
        txtPhone.setText(agent.getPhone1());
        txtFax.setText(agent.getPhone2());

        // The comparison ignores case, and the box is only ever set to true here, never cleared.
        if (sDefaultAgentKey.equalsIgnoreCase(agent.getAgentKey())) {
            chkDefault.setChecked(true);
        }
    }

    private void loadAffiliations() {

        // Populate Array
        Cursor c = null;
        // Adds one slot for the blank choice at index 0. For example, 3 carriers give nLen 4, with
        // the carriers at indexes 1 to 3.
        int nLen = dbHelper.carrierCount() + 1;
        aAffiliations = new String[nLen];
        aAffiliations[0] = "";
        naAffiliations = new String[nLen];
        naAffiliations[0] = "";

        int indexCount = 0;

        c = dbHelper.getCarriers();
        if (c.moveToFirst()) {
            do {
                indexCount = indexCount + 1;
                aAffiliations[indexCount] = c.getString(0);
                naAffiliations[indexCount] = c.getString(1);

                // Matching ignores case. If several carriers match, the last one read sets the
                // index.
                if (agent.getAffiliation().equalsIgnoreCase(aAffiliations[indexCount])) {
                    iCurAffiliation = indexCount;
                }

            } while (c.moveToNext());
        }

        c.close();
        dbHelper.close();

        if (nLen > 0) {

            // The label shows the key and then the name in parentheses. At index 0 both parts are
            // blank, giving "Affiliation:  () ".
            tvAffiliation.setText("Affiliation: " + aAffiliations[iCurAffiliation].toString() + " (" + naAffiliations[iCurAffiliation].toString() + ") ");

        }
    }

    private void selectNextAffiliation() {

        // Advances cyclically. With nLen 4, the index goes 1, 2, 3, then wraps to 0, the blank
        // affiliation.
        if (iCurAffiliation < (aAffiliations.length - 1)) {
            iCurAffiliation = iCurAffiliation + 1;
        } else {
            iCurAffiliation = 0;
        }

        tvAffiliation.setText("Affiliation: " + aAffiliations[iCurAffiliation].toString() + " (" + naAffiliations[iCurAffiliation].toString() + ") ");

        // Only the agent object changes here. The choice reaches the database on the next
        // saveAgent from onPause, and only if the id field is non-blank.
        agent.setAffiliation(aAffiliations[iCurAffiliation].toString());

    }



}
