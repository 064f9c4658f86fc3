// Stand-in for TedPermission's com.gun0912.tedpermission.PermissionListener (not served from
// Maven Central): told whether every permission asked is held.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
