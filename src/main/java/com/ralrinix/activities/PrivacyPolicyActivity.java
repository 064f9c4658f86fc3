/*
 * Screen on the BaseActivity shell that adds no content of its own.
 */
package com.ralrinix.activities;

import com.ralrinix.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    public void setLayoutView() {
    }
}
