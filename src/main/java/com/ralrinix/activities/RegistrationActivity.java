/*
 * Runs a two-stage sign-in. The first submission checks the entered login and password through the
 * web service. If the reply is "Ready to register new user", the same form is reused to collect a
 * user login, password and confirmation, and the next submission registers that user under the
 * earlier login kept in cFMID. The field result holds the last server reply and decides the stage:
 * which call ValidateLogin makes and whether checkLoginPassword needs the confirmation field.
 * saveSettings runs the call on a worker thread and a Handler applies the reply on the main
 * thread. On success the credentials, a validated flag and cFMID are saved to shared preferences
 * and CustomerListActivity opens.
 */
package com.ralrinix.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.utils.Installation;
import com.ralrinix.utils.SharedPreferenceUtil;
import com.ralrinix.utils.Utility;
import com.ralrinix.webservices.WebService;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    Button btnTestLogin;
    TextView lblLogin, txtLogin, txtPassword;
    TextView lblRePassword;
    EditText txtRePassword;

    WebService webService = new WebService();
    /**
     * Acts as the screen's state as well as its message: it starts from the "Result" extra, then
     * each server reply or local mismatch message overwrites it, and every check compares it
     * case-insensitively.
     */
    protected String result = "";
    TextView lblMessage;
    /**
     * Becomes the first-stage login when registration starts, is restored from the "fmid"
     * preference, and is sent to RegisterUser and saved on success.
     */
    protected String cFMID = "";
    boolean lValidated = false;

    Thread loginThread;
    ProgressDialog myProgressDialog;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void setLayoutView() {
        LayoutInflater.from(this).inflate(R.layout.activity_registration, lnrContainer);

        imgSerach.setVisibility(View.GONE);
        imgFilter.setVisibility(View.GONE);
        imgCopy.setImageResource(R.drawable.ic_delete_white_24dp);
        imgMenu.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        tvHeader.setText(R.string.registration);

        // The header back arrow calls the superclass back handling directly, skipping this class's
        // override, which only finishes.
        imgBack.setOnClickListener(view -> super.onBackPressed());

        // Lifts StrictMode's thread checks for the thread running this setup.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // An incoming "Result" extra sets the starting stage: for example "Ready to register new
        // user" opens the form straight in registration mode, and the text also appears in
        // lblMessage.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            result = extras.getString("Result");
        }

        btnTestLogin = (Button) findViewById(R.id.btnTestLogin);
        btnTestLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });

        lblLogin = (TextView) findViewById(R.id.lblLogin);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        // Each of the three fields re-runs the check on focus loss and after every edit, so the
        // button's enabled state follows the current text.
        txtLogin.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                checkLoginPassword();
            }
        });
        txtLogin.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                checkLoginPassword();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        txtPassword = (TextView) findViewById(R.id.txtPassword);
        txtPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                checkLoginPassword();
            }
        });
        txtPassword.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                checkLoginPassword();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        txtRePassword = (EditText) findViewById(R.id.txtRePassword);
        txtRePassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                checkLoginPassword();
            }
        });

        txtRePassword.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                checkLoginPassword();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        lblMessage = (TextView) findViewById(R.id.lblMessage);
        lblMessage.setText(result);

        // Setting the saved text fires the text watchers. The explicit check afterwards still
        // covers fields whose text did not change.
        txtLogin.setText(SharedPreferenceUtil.getString("login"));
        txtPassword.setText(SharedPreferenceUtil.getString("password"));
        lValidated = SharedPreferenceUtil.getBoolean("validated");
        cFMID = SharedPreferenceUtil.getString("fmid");

        checkLoginPassword();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void saveSettings() {
        // The modal spinner is shown before the worker starts and stays up until the handler
        // dismisses it.
        myProgressDialog = ProgressDialog.show(RegistrationActivity.this, "Please wait...", "Logging in", true);
        myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

        // Created here on the main thread, so handleMessage runs on the UI thread and can touch
        // views. It reads result after the worker has written it.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myProgressDialog.dismiss();

                // Either success reply saves the entered login and password, marks the user
                // validated, opens the customer list and closes this screen.
                if (result.equalsIgnoreCase("Login Successful") || result.equalsIgnoreCase("User Registered")) {
                    Toast.makeText(getBaseContext(), result, Toast.LENGTH_LONG).show();
                    SharedPreferenceUtil.putValue("login", txtLogin.getText().toString());
                    SharedPreferenceUtil.putValue("password", txtPassword.getText().toString());
                    SharedPreferenceUtil.putValue("validated", true);
                    SharedPreferenceUtil.putValue("fmid", cFMID);
                    Installation.UserValidated(getBaseContext());
                    Intent intentMainActivity = new Intent(RegistrationActivity.this, CustomerListActivity.class);
                    RegistrationActivity.this.startActivity(intentMainActivity);
                    finish();
                    Utility.goNext(RegistrationActivity.this);
                    overridePendingTransition(0, 0);
                } else if (result.equalsIgnoreCase("Ready to register new user")) {
                    lblLogin.setText("User Login");
                    txtRePassword = (EditText) findViewById(R.id.txtRePassword);
                    lblRePassword = (TextView) findViewById(R.id.lblRePassword);
                    cFMID = txtLogin.getText().toString();
                    txtLogin.setText("");
                    txtPassword.setText("");
                    txtRePassword.setText("");
                    txtRePassword.setVisibility(View.VISIBLE);
                    lblRePassword.setVisibility(View.VISIBLE);
                    lblMessage.setText("Your Agency Login and Password is accepted. Please enter user login and password to register.");
                    txtLogin.requestFocus();
                } else if (result.equalsIgnoreCase("Passwords not matching. Please enter again.") == true) {
                    if (result.equalsIgnoreCase("Passwords not matching. Please enter again.") == true) {
                        Toast.makeText(RegistrationActivity.this.getBaseContext(), result, Toast.LENGTH_LONG).show();
                        txtRePassword = (EditText) findViewById(R.id.txtRePassword);
                        txtPassword.setText("");
                        txtRePassword.setText("");
                        txtPassword.requestFocus();
                        result = "Ready to register new user";
                    }

                } else {
                    // Any other reply is shown as a toast and stays in result. Unless it is "This
                    // User already registered", the next submission goes back to ValidateUser.
                    Toast.makeText(RegistrationActivity.this.getBaseContext(), result, Toast.LENGTH_LONG).show();
                }
            }
        };

        // The finally block makes the handler run even if the call throws, so the dialog is always
        // dismissed. After an exception, result keeps its previous value.
        loginThread = new Thread() {
            @Override
            public void run() {
                try {
                    // "This User already registered" counts as the registration stage, so a retry
                    // goes to RegisterUser again rather than to ValidateUser.
                    if (result.equalsIgnoreCase("Ready to register new user") == true || result.equalsIgnoreCase("This User already registered") == true) {
                        // Registration is only submitted when both passwords match
                        if (txtRePassword.getText().toString().equals(txtPassword.getText().toString())) {
                            result = ValidateLogin();
                        } else {
                            result = "Passwords not matching. Please enter again.";
                        }
                    } else {
                        result = ValidateLogin();
                    }


                } catch (Exception e) {
                } finally {
                    handler.sendEmptyMessage(0);
                }
            }
        };
        loginThread.start();
    }

    /**
     * Runs on the worker thread. It chooses RegisterUser or ValidateUser from the current result,
     * passes the installation id as the device identifier, and stores the reply in result as well
     * as returning it.
     */
    private String ValidateLogin() {

        if (result.equalsIgnoreCase("Ready to register new user") == true || result.equalsIgnoreCase("This User already registered") == true) {
            result = webService.RegisterUser(txtLogin.getText().toString(), txtPassword.getText().toString(), Installation.id(getBaseContext()).toString(), cFMID);

        } else {
            result = webService.ValidateUser(txtLogin.getText().toString(), txtPassword.getText().toString(), Installation.id(getBaseContext()).toString(), getBaseContext());
        }

        return result;
    }

    private void checkLoginPassword() {
        if (result.equalsIgnoreCase("Ready to register new user") == true || result.equalsIgnoreCase("This User already registered") == true) {
            if (txtLogin.getText().toString().startsWith("@")) {
                lblMessage.setText("Username should not start with @");
            } else {
                lblMessage.setText("Your Agency Login and Password is accepted. Please enter user login and password to register.");
                if (txtLogin.length() > 0 && txtPassword.length() > 0 && txtRePassword.length() > 0) {
                    btnTestLogin.setEnabled(true);
                } else {
                    btnTestLogin.setEnabled(false);
                }
            }
        } else {
            if (txtLogin.length() > 0 && txtPassword.length() > 0) {
                btnTestLogin.setEnabled(true);
            } else {
                btnTestLogin.setEnabled(false);
            }
        }
    }

    /**
     * Does nothing; every click on this screen goes through listeners set on the individual views.
     */
    @Override
    public void onClick(View v) {

    }
}
