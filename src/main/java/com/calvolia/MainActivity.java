/*
 * Creates one PermissionRequester as the activity is created and has it request permissions at
 * once. Every result the system then returns goes to that same requester, which
 * getPermissionRequester exposes so that a listener can be attached later.
 */
package com.calvolia;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calvolia.nativepermissions.PermissionRequester;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    private PermissionRequester permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionRequester = new PermissionRequester(this);
        permissionRequester.requestNeededPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // Entry i of both arrays is one permission; any code other than PERMISSION_GRANTED is
            // passed on as denied.
            permissionRequester.onPermissionRequestResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public PermissionRequester getPermissionRequester() {
        return permissionRequester;
    }
}
