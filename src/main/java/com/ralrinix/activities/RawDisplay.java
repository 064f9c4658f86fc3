/*
 * Shows the text passed in the "RawData" intent extra in one label under a "Raw Display" header,
 * with a back arrow that returns to the previous screen.
 */
package com.ralrinix.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;

public class RawDisplay extends BaseActivity {
    View view;

    @Override
    public void setLayoutView() {
        view = LayoutInflater.from(this).inflate(R.layout.testdisplay, lnrContainer);
        Bundle extras = getIntent().getExtras();
        // With no extras at all the label shows an empty string.
        String cRaw = "";
        if (extras != null) {
            cRaw = extras.getString("RawData");
        }
        // Works only because the layout was inflated into lnrContainer above, so this lookup must
        // come after it.
        TextView lblRaw = findViewById(R.id.lblRaw);
        lblRaw.setText(cRaw);
        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvHeader.setText("Raw Display");
    }
}
