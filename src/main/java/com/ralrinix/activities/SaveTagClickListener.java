/*
 * Handles the save button of a tag popup. For a non-empty entry it closes the popup and keyboard,
 * then starts the activity's saveDbCall task only if the entered count plus the lot number stays
 * below 1000.
 */
package com.ralrinix.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralrinix.models.InventoryData;
import com.ralrinix.utils.Utility;

import java.util.List;

class SaveTagClickListener implements View.OnClickListener {

    final EditText etTagNo;
    final View layout;
    final Dialog popupWindow;
    final List invList;
    final InventoryActivity activity;

    SaveTagClickListener(InventoryActivity activity, EditText text, View view, Dialog dialog, List list) {
        this.activity = activity;
        etTagNo = text;
        layout = view;
        popupWindow = dialog;
        invList = list;
    }

    @Override
    public void onClick(View v) {
        // A blank or whitespace-only entry does nothing and leaves the popup open; a non-numeric
        // entry makes parseInt below throw NumberFormatException.
        if (!TextUtils.isEmpty(etTagNo.getText().toString().trim())) {

            //dismiss the popup window
            etTagNo.clearFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(layout.getWindowToken(), 0);
            popupWindow.dismiss();

            // The popup is already closed here, so a rejected sum is told in a message. For
            // example, tag 40 with lot 960 gives 1000 and is not saved.
            if ((Integer.parseInt(etTagNo.getText().toString().trim()) + Integer.valueOf(activity.etLotNo_getText().trim())) < 1000) {
                int copies = Integer.parseInt(etTagNo.getText().toString().trim());
                // The task gets the lot before the one shown; for example, lot 5 with 3 copies
                // passes 3 and 4.
                int prevLotNo = Integer.valueOf(activity.etLotNo_getText().trim()) - 1;
                // The first list entry's key goes into the shared static invKey, so the list must
                // not be empty.
                InventoryActivity.invKey = Integer.valueOf(((InventoryData) invList.get(0)).getInvKey());
                activity.new saveDbCall(copies, prevLotNo).execute("");
            } else {
                Utility.showToast("Copies can only go up to item 999.", activity);
            }
        }
    }
}
