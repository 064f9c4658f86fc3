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
    private final int type;
    private final int key;
    private final String keyField;
    private final String keyValue;
    private final View dialogView;
    private final Dialog dialog;

    public SetDataClickListener(InventoryActivity activity, EditText text, int type, int key, String keyField, String keyValue, View dialogView, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.type = type;
        this.key = key;
        this.keyField = keyField;
        this.keyValue = keyValue;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The captured values go first, followed by the view that was clicked.
        InventoryActivity.addArticleData(this.activity, this.text, this.type, this.key, this.keyField, this.keyValue, this.dialogView, this.dialog, view);
    }
}
