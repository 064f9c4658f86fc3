package com.ralrinix.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Same as SetDataClickListener, except that the captured values are forwarded to
 * InventoryActivity.addSymbolData.
 */
public final class SetSymbolDataClickListener
  implements View.OnClickListener
{
  private final InventoryActivity activity;
  private final EditText text;
  private final int firstInt;
  private final int secondInt;
  private final String firstString;
  private final String secondString;
  private final View dialogView;
  private final Dialog dialog;
  
  public SetSymbolDataClickListener(InventoryActivity activity, EditText text, int firstInt, int secondInt, String firstString, String secondString, View dialogView, Dialog dialog)
  {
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
  public final void onClick(View view)
  {
    // The clicked view is passed as the last argument, after the captured values.
    InventoryActivity.addSymbolData(this.activity, this.text, this.firstInt, this.secondInt, this.firstString, this.secondString, this.dialogView, this.dialog, view);
  }
}
