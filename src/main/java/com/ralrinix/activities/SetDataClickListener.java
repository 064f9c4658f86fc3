package com.ralrinix.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Click listener that holds the values captured when a dialog is built and hands them to
 * InventoryActivity.addArticleData, so each dialog needs its own instance.
 */
public final class SetDataClickListener implements View.OnClickListener {
    private final InventoryActivity activity;
    private final EditText text;
    private final int firstInt;
    private final int secondInt;
    private final String firstString;
    private final String secondString;
    private final View dialogView;
    private final Dialog dialog;

    public SetDataClickListener(InventoryActivity activity, EditText text, int firstInt, int secondInt, String firstString, String secondString, View dialogView, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.firstString = firstString;
        this.secondString = secondString;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The captured values go first, followed by the view that was clicked.
        InventoryActivity.addArticleData(this.activity, this.text, this.firstInt, this.secondInt, this.firstString, this.secondString, this.dialogView, this.dialog, view);
    }
}
