/*
 * Startup screen that, once external storage write permission is granted and a network connection
 * exists, checks the saved login with the web service and routes the user onward. A "Login
 * Successful" or "Error" result schedules a delayed switch to the customer list. Missing
 * credentials or any other result open registration at once. Validation runs on a background
 * thread that posts status text and the routing decision back to the UI thread. The delayed launch
 * is cancelled in onStop.
 */
package com.ralrinix.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.crittercism.app.Crittercism;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.ralrinix.R;
import com.ralrinix.database.DbHelper;
import com.ralrinix.utils.Installation;
import com.ralrinix.utils.SharedPreferenceUtil;
import com.ralrinix.utils.Utility;
import com.ralrinix.webservices.WebService;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    TextView tvMessage;
    /**
     * Written by the background thread and read only in the UI runnable it posts afterwards.
     */
    protected String result;
    WebService webService = new WebService();
    public DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Relaxes the thread policy so that StrictMode penalizes no disk or network work done on
        // the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
        dbHelper = DbHelper.getInstance(this);
        tvMessage = (TextView) findViewById(R.id.lblMessage);
        tvMessage.setText("Loading...");
    }

    /**
     * Opens CustomerListActivity and finishes the splash. It is held as a single instance so
     * onStop can remove exactly the posted callback.
     */
    private class Launcher implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, CustomerListActivity.class);
            startActivity(intent);
            finish();
            Utility.goNext(SplashActivity.this);
            overridePendingTransition(0, 0);
        }
    }

    private final Launcher mLauncher = new Launcher();
    private final Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before the customer list opens.
     */
    private static final int SPLASH_DELAY = 3000;


    private void startSplashScreen() {
        mHandler.postDelayed(mLauncher, SPLASH_DELAY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending launch so the customer list does not open after the user has left the
        // screen; the next onStart goes through the permission flow again.
        mHandler.removeCallbacks(mLauncher);
    }

    /**
     * The permission check runs on every start, and only a grant leads to validation and
     * navigation.
     */
    @Override
    protected void onStart() {
        super.onStart();

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Without a connection the splash just shows the message and goes nowhere.
                if (!checkInternetConnection()) {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    tvMessage.setText("No Internet Connection");
                } else {
                    tvMessage.setText("Getting Preferences...");
                    final String username = SharedPreferenceUtil.getString("login");
                    final String password = SharedPreferenceUtil.getString("password");
                    // The check runs off the UI thread, which shows the status texts meanwhile.
                    new Thread(() -> {
                        // Both stored values must be non-empty; otherwise result becomes empty and
                        // the user goes to registration.
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            runOnUiThread(() -> tvMessage.setText("Validating User..."));
                            String InstID = Installation.id(getBaseContext()).toString();
                            result = webService.ValidateUser(username, password, InstID, getBaseContext());
                            runOnUiThread(() -> tvMessage.setText("Validating User: " + result));
                        } else {
                            result = "";
                        }
                        runOnUiThread(() -> {
                            // Either a successful login or a server "Error" goes on to the
                            // customer list after the delay. An empty result and any other text
                            // both open registration.
                            if (result.equalsIgnoreCase("Login Successful")) {
                                startSplashScreen();
                            } else if (result.equalsIgnoreCase("Error")) {
                                startSplashScreen();
                            } else if (result == "") {
                                Intent intent = new Intent(SplashActivity.this,
                                        RegistrationActivity.class);
                                startActivity(intent);
                                finish();
                                Utility.goNext(SplashActivity.this);
                                overridePendingTransition(0, 0);
                            } else {
                                Intent intent = new Intent(SplashActivity.this,
                                        RegistrationActivity.class);
                                startActivity(intent);
                                finish();
                                Utility.goNext(SplashActivity.this);
                                overridePendingTransition(0, 0);
                            }
                        });
                    }).start();
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(SplashActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * True only when an active network exists and is both available and connected.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable() && cm
                .getActiveNetworkInfo().isConnected());
    }

    // To disable backpress
    @Override
    public void onBackPressed() {
    }
}
