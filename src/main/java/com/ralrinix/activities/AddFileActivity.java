/*
 * Shows a small window for entering an id or name and a description, then returns both to the
 * caller as one result. The "Screen" extra picks the labels and limits: "Carrier" gives a
 * 4-character uppercased id, "Agent" gives id labels, and anything else widens the name field.
 * When Save is pressed the trimmed texts are joined into a pipe-delimited string and passed back
 * with RESULT_OK before the activity closes.
 */
package com.ralrinix.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrinix.R;

public class AddFileActivity extends Activity {

    EditText txtName, txtDescription;
    TextView tvName, tvDescription;
    String sScreen = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
                the method call for removing the title bar
                this is need to be called before setting any content
                (in this case we use setContentView() later in our code ).
        */
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the view
        setContentView(R.layout.addfile);

        // Copying the current attributes first keeps every other window setting, so only the size
        // changes: full screen width, and a height that follows the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);


        // Without extras, sScreen keeps its empty default and the layout falls through to the last
        // branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sScreen = extras.getString("Screen");
        }

        tvName = (TextView) findViewById(R.id.lblName);
        txtName = (EditText) findViewById(R.id.txtName);
        tvDescription = (TextView) findViewById(R.id.lblDescription);
        txtDescription = (EditText) findViewById(R.id.txtDescription);

        // The default limit is 100 characters, and the Agent branch keeps it; the Carrier branch
        // replaces this filter array.
        txtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});


        if (sScreen.equalsIgnoreCase("Carrier")) {
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(4);

            tvName.setText("Carrier Id");

            txtName.setHint("Id");
            txtName.setFilters(fArray);
            txtName.setWidth(100);
            // setFilters replaces the whole array, so this call supersedes the one two lines up:
            // the id is capped at 4 characters and uppercased, so typing "abcde" leaves "ABCD".
            txtName.setFilters(new InputFilter[]{fArray[0], new InputFilter.AllCaps()});

            tvDescription.setText("Carrier");
            txtDescription.setHint("Carrier");
        } else if (sScreen.equalsIgnoreCase("Agent")) {
            tvName.setText("Agent Id");

            txtName.setHint("Id");

            tvDescription.setText("Agent");
            txtDescription.setHint("Agent");

        } else
            txtName.setWidth(500);

        Button btnSaveFile = (Button) findViewById(R.id.btnSaveFile);
        btnSaveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each trimmed field is followed by a pipe, so "CR01" and "North Line" give
                // "CR01|North Line|", and two empty fields give "||"; the string travels as the
                // Intent's data Uri.
                String sReturnData = txtName.getText().toString().trim() + "|" + txtDescription.getText().toString().trim() + "|";

                Intent i = new Intent();
                i.setData(Uri.parse(sReturnData));
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }
}
