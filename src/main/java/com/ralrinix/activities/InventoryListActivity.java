/*
 * Lists the inventory items of one customer's selected tag lot and lets the user switch lots, add
 * a lot, delete a range of items and attach notes, a signature or a report. setLayoutView builds
 * the lot spinner from the tag rows of the customer held in the static
 * CustomersAdapter.selectedCustomer. Each lot selection calls LoadInventoryData, which resolves
 * the tag, reloads the rows into the RecyclerView and caches the first and last item numbers and
 * the row count. The static tagKey carries the chosen tag across screens and across instances of
 * this activity, and onBackPressed clears it. Deletions run in the DeleteCall background task,
 * which drives the shared progress dialog and reloads the list when it is done.
 */
package com.ralrinix.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.adapters.InventoryListAdapter;
import com.ralrinix.models.CustomerData;
import com.ralrinix.models.InventoryData;
import com.ralrinix.models.TagData;
import com.ralrinix.utils.Utility;

import java.util.List;

/**
 * Receives delete taps from InventoryListAdapter through OnDeleteButtonClickListener, and
 * overrides BaseActivity's setLayoutView to do all view setup.
 */
public class InventoryListActivity extends BaseActivity implements InventoryListAdapter.OnDeleteButtonClickListener {
    static String LastColor = "";
    private static final int report_Code = 0;
    private static final int email_Code = 1;
    /**
     * Static, so the chosen tag key outlives this activity instance and a later setLayoutView
     * reselects the matching lot. A value of 0 means no tag is chosen, and onBackPressed resets it
     * to 0.
     */
    static int tagKey;
    /**
     * Rows of the current lot, replaced on every LoadInventoryData call; the tvLastTag handler
     * reads its size to find the last row.
     */
    List<InventoryData> inventoryData;
    private InventoryListAdapter inventoryAdapter;


    Spinner spinnerLotNo, spinnerColor;
    /**
     * Customer key, first taken from the CUST_ID extra and then overwritten from
     * CustomersAdapter.selectedCustomer in LoadInventoryData; the add-lot duplicate check reads
     * it.
     */
    int custKey = 0;
    View view;
    private TextView txtCount;
    /**
     * FirstTagNo, LastTagNo and HasAnyInventory are cached by LoadInventoryData and copied into
     * the TagData handed to InventoryActivity and into the signature range, so they reflect the
     * lot loaded last.
     */
    int FirstTagNo = 0;
    int LastTagNo = 0;
    boolean HasAnyInventory = false;

    @Override
    public void onBackPressed() {
        // The base handler runs first. PrimaryCustomerActivity is then started explicitly in Edit
        // mode, with the customer key under both CUST_ID and CustKey.
        super.onBackPressed();
        Intent primaryCustomerActivity = new Intent(this, PrimaryCustomerActivity.class);
        primaryCustomerActivity.putExtra("CUST_ID", CustomersAdapter.selectedCustomer.getCustKey());
        primaryCustomerActivity.putExtra("Mode", "Edit");
        primaryCustomerActivity.putExtra("CustKey", CustomersAdapter.selectedCustomer.getCustKey());
        // Clearing the static key makes the next opening of this screen fall back to the first lot
        // instead of this one.
        tagKey = 0;
        startActivity(primaryCustomerActivity);
        finish();
        // Zero resource ids suppress the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDeleteButtonClicked(List<InventoryData> inventoryData, int pos, int i) {
        String Item = inventoryData.get(pos).getItem();


        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.popup_delete_to, null);
        final Dialog popupWindow = new Dialog(this, R.style.ProgressDialog);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupWindow.setContentView(layout);
        popupWindow.setCancelable(false);
        EditText etItem1 = (EditText) layout.findViewById(R.id.etItem1);
        EditText etItem2 = (EditText) layout.findViewById(R.id.etItem2);
        Button btnSave = (Button) layout.findViewById(R.id.btnSave);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etItem2.clearFocus();
                InputMethodManager imm = (InputMethodManager) InventoryListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both fields are checked for blank input. Both go through Integer.parseInt, so
                // each must hold a plain integer.
                if (TextUtils.isEmpty(etItem1.getText().toString().trim())) {
                    Utility.showToast("Please enter First Item No.", InventoryListActivity.this);
                } else if (TextUtils.isEmpty(etItem2.getText().toString().trim())) {
                    Utility.showToast("Please enter Last Item No.", InventoryListActivity.this);
                } else {
                    int FirstItem = Integer.parseInt(etItem1.getText().toString().trim());
                    int LastItem = Integer.parseInt(etItem2.getText().toString().trim());

                    // When the last number is below the first, no dialog appears and the popup
                    // stays open for correction.
                    if (LastItem < FirstItem) {

                    } else {
                        AlertDialog.Builder alert =
                                new AlertDialog.Builder(InventoryListActivity.this);
                        alert.setTitle("Alert!");

                        // Equal numbers mean a single record, so the singular message is shown: 4
                        // and 4 gives "record", while 4 and 9 gives "records".
                        if (LastItem == FirstItem) {
                            alert.setMessage("You are about to delete selected record. Do you really want to proceed ?");
                        } else {
                            alert.setMessage("You are about to delete selected records. Do you really want to proceed ?");
                        }
                        alert.setCancelable(false);
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                etItem2.clearFocus();
                                InputMethodManager imm = (InputMethodManager) InventoryListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                                popupWindow.dismiss();

                                // The static tagKey is read when the user confirms, so it is the
                                // tag of the lot currently loaded. The task reloads the list when
                                // it finishes.
                                new DeleteCall(FirstItem, LastItem, CustomersAdapter.selectedCustomer.getCustKey(), tagKey).execute("");

                            }
                        });

                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }
            }
        });

        // The popup and the keyboard are shown only while the activity is not finishing.
        if (!isFinishing()) {
            popupWindow.show();
            // The layout is set after show() so the dialog spans the screen width and wraps its
            // height.
            popupWindow.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            etItem1.setText(Item);
            etItem2.setText(Item);
            // Focus goes to the last-number field and the keyboard is forced open, so the expected
            // edit is widening the range upward.
            etItem2.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Horizontal progress dialog, built once in setLayoutView and then shown, advanced and
     * dismissed by DeleteCall.
     */
    ProgressDialog pd;

    @Override
    public void setLayoutView() {
        // Inflates the screen into the lnrContainer supplied by BaseActivity and repurposes the
        // shared toolbar icons. imgFilter adds a lot, imgSerach opens the inventory editor,
        // imgHome opens TagHomeActivity, and imgCopy shows a delete icon and is handed to the list
        // adapter.
        view = LayoutInflater.from(this).inflate(
                R.layout.activity_inventory_list, lnrContainer);
        imgMenu.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        imgFilter.setVisibility(View.VISIBLE);
        imgSerach.setVisibility(View.VISIBLE);
        imgHome.setVisibility(View.VISIBLE);

        imgHome.setImageResource(R.drawable.ic_home_white_24dp);
        imgFilter.setImageResource(R.drawable.ic_note_add_white_24dp);
        imgSerach.setImageResource(R.drawable.ic_done_white_24dp);
        tvFirstTag.setVisibility(View.VISIBLE);
        tvLastTag.setVisibility(View.VISIBLE);
        tvTotalTags.setVisibility(View.VISIBLE);

        spinnerLotNo = (Spinner) findViewById(R.id.spinnerLotNo);
        spinnerColor = (Spinner) findViewById(R.id.spinnerColor);
        txtCount = (TextView) findViewById(R.id.txtCount);
        imgCopy.setImageResource(R.drawable.ic_delete_white_24dp);
        pd = new ProgressDialog(this, R.style.MyAlertDialogStyle);

        pd.setMessage("Deleting please wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);


        if (getIntent().hasExtra("CUST_ID")) {
            custKey = getIntent().getIntExtra("CUST_ID", 0);
        }

        // A missing static customer is replaced by an empty one, and only a key of 0 is replaced
        // by the CUST_ID extra, so an existing selection takes precedence over the extra.
        if (CustomersAdapter.selectedCustomer == null) {
            CustomersAdapter.selectedCustomer = new CustomerData();
        }
        if (CustomersAdapter.selectedCustomer.getCustKey() == 0) {
            CustomersAdapter.selectedCustomer.setCustKey(custKey);
        }
        //color
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, getResources().getStringArray(R.array.colors));
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
        spinnerColor.setAdapter(arrayAdapter);

        String SelectedColor = "";

        //tag & mode
        final List<TagData> data = dbHelper.getTagInfoData(CustomersAdapter.selectedCustomer.getCustKey());
        // Each spinner entry is lotId + " - " + tagMode, so lot "L7" in mode "M" reads "L7 - M".
        // The handlers split it back at the last hyphen, and positions in modes and data line up
        // one to one.
        final String[] modes = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            modes[i] = data.get(i).getLotId() + " - " + data.get(i).getTagMode();
        }


        // set the adapter to the spinner
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, modes);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
        spinnerLotNo.setAdapter(spinnerArrayAdapter);
        // Each selection, including programmatic ones, updates the counter, adopts that lot's tag
        // key and color, and reloads the list. The color spinner is set before LoadInventoryData
        // because that method reads it to find the tag.
        spinnerLotNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The counter is one-based: position 2 of 5 lots shows "3 of 5".
                txtCount.setText((position + 1) + " of " + modes.length);
                tagKey = data.get(position).getTagKey();
                ResetTagAndColor(position, data.get(position).getColor().trim(), data.size());
                LoadInventoryData();

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // A value of -1 means no lot matched, and ResetTagAndColor then leaves the lot spinner
        // where it is.
        int SelectedMode = -1;


        // With a remembered tagKey, the loop looks for its lot. With 0 it takes the first lot;
        // tagKey is then no longer 0, so later iterations search for that same key. An empty tag
        // list skips the loop, leaving SelectedMode at -1 and the color blank, so neither spinner
        // changes.
        for (int i = 0; i < data.size(); i++) {
            if (tagKey != 0) {
                if (tagKey == data.get(i).getTagKey()) {
                    SelectedColor = data.get(i).getColor();
                    SelectedMode = i;
                    break;
                }
            } else {
                if (data.size() > 0) {
                    tagKey = data.get(0).getTagKey();
                    SelectedColor = data.get(0).getColor();
                    SelectedMode = 0;
                }
            }
        }

        ResetTagAndColor(SelectedMode, SelectedColor, data.size());


        imgHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Here and in the handler below, the entry is split at its last "-", as in
                // LoadInventoryData, so a lot id that holds a hyphen is passed whole.
                if (spinnerLotNo.getSelectedItem() != null && spinnerColor.getSelectedItem() != null && tagKey != 0) {
                    String selectedItem = spinnerLotNo.getSelectedItem().toString();
                    String[] sptext = selectedItem.split("-(?=[^-]*$)");
                    Intent tagHomeActivity = new Intent(InventoryListActivity.this, TagHomeActivity.class);
                    tagHomeActivity.putExtra("lotid", sptext[0]);
                    tagHomeActivity.putExtra("mode", sptext[1]);
                    startActivity(tagHomeActivity);
                }
            }
        });
        // Together with the next handler, jumps to the first or last row. The adapter check means
        // nothing happens before a list has been loaded.
        tvFirstTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (inventoryAdapter != null) {
                    RecyclerView rvInventory = (RecyclerView) findViewById(R.id.rvInventory);
                    rvInventory.scrollToPosition(0);
                }
            }
        });
        tvLastTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (inventoryAdapter != null) {
                    RecyclerView rvInventory = (RecyclerView) findViewById(R.id.rvInventory);
                    rvInventory.scrollToPosition(inventoryData.size() - 1);
                }
            }
        });
        // Opens InventoryActivity for the selected lot. It passes a TagData built from the spinner
        // values and the values cached by the last LoadInventoryData, plus the spinner position
        // under the key SlectedItemPos.
        imgSerach.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (spinnerLotNo.getSelectedItem() != null && spinnerColor.getSelectedItem() != null) {
                    String Colors = spinnerColor.getSelectedItem().toString();
                    String sColors = "";
                    // Maps the color name to the two-letter code stored with tags; a name outside
                    // these six leaves an empty code.
                    if (Colors.equalsIgnoreCase("Red")) {
                        sColors = "RE";
                    } else if (Colors.equalsIgnoreCase("Green")) {
                        sColors = "GR";
                    } else if (Colors.equalsIgnoreCase("Blue")) {
                        sColors = "BL";
                    } else if (Colors.equalsIgnoreCase("Yellow")) {
                        sColors = "YE";
                    } else if (Colors.equalsIgnoreCase("White")) {
                        sColors = "WH";
                    } else if (Colors.equalsIgnoreCase("Orange")) {
                        sColors = "OR";
                    }

                    Log.e("Selected item>>", ">>" + spinnerLotNo.getSelectedItem());
                    String selectedItem = spinnerLotNo.getSelectedItem().toString();
                    String[] sptext = selectedItem.split("-(?=[^-]*$)");
                    // Lot id and mode are trimmed after the split, so "L7 - M" gives "L7" and "M".
                    TagData tagData = new TagData(CustomersAdapter.selectedCustomer.getCustKey(), tagKey, sptext[0].trim(), sptext[1].trim(), sColors, "", FirstTagNo, LastTagNo, HasAnyInventory);
                    Intent intent = new Intent(InventoryListActivity.this, InventoryActivity.class);
                    intent.putExtra("TagData", tagData);
                    intent.putExtra("SlectedItemPos", spinnerLotNo.getSelectedItemPosition());
                    startActivity(intent);
                }
            }
        });

        // Add-lot popup. It collects a lot number, mode, color and starting item number, inserts a
        // new tag row and goes straight to InventoryActivity to enter items.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final View layout;
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                layout = inflater.inflate(R.layout.popup_layout_add_tag, null);
                final Dialog popupWindow = new Dialog(InventoryListActivity.this, R.style.ProgressDialog);
                popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupWindow.setContentView(layout);
                popupWindow.setCancelable(false);
                popupWindow.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                popupWindow.setTitle("Tag Lot Information");
                TextView txtLotNo = (TextView) layout.findViewById(R.id.txtLotNo);
                final EditText etLotNo = (EditText) layout.findViewById(R.id.etLotNo);
                final EditText etItemNo = (EditText) layout.findViewById(R.id.etItemNo);
                final Spinner spMode = (Spinner) layout.findViewById(R.id.spMode);
                final Spinner spColors = (Spinner) layout.findViewById(R.id.spColors);
                LinearLayout button_holder = (LinearLayout) layout.findViewById(R.id.button_holder);

                Button btnSave = (Button) layout.findViewById(R.id.btnSave);
                Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
                // Some modes preset the color spinner: mode positions 2, 3, 4, 5 and 6 select
                // color positions 4, 6, 2, 3 and 1. Any other position leaves the color as it is.
                spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        if (spMode.getSelectedItemPosition() == 2) {
                            spColors.setSelection(4);
                        } else if (spMode.getSelectedItemPosition() == 3) {
                            spColors.setSelection(6);
                        } else if (spMode.getSelectedItemPosition() == 4) {
                            spColors.setSelection(2);
                        } else if (spMode.getSelectedItemPosition() == 5) {
                            spColors.setSelection(3);
                        } else if (spMode.getSelectedItemPosition() == 6) {
                            spColors.setSelection(1);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) InventoryListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        popupWindow.dismiss();
                    }
                });
                // The checks run in order and stop at the first failure. Position 0 of either
                // spinner counts as no choice, and a starting item that parses to 0 is rejected.
                btnSave.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(etLotNo.getText().toString())) {
                            Utility.showToast("Please enter Lot No.", InventoryListActivity.this);
                        } else if (spMode.getSelectedItemPosition() == 0) {
                            Utility.showToast("Please enter Mode.", InventoryListActivity.this);
                        } else if (spColors.getSelectedItemPosition() == 0) {
                            Utility.showToast("Please enter Color.", InventoryListActivity.this);
                        } else if (TextUtils.isEmpty(etItemNo.getText().toString()) || Integer.parseInt(etItemNo.getText().toString()) == 0) {
                            Utility.showToast("Please enter valid Starting Tag.", InventoryListActivity.this);
                        } else {

                            String sColors = "";
                            if (spColors.getSelectedItem().toString().equalsIgnoreCase("Red")) {
                                sColors = "RE";
                            } else if (spColors.getSelectedItem().toString().equalsIgnoreCase("Green")) {
                                sColors = "GR";
                            } else if (spColors.getSelectedItem().toString().equalsIgnoreCase("Blue")) {
                                sColors = "BL";
                            } else if (spColors.getSelectedItem().toString().equalsIgnoreCase("Yellow")) {
                                sColors = "YE";
                            } else if (spColors.getSelectedItem().toString().equalsIgnoreCase("White")) {
                                sColors = "WH";
                            } else if (spColors.getSelectedItem().toString().equalsIgnoreCase("Orange")) {
                                sColors = "OR";
                            }

                            // A lot number, mode and color already on file for this customer is
                            // refused with a toast instead of being inserted again.
                            if (dbHelper.getTagInfoData(custKey, etLotNo.getText().toString(), spMode.getSelectedItem().toString(), sColors) != null) {
                                Utility.showToast("Tag# and Mode already exists for this customer.", InventoryListActivity.this);
                            } else {
                                // The new tag key is one above the customer's highest, so 4
                                // becomes 5. It is stored in the static tagKey, so a later
                                // setLayoutView reselects the new lot.
                                tagKey = dbHelper.getMaxTagKey(custKey) + 1;
                                TagData tagData = new TagData(CustomersAdapter.selectedCustomer.getCustKey(), tagKey, etLotNo.getText().toString(), spMode.getSelectedItem().toString(), sColors, "", FirstTagNo, LastTagNo, HasAnyInventory);
                                dbHelper.insertCustTagInfo(tagData);
                                InventoryActivity.tagData = (TagData) getIntent().getSerializableExtra("TagData");
                                etLotNo.setText(etItemNo.getText().toString());

                                // The static fields of InventoryActivity are primed before it
                                // starts. lotNo takes the starting item number, and invKey is one
                                // above the highest inventory key for the new tag.
                                InventoryActivity.lotNo = etItemNo.getText().toString();
                                InventoryActivity.invKey = dbHelper.getMaxInvKey(CustomersAdapter.selectedCustomer.getCustKey(), tagKey) + 1;
                                Intent intent = new Intent(InventoryListActivity.this, InventoryActivity.class);
                                intent.putExtra("TagData", tagData);
                                intent.putExtra("ItemNo", etItemNo.getText().toString());
                                intent.putExtra("SlectedItemPos", spinnerLotNo.getSelectedItemPosition());
                                startActivity(intent);
                                InputMethodManager imm = (InputMethodManager) InventoryListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                popupWindow.dismiss();
                            }
                        }
                    }
                });

                // Mode and color choices come from R.array.modes and R.array.colors; the position
                // checks above depend on the order of these arrays.
                String mode[] = getResources().getStringArray(R.array.modes);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(InventoryListActivity.this, R.layout.simple_spinner_item, mode);
                arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
                spMode.setAdapter(arrayAdapter);

                String colors[] = InventoryListActivity.this.getResources().getStringArray(R.array.colors);
                final ArrayAdapter<String> arrayAdapterColor = new ArrayAdapter<String>(InventoryListActivity.this, R.layout.simple_spinner_item, colors);
                arrayAdapterColor.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
                spColors.setAdapter(arrayAdapterColor);


                if (!isFinishing()) {
                    popupWindow.show();
                    popupWindow.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    etLotNo.requestFocus();
                    InputMethodManager imm = (InputMethodManager) InventoryListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });


        // The toolbar back icon takes the same path as the system back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getSelectedItem is null when the customer has no lots, so the list is loaded here only
        // if a lot exists.
        if (spinnerLotNo.getSelectedItem() != null) {
            LoadInventoryData();
        }
    }

    /**
     * Resolves the selected lot to a tag and rebuilds the list. The spinner entry is split at its
     * last hyphen into lot id and mode, the color name becomes its code, and the tag matching
     * customer, lot, mode and color is looked up. With no match, tagKey falls back to the
     * customer's highest tag key. Both spinners must have a selection before this is called.
     */
    public void LoadInventoryData() {

        String Colors = spinnerColor.getSelectedItem().toString();
        String sColors = "";
        if (Colors.equalsIgnoreCase("Red")) {
            sColors = "RE";
        } else if (Colors.equalsIgnoreCase("Green")) {
            sColors = "GR";
        } else if (Colors.equalsIgnoreCase("Blue")) {
            sColors = "BL";
        } else if (Colors.equalsIgnoreCase("Yellow")) {
            sColors = "YE";
        } else if (Colors.equalsIgnoreCase("White")) {
            sColors = "WH";
        } else if (Colors.equalsIgnoreCase("Orange")) {
            sColors = "OR";
        }

        final String selectedItem = spinnerLotNo.getSelectedItem().toString();
        // "L7 - M" has its last hyphen at index 3, which gives lotId "L7" and mode "M" after
        // trimming.
        int index = selectedItem.lastIndexOf("-");
        final String lotId = selectedItem.substring(0, index).trim();
        final String mode = selectedItem.substring(index + 1).trim();
        custKey = CustomersAdapter.selectedCustomer.getCustKey();
        TagData tagData = dbHelper.getTagInfoData(CustomersAdapter.selectedCustomer.getCustKey(), lotId, mode, sColors);
        if (tagData != null) {
            tagKey = tagData.getTagKey();
        } else {
            tagKey = dbHelper.getMaxTagKey(CustomersAdapter.selectedCustomer.getCustKey());
        }

        // Rows are fetched by customer, lot id and mode only; the color does not narrow them.
        inventoryData = dbHelper.getInventoryData(custKey, lotId, mode);
        if (inventoryData.size() > 0) {
            // First and last item numbers come from the first and last rows, so every item must
            // hold a plain integer. Rows 3, 5 and 12 give 3 and 12.
            FirstTagNo = Integer.parseInt(inventoryData.get(0).getItem());
            LastTagNo = Integer.parseInt(inventoryData.get(inventoryData.size() - 1).getItem());

        } else {
            FirstTagNo = 0;
            LastTagNo = 0;
        }

        if (inventoryData.size() > 0) {
            HasAnyInventory = true;
        } else {
            HasAnyInventory = false;
        }

        // A zero hides the label. Otherwise numbers are zero-padded to three digits, so 3 to 12
        // with three rows reads "003 to 012 (3#'s)" across the three labels.
        if (FirstTagNo > 0) {
            tvFirstTag.setText(String.format("%03d", FirstTagNo) + " ");
        } else {
            tvFirstTag.setText("");
        }


        if (LastTagNo > 0) {
            tvLastTag.setText("to " + String.format("%03d", LastTagNo));
        } else {
            tvLastTag.setText("");
        }

        if (inventoryData.size() > 0) {
            tvTotalTags.setText(" (" + inventoryData.size() + "#'s)");
        } else {
            tvTotalTags.setText("");
        }
        // A new adapter is built on every load, and it also receives imgCopy, imgHome and
        // dbHelper.
        inventoryAdapter = new InventoryListAdapter(this, inventoryData, custKey, this, imgCopy, dbHelper, imgHome);
        RecyclerView rvInventory = (RecyclerView) findViewById(R.id.rvInventory);
        rvInventory.setLayoutManager(new LinearLayoutManager(this));
        rvInventory.setHasFixedSize(true);
        rvInventory.setItemAnimator(new DefaultItemAnimator());
        rvInventory.setAdapter(inventoryAdapter);

        // When the static InventoryActivity.invKey is set, the list scrolls to the row before it,
        // so invKey 5 scrolls to position 4; otherwise it scrolls to the top.
        if (InventoryActivity.invKey > 0) {
            rvInventory.scrollToPosition(InventoryActivity.invKey - 1);
        } else {
            rvInventory.scrollToPosition(0);
        }

    }

    /**
     * Returns the text of the selected lot entry, in the "lotId - mode" form.
     */
    public String spinnerItem() {
        return spinnerLotNo.getSelectedItem().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        CreateMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        return MenuChoice(item);
    }

    /**
     * Item ids 0, 1 and 2 are the cases MenuChoice switches on.
     */
    private void CreateMenu(Menu menu) {
        MenuItem mnu1 = menu.add(0, 0, 0, "Notes");
        {
            mnu1.setAlphabeticShortcut('n');
            mnu1.setIcon(R.drawable.ic_note_add_black_24dp);
        }
        MenuItem mnu2 = menu.add(0, 1, 0, "Signature");
        {
            mnu2.setAlphabeticShortcut('s');
            mnu2.setIcon(R.drawable.ic_edit_black_24dp);
        }
        MenuItem mnu3 = menu.add(0, 2, 0, "Reports");
        {
            mnu3.setAlphabeticShortcut('s');
            mnu3.setIcon(R.drawable.ic_report_black_24dp);
        }
    }

    /**
     * The notes, signature and report actions all act on the static tagKey of the lot currently
     * loaded.
     */
    private boolean MenuChoice(MenuItem item) {
        switch (item.getItemId()) {
            case 0:

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View layout = inflater.inflate(R.layout.popup_add_note, null);
                final Dialog popupWindow = new Dialog(this, R.style.ProgressDialog);
                popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupWindow.setContentView(layout);
                popupWindow.setCancelable(false);
                final EditText etNotes = (EditText) layout.findViewById(R.id.etNotes);
                Button btnSave = (Button) layout.findViewById(R.id.btnSaveNote);
                Button btnCancel = (Button) layout.findViewById(R.id.btnCancelNote);
                final Button btnDelete = (Button) layout.findViewById(R.id.btnDeleteNote);
                // Existing notes for this customer and tag prefill the field.
                etNotes.setText(dbHelper.getNotes(CustomersAdapter.selectedCustomer.getCustKey(), tagKey) + "");


                // Deleting stores an empty note for the tag and closes the popup.
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        dbHelper.updateNotes(CustomersAdapter.selectedCustomer.getCustKey(), tagKey, "");
                        etNotes.setText("");
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                });

                btnSave.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        InputMethodManager imm = (InputMethodManager) InventoryListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        // Save the notes for this tag.
                        dbHelper.updateNotes(CustomersAdapter.selectedCustomer.getCustKey(), tagKey, etNotes.getText().toString());
                    }
                });

                if (!isFinishing()) {
                    popupWindow.show();
                    popupWindow.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    etNotes.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }

                return true;

            case 1:

                // The signature screen opens only for a chosen tag and receives the cached range,
                // such as "003 to 012".
                if (tagKey != 0) {
                    Intent signature = new Intent(InventoryListActivity.this, SignatureActivity.class);
                    signature.putExtra("ItemsNo", String.format("%03d", FirstTagNo) + " to " + String.format("%03d", LastTagNo));
                    startActivity(signature);
                }
                return true;

            case 2:
                Intent printGrid = new Intent(this, PrintScreenActivity.class);
                Bundle b = new Bundle();

                printGrid.putExtras(b);
                // Started for a result under report_Code, with an empty bundle of extras.
                startActivityForResult(printGrid, report_Code);
                return true;

        }
        return false;
    }

    /**
     * Selects the lot at pos and the color whose code is given; the parameter LastColor is read,
     * not the static field of that name. Codes RE, GR, BL, YE, WH and OR pick color positions 1 to
     * 6. A blank or unknown code leaves the color spinner unchanged.
     */
    private void ResetTagAndColor(int pos, String LastColor, int tagCount) {
        if (pos >= 0) {
            spinnerLotNo.setSelection(pos);
            txtCount.setText((pos + 1) + " of " + tagCount);
        }

        if (!LastColor.trim().equalsIgnoreCase("")) {
            if (LastColor.trim().equalsIgnoreCase("RE")) {
                spinnerColor.setSelection(1);
            } else if (LastColor.trim().equalsIgnoreCase("GR")) {
                spinnerColor.setSelection(2);
            } else if (LastColor.trim().equalsIgnoreCase("BL")) {
                spinnerColor.setSelection(3);
            } else if (LastColor.trim().equalsIgnoreCase("YE")) {
                spinnerColor.setSelection(4);
            } else if (LastColor.trim().equalsIgnoreCase("WH")) {
                spinnerColor.setSelection(5);
            } else if (LastColor.trim().equalsIgnoreCase("OR")) {
                spinnerColor.setSelection(6);
            }
        }
    }

    /**
     * Deletes item numbers FirstItem to LastItem of one tag off the UI thread. It then calls a
     * DECREMENT position update with the number of rows actually deleted.
     */
    private class DeleteCall extends AsyncTask<String, String, String> {
        int FirstItem;
        int LastItem;
        int CustKey;
        int TagKey;

        public DeleteCall(int FirstItem, int LastItem, int CustKey, int TagKey) {
            this.FirstItem = FirstItem;
            this.LastItem = LastItem;
            this.CustKey = CustKey;
            this.TagKey = TagKey;
        }

        @Override
        protected String doInBackground(String... strings) {
            int step = 0;
            int FirstID = 0;
            int invKey = 0;
            int Deletedcount = 0;
            // Walks from the last number down to the first, publishing one progress step per
            // number whether or not a row exists, so progress ends at LastItem - FirstItem + 1.
            for (int i = LastItem; i >= FirstItem; i--) {
                step = step + 1;
                publishProgress("" + step);
                final List<InventoryData> inventoryData = dbHelper.getInventoryData(CustKey, String.valueOf(i), TagKey, "EXACT", 0);
                if (inventoryData.size() > 0) {
                    // FirstID is the first number found on this downward walk, which is the
                    // highest existing one, and invKey is that row's key.
                    if (FirstID == 0) {
                        FirstID = i;
                    }
                    if(i==FirstID){
                        invKey=inventoryData.get(0).getInvKey();
                    }
                    // Deletion uses the selected customer's key together with the row's own tag
                    // and inventory keys.
                    dbHelper.deleteTags(CustomersAdapter.selectedCustomer.getCustKey(), inventoryData.get(0).getTagKey(), inventoryData.get(0).getInvKey());
                    Deletedcount = Deletedcount + 1;
                }
            }

            // The row keyed invKey + 1 is looked up, and if present updateInvPos gets DECREMENT
            // and the deleted count. Deleting 3 to 5 where only 5 and 3 exist gives FirstID 5,
            // invKey from row 5 and a count of 2. If no row was found, invKey stays 0 and key 1 is
            // looked up.
            final List<InventoryData> inventoryDataSpecific = dbHelper.getInventoryData(CustKey, String.valueOf(LastItem), TagKey, "EXACTINVKEY", invKey + 1);
            if (inventoryDataSpecific.size() > 0) {
                dbHelper.updateInvPos(inventoryDataSpecific.get(0).getInvKey(), CustomersAdapter.selectedCustomer.getCustKey(), inventoryDataSpecific.get(0).getTagKey(), inventoryDataSpecific.get(0).getItem(), "DECREMENT", Deletedcount);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after the background work; it closes the dialog and reloads,
            // so the list and the range labels show the remaining rows.
            pd.dismiss();
            LoadInventoryData();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Each step published by doInBackground becomes the bar's progress value.
            pd.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }
    }
}
