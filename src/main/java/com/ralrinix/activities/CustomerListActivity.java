/*
 * Shows the customers stored in the local database as a RecyclerView list. The list is sorted by a
 * column and direction saved in shared preferences and can be limited to one saved status.
 * setLayoutView inflates the screen, builds two maps keyed by sort position, wires the toolbar
 * icons and fills the list through populateList. showSortingDialog saves a new column and
 * direction, then calls populateList again. onDeleteButtonClicked asks for confirmation, deletes
 * the selected customers from the database and from the shared customers list, then rebinds the
 * adapter.
 */
package com.ralrinix.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.models.CustomerData;
import com.ralrinix.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CustomerListActivity extends BaseActivity implements CustomersAdapter.OnDeleteButtonClickListener {
    private View view;
    private CustomersAdapter customersAdapter;
    private Dialog dialog;
    private AlertDialog.Builder msgBox;
    RecyclerView recyclerView;
    /**
     * One list shared by every step. populateList clears and refills it, and deletion removes
     * entries from it by index, so it must stay in the same order as the rows the adapter shows.
     */
    List<CustomerData> customers = new ArrayList<CustomerData>();
    /**
     * Raw maps keyed by Integer spinner position. hmFilters gives the ORDER BY column for a
     * position and hmTypes gives the matching spinner label.
     */
    HashMap hmFilters = new HashMap();
    HashMap hmTypes = new HashMap();

    @Override
    public void setLayoutView() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_customer_list, lnrContainer);

        imgSerach.setVisibility(View.VISIBLE);
        imgFilter.setVisibility(View.VISIBLE);
        // imgCopy is shown with a delete icon and is passed to the adapter, which gets it back
        // after deletion. The confirmation handlers then hide it again.
        imgCopy.setImageResource(R.drawable.ic_delete_white_24dp);

        // Keys are spinner positions. This order must match hmTypes and the spinner labels in
        // showSortingDialog, because the selected position is stored and then looked up here to
        // get the ORDER BY column.
        hmFilters.put(0, "customers.lastName");
        hmFilters.put(1, "customers.firstName");
        hmFilters.put(2, "addresses.city");
        hmFilters.put(3, "addresses.state");
        hmFilters.put(4, "addresses.zip");
        hmFilters.put(5, "customers.estimateDate");

        hmTypes.put(0, "Last Name");
        hmTypes.put(1, "First Name");
        hmTypes.put(2, "City");
        hmTypes.put(3, "State");
        hmTypes.put(4, "Zip");
        hmTypes.put(5, "Estimate Date");

        msgBox = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortingDialog();
            }
        });

        // Tapping imgSerach opens PrimaryCustomerActivity in "New" mode with an empty CustKey. It
        // then finishes this screen and turns off the transition animation.
        imgSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(CustomerListActivity.this, PrimaryCustomerActivity.class);
                i.putExtra("Mode", "New");
                i.putExtra("CustKey", "");
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        // Any exception from populateList is only printed. A failed query then leaves the screen
        // without a bound list rather than stopping setup.
        try {
            populateList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteButtonClicked(final List<CustomerData> customerdata, int position, int selectedCount) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        if (selectedCount == 1) {
            builder.setMessage("You are about to delete selected customer. Do you really want to proceed ?");
        } else {
            builder.setMessage("You are about to delete selected customers. Do you really want to proceed ?");
        }
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


                // Walk backwards so that removing index i never shifts rows not yet visited. Each
                // index is removed from customers, so customerdata must have the same order and length
                // as customers.
                for (int i = customerdata.size() - 1; i >= 0; i--) {

                    if (customerdata.get(i).isSelected()) {

                        // The database rows are deleted by the customer's id before the entry is
                        // removed from the in-memory list.
                        dbHelper.deleteCustomer(customerdata.get(i).getId());
                        dbHelper.deleteCustomerAllData(customerdata.get(i).getId());

                        customers.remove(i);
                    }

                }


                // After removals the same adapter is given the shortened list and set on the
                // RecyclerView again, so every row is rebound without the deleted customers.
                customersAdapter.setData(customers);
                recyclerView.setAdapter(customersAdapter);

                if (customersAdapter != null) {
                    customersAdapter.hideAllBoxes();
                    imgCopy.setVisibility(View.GONE);
                }
            }
        });


        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (customersAdapter != null) {
                    customersAdapter.hideAllBoxes();
                    imgCopy.setVisibility(View.GONE);
                }
            }
        });
        builder.show();
    }


    /**
     * Builds a new dialog on every call and keeps it in the dialog field, so the Apply, Cancel and
     * error paths can all dismiss it.
     */
    public void showSortingDialog() {

        dialog = new Dialog(this, R.style.cust_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setContentView(R.layout.customerlistsorting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        // These labels must keep the same order as the keys of hmTypes and hmFilters, because the
        // spinner position is what gets saved.
        String[] strSpinValueInitial = new String[]{"Last Name", "First Name", "City", "State", "Zip", "Estimate Date"};

        final TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_txtTitle);
        final Spinner spSortType = (Spinner) dialog.findViewById(R.id.sp_filter);
        final RadioButton ra_Ascending = (RadioButton) dialog.findViewById(R.id.rdascending);
        final RadioButton ra_Descending = (RadioButton) dialog.findViewById(R.id.rddescending);
        Button btnApply = (Button) dialog.findViewById(R.id.btnApply);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_cancel);


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustomerListActivity.this, R.layout.filter_spinner, R.id.sort_value, strSpinValueInitial);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
        spSortType.setAdapter(adapter);

        // A saved position is turned back into a label through hmTypes and then found in this
        // array. Because the orders match, saved 3 gives "State", which is found at index 3.
        if (Utils.getSharedPreInt(this, Utils.SORTING_TYPE) == 0) {
            spSortType.setSelection(0);
        } else {
            spSortType.setSelection(Arrays.asList(strSpinValueInitial).indexOf(hmTypes.get(Utils.getSharedPreInt(this, Utils.SORTING_TYPE))));
        }
        tvTitle.setText("Sorting");
        ra_Ascending.setVisibility(View.VISIBLE);
        ra_Descending.setVisibility(View.VISIBLE);

        // The saved direction is compared with the radio buttons' text. If neither matches, for
        // example when no direction has been saved yet, Ascending is checked by default.
        if (ra_Descending.getText().equals(Utils.getSharedPreString(this, Utils.SORTING_ORDER))) {
            Log.v("", "Descending>>>>" + ra_Descending.getText());
            ra_Descending.setChecked(true);
        } else if (ra_Ascending.getText().equals(Utils.getSharedPreString(this, Utils.SORTING_ORDER))) {
            Log.v("", "Ascending>>>" + ra_Ascending.getText());
            ra_Ascending.setChecked(true);
        } else {
            Log.v("", "Ascending>>>>>>>>>>>>>>>>>>>>>>" + ra_Ascending.getText());
            ra_Ascending.setChecked(true);
        }

        ra_Ascending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        ra_Descending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });


        // The chosen column is written to preferences as soon as it is picked, not when Apply is
        // pressed. Pressing Cancel afterwards still leaves the new column in place for the next
        // populateList.
        spSortType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                Utils.setSharedPreInt(CustomerListActivity.this, Utils.SORTING_TYPE, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The code above always checks one button. This toast only shows if both have
                    // somehow become unchecked.
                    if (!ra_Ascending.isChecked() && !ra_Descending.isChecked()) {
                        Toast.makeText(CustomerListActivity.this, "Please select your order for sorting list...", Toast.LENGTH_SHORT).show();
                    } else {
                        if (ra_Ascending.isChecked()) {
                            Utils.setSharedPreString(CustomerListActivity.this, Utils.SORTING_ORDER, "Ascending");
                        } else if (ra_Descending.isChecked()) {
                            Utils.setSharedPreString(CustomerListActivity.this, Utils.SORTING_ORDER, "Descending");
                        }
                        // populateList reads the direction from preferences, so it must run after
                        // the direction is saved. If it throws, the dialog is still dismissed in
                        // the catch block.
                        populateList();

                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        try {
            // Skips showing the dialog when the activity is already finishing, since a dialog
            // cannot attach to a closing window.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds everything on each call: a new adapter, a fresh query, one CustomerData per
     * customer row, and a newly bound RecyclerView.
     */
    private void populateList() {
        customersAdapter = new CustomersAdapter(this, this, imgCopy);
        String sort = null;
        // Only "Descending", in any case, gives DESC. Any other saved value gives ASC.
        if (Utils.getSharedPreString(this, Utils.SORTING_ORDER).equalsIgnoreCase("Descending")) {
            sort = "DESC";
        } else {
            sort = "ASC";
        }
        // A null or empty saved status means no filter. Any other value is passed as the extra
        // status argument of getCustomerList.
        String status = "All Customers";
        if (Utils.getSharedPreString(this, Utils.CUSTOMER_STATUS) != null && !Utils.getSharedPreString(this, Utils.CUSTOMER_STATUS).equalsIgnoreCase("")) {
            status = Utils.getSharedPreString(this, Utils.CUSTOMER_STATUS);
        }
        Cursor mCursor = null;
        if (status.equalsIgnoreCase("All Customers")) {
            // The saved position picks the column, so position 2 with ASC sorts by
            // "addresses.city" ascending.
            mCursor = dbHelper.getCustomerList(hmFilters.get(Utils.getSharedPreInt(this, Utils.SORTING_TYPE)).toString(), sort);
        } else {
            mCursor = dbHelper.getCustomerList(hmFilters.get(Utils.getSharedPreInt(this, Utils.SORTING_TYPE)).toString(), sort, status);
        }
        // Clearing first keeps repeated calls, such as after Apply, from adding duplicate
        // customers.
        customers.clear();
        if (mCursor.moveToFirst()) {
            do {
                CustomerData data = new CustomerData();
                // Runs one address query per customer row, and each address cursor is closed
                // before moving on.
                Cursor mCursorAddress = dbHelper.getCustAddresses(mCursor.getInt(mCursor.getColumnIndex("_id")));
                // Only the destination row (type "DE") is read. Without one the destination stays
                // unset; origin and extra stops are ignored.
                if (mCursorAddress.moveToFirst()) {
                    do {
                        // Address columns are read by position: 2 is the type, and 5 and 6 are the
                        // city and state. If several destination rows exist, the last one read
                        // wins.
                        if ("DE".equalsIgnoreCase(mCursorAddress.getString(2))) {
                            data.setCityDest(mCursorAddress.getString(5));
                            data.setStateDest(mCursorAddress.getString(6));
                        }
                    } while (mCursorAddress.moveToNext());
                }
                mCursorAddress.close();

                // These address fields come from fixed column positions of the customer query, so
                // they depend on that query's column order. The fields below are read by column
                // name.
                data.setAddress1(mCursor.getString(3));
                data.setCity(mCursor.getString(5));
                data.setState(mCursor.getString(6));
                data.setZip(mCursor.getString(7));


                data.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
                data.setFirstName(mCursor.getString(mCursor.getColumnIndex("firstName")));
                data.setLastName(mCursor.getString(mCursor.getColumnIndex("lastName")));
                data.setEstimateDate(mCursor.getString(mCursor.getColumnIndex("estimateDate")));
                data.setEstimateTime(mCursor.getString(mCursor.getColumnIndex("estimateTime")));
                data.setLoadDate1(mCursor.getString(mCursor.getColumnIndex("loadDate1")));
                data.setLoadDate2(mCursor.getString(mCursor.getColumnIndex("loadDate2")));
                data.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
                customers.add(data);
            } while (mCursor.moveToNext());
        }
        mCursor.close();


        customersAdapter.setData(customers);

        // The view lookup, layout manager and animator are set again on every call, replacing the
        // ones from the previous call.
        recyclerView = (RecyclerView) findViewById(R.id.rvCustomer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(customersAdapter);

    }
}
