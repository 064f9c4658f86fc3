/*
 * A date picker dialog whose title always shows a caller-supplied message instead of the picked
 * date. updateTitle applies that message at construction, on every picker change, and in
 * updateDate, which stores the new message before moving the picker.
 */
package com.ralrinix.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class DatePickerDialog2 extends DatePickerDialog {

    String cMsg = "";
    public DatePickerDialog2(Context context, int theme,
                             OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, String cMsg){
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        this.cMsg = cMsg;
        updateTitle();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // Only resets the title from cMsg and does not call super, so picking a date never
        // replaces the message.
        updateTitle();
    }

    public  void updateDate(int year, int monthOfYear, int dayOfMonth, String cMsg) {
        // cMsg is assigned before super.updateDate so any title refresh during the move already
        // uses the new message.
        this.cMsg = cMsg;
        updateTitle();
        super.updateDate(year, monthOfYear, dayOfMonth);
    }

    private void updateTitle() {
       setTitle(cMsg);
    }

}
