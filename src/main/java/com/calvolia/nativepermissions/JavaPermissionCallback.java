/*
 * Receives one permission's name and whether it was granted.
 */
package com.calvolia.nativepermissions;

public interface JavaPermissionCallback {
    void OnPermissionResult(String permission, boolean granted);
}
