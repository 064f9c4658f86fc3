/*
 * Closes a tag-entry popup on click: the text field loses focus, the soft keyboard for the
 * layout's window is hidden through the activity's input service, and then the dialog is
 * dismissed.
 */
package com.ralrinix.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class DismissPopupClickListener implements View.OnClickListener {

    final EditText etTagNo;
    final View layout;
    final Dialog popupWindow;
    final InventoryActivity activity;

    DismissPopupClickListener(InventoryActivity activity, EditText text, View view, Dialog dialog) {
        this.activity = activity;
        etTagNo = text;
        layout = view;
        popupWindow = dialog;
    }

    @Override
    public void onClick(View v) {
        etTagNo.clearFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(layout.getWindowToken(), 0);
        popupWindow.dismiss();
    }
}
