// Stand-in for the Crittercism crash-reporting SDK (com.crittercism.app.Crittercism, not served
// from Maven Central): a crash-reporting service is not rebuilt, so initialize does nothing.
package com.crittercism.app;

import android.content.Context;

public class Crittercism {
    public static void initialize(Context context, String appId) {
    }
}
