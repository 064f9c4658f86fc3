/*
 * Shows a setup screen where a van number, a driver name and one of nine language indexes are
 * chosen and kept in shared preferences through Utils. setLayoutView inflates the layout, restores
 * the saved text, highlights the stored language and wires all click handlers. onPause writes both
 * text fields back, so edits persist whenever the screen leaves the foreground. Each language
 * handler stores its index, 0 to 8, and redraws all nine labels so only the chosen one has the
 * highlighted background. Back and up both open the customer list and finish this screen, while
 * three other entries open carrier, agent and FTP screens on top of it.
 */
package com.ralrinix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.utils.Utils;

/**
 * The lnrContainer, imgBack and imgMenu used below are inherited from BaseActivity, and every
 * value this screen keeps lives in preferences under the Utils keys VAN_NUMBER, DRIVER_NAME and
 * LANGUAGE rather than in fields of this class.
 */
public class SetupAcitivity extends BaseActivity {
    /**
     * The first nine labels are the language choices, matched in order to the stored indexes 0
     * (txtEnglish) through 8 (txtPortuguese); the last three only open other screens. All are
     * assigned in setLayoutView, so they stay null until it has run.
     */
    TextView txtEnglish, txtEnglishuk, txtDanish, txtDutch, txtFrench, txtGerman, txtItalian, txtSpanish,txtPortuguese,
    txtCarriers,txtAgents,txtFTPSettings;
    /**
     * onPause reads both inputs, so it relies on setLayoutView having assigned them before the
     * first pause.
     */
    EditText etVanNumber,etDriverName;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the framework the up navigation was handled here and needs no
        // default behavior.
        return true;
    }

    @Override
    protected void onPause() {
        // The framework's own pause work runs first; the two saves follow it.
        super.onPause();
        // Saves trimmed text on every pause, including when Carriers, Agents or FTP settings open
        // on top and when onBackPressed finishes this screen. For example, an entry of "  17 " is
        // stored as "17", and an empty field is stored as an empty string.
        Utils.setSharedPreString(SetupAcitivity.this, Utils.VAN_NUMBER, etVanNumber.getText().toString().trim());
        // Same rule for the driver name, kept under its own key so the two values never overwrite
        // each other.
        Utils.setSharedPreString(SetupAcitivity.this, Utils.DRIVER_NAME, etDriverName.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        // Opens the customer list explicitly instead of calling super, so leaving this screen by
        // back, up or the header icon always lands on CustomerListActivity.
        startActivity(new Intent(SetupAcitivity.this, CustomerListActivity.class));
        // finish removes this screen so it is not left underneath the customer list; the pause
        // that follows still saves both text fields.
        finish();
    }

    @Override
    public void setLayoutView() {
        // Inflates into the container from BaseActivity; every findViewById below depends on this
        // running first, or the lookups would return null.
        LayoutInflater.from(this).inflate(R.layout.setup, lnrContainer);
        // Replaces the current thread's StrictMode policy with one that permits every operation,
        // so from here on StrictMode detects and penalizes nothing on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Shows the back icon and hides the menu icon in the shared header.
        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back icon behaves exactly like the hardware back key.
                onBackPressed();
            }
        });

        // Lookups of the nine language labels, in the same order as their stored indexes.
        txtEnglish = (TextView) findViewById(R.id.txtEnglish);
        txtEnglishuk = (TextView) findViewById(R.id.txtEnglishuk);
        txtDanish = (TextView) findViewById(R.id.txtDanish);
        txtDutch = (TextView) findViewById(R.id.txtDutch);
        txtFrench = (TextView) findViewById(R.id.txtFrench);
        txtGerman = (TextView) findViewById(R.id.txtGerman);
        txtItalian = (TextView) findViewById(R.id.txtItalian);
        txtSpanish = (TextView) findViewById(R.id.txtSpanish);
        txtPortuguese = (TextView) findViewById(R.id.txtPortuguese);

        // The two inputs whose text onPause saves.
        etVanNumber = (EditText) findViewById(R.id.etVanNumber);
        etDriverName = (EditText) findViewById(R.id.etDriverName);

        // Restores saved text only when Utils returns a non-null string; otherwise the field keeps
        // the layout's initial content. The value is fetched twice, once for the check and once to
        // set it.
        if (Utils.getSharedPreString(SetupAcitivity.this, Utils.VAN_NUMBER) != null)
            etVanNumber.setText(Utils.getSharedPreString(SetupAcitivity.this, Utils.VAN_NUMBER));

        // Same restore rule for the driver name.
        if (Utils.getSharedPreString(SetupAcitivity.this, Utils.DRIVER_NAME) != null)
            etDriverName.setText(Utils.getSharedPreString(SetupAcitivity.this, Utils.DRIVER_NAME));

        /*Set First item color when first run the app*/
        if (!Utils.isExistKeyinPref(SetupAcitivity.this,Utils.LANGUAGE)){
            // Reached only when Utils.isExistKeyinPref reports no LANGUAGE entry. Writing index 0
            // here means every later read finds a value, and the branch chain below then selects
            // txtEnglish again.
            txtEnglish.setTextColor(getResources().getColor(R.color.black));
            txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
            Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE,0);
        }

        /*Set selected item color*/
        if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 0) {
            // Highlights only the label whose index matches the stored LANGUAGE value; the other
            // eight keep the background from the layout. A stored value outside 0 to 8 matches no
            // branch, so no label is highlighted, and the preference is read again for each branch
            // tested, up to nine reads for index 8.
            txtEnglish.setTextColor(getResources().getColor(R.color.black));
            txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        } else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 1) {
            txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
            txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        } else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 2) {
            txtDanish.setTextColor(getResources().getColor(R.color.black));
            txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        } else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 3) {
            txtDutch.setTextColor(getResources().getColor(R.color.black));
            txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        } else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 4) {
            txtFrench.setTextColor(getResources().getColor(R.color.black));
            txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        } else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 5) {
            txtGerman.setTextColor(getResources().getColor(R.color.black));
            txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        }  else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 6) {
            txtItalian.setTextColor(getResources().getColor(R.color.black));
            txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        } else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 7) {
            txtSpanish.setTextColor(getResources().getColor(R.color.black));
            txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        } else if (Utils.getSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE) == 8) {
            txtPortuguese.setTextColor(getResources().getColor(R.color.black));
            txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
        }

        // All nine language handlers follow one pattern: store their own index, set every label's
        // text to black, and give every label the blue_white_rounded_corner background except
        // their own, which gets white_gray_rounded_corner. Resetting all nine is what clears the
        // previous highlight, which may sit on any label. Text color is the same for every label,
        // so the background alone marks the choice.
        txtEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is written at once, before the redraw, so the choice is saved
                // immediately rather than waiting for onPause.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 0);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                // The handler's own label gets the selected background; each of the other eight
                // gets the unselected one below.
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtEnglishuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores index 1, which the initial branch chain maps to txtEnglishuk. Adding a
                // label means giving it a new index here, in the chain and in every other
                // handler's redraw list.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 1);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                // Only this line's background differs from the other handlers' redraw lists.
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtDanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 pairs with txtDanish in the initial chain.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 2);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtDutch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 pairs with txtDutch in the initial chain.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 3);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtFrench.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 4 pairs with txtFrench in the initial chain.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 4);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtGerman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 5 pairs with txtGerman in the initial chain.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 5);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtItalian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 6 pairs with txtItalian in the initial chain.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 6);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtSpanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 7 pairs with txtSpanish in the initial chain.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 7);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
            }
        });

        txtPortuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 8 is the highest value the initial chain recognizes.
                Utils.setSharedPreInt(SetupAcitivity.this, Utils.LANGUAGE, 8);
                txtEnglish.setTextColor(getResources().getColor(R.color.black));
                txtEnglish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtEnglishuk.setTextColor(getResources().getColor(R.color.black));
                txtEnglishuk.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDanish.setTextColor(getResources().getColor(R.color.black));
                txtDanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtDutch.setTextColor(getResources().getColor(R.color.black));
                txtDutch.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtFrench.setTextColor(getResources().getColor(R.color.black));
                txtFrench.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtGerman.setTextColor(getResources().getColor(R.color.black));
                txtGerman.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtItalian.setTextColor(getResources().getColor(R.color.black));
                txtItalian.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtSpanish.setTextColor(getResources().getColor(R.color.black));
                txtSpanish.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_white_rounded_corner));
                txtPortuguese.setTextColor(getResources().getColor(R.color.black));
                // The selected background here marks Portuguese; the eight lines above set every
                // other label to unselected.
                txtPortuguese.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_gray_rounded_corner));
            }
        });

        // Carriers opens SetupCarriers on top without finishing this screen, so it stays on the
        // back stack, and the pause this causes saves both text fields first.
        txtCarriers=(TextView)findViewById(R.id.txtCarriers);
        txtCarriers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetupAcitivity.this,SetupCarriers.class);
                // No extras are sent, unlike the agents entry below.
                startActivity(intent);
            }
        });

        txtAgents=(TextView)findViewById(R.id.txtAgents);
        txtAgents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetupAcitivity.this,SelectAgent.class);
                // SelectAgent receives a "Screen" extra set to the string "SetupAcitivity",
                // spelled as this class's name. Any code that reads the extra must compare against
                // that exact spelling.
                Bundle bundle=new Bundle();
                bundle.putString("Screen","SetupAcitivity");
                intent.putExtras(bundle);
                // This screen is not finished, so returning from SelectAgent lands here again.
                startActivity(intent);
            }
        });

        // FTP settings open the same way as carriers, with no extras and this screen left on the
        // stack.
        txtFTPSettings=(TextView)findViewById(R.id.txtFTPSettings);
        txtFTPSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SetupAcitivity.this,FTPSettings.class);
                // The pause this causes saves both text fields before FTPSettings appears.
                startActivity(intent);
            }
        });
    }
}
