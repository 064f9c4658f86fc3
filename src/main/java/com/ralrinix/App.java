package com.ralrinix;

import android.app.Application;

import com.ralrinix.utils.SharedPreferenceUtil;

/**
 * The application: gives SharedPreferenceUtil its context before the first screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
    }
}
