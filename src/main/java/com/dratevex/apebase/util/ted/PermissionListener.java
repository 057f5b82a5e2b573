/*
 * Callback contract for a permission request: one success path and one denial path.
 */
package com.dratevex.apebase.util.ted;

import java.util.ArrayList;

public interface PermissionListener {

    public abstract void onPermissionGranted();

    public abstract void onPermissionDenied(ArrayList<String> deniedPermissions);

}
