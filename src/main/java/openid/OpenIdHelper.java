/*
 * Reports whether an open ID can be fetched and fetches it, both through the OpenIdManager
 * singleton. isSupported gets the running application's Context by calling
 * ActivityThread.currentApplication through reflection, and keeps the Method in a static field so
 * the lookup is done once.
 */
package openid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class OpenIdHelper {

    public static Method currentAppMethod;

    public static final boolean isSupported() {
        Context appContext = null;
        try {
            if (currentAppMethod == null) {
                Class cls = Class.forName("android.app.ActivityThread");
                currentAppMethod = cls.getMethod("currentApplication");
                currentAppMethod.setAccessible(true);
            }
            appContext = (Context) currentAppMethod.invoke(null);
        } catch (Exception e) {
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
        }
        // A failed lookup or a null result from invoke returns false without asking the manager.
        if (appContext == null) {
            return false;
        }
        return OpenIdManager.getInstance().isSupported(appContext, false);
    }

    public static String getOpenId(Context context) {
        OpenIdManager manager = OpenIdManager.getInstance();
        // Passes the application context, and the manager's own idType field picks which ID is
        // returned.
        return manager.getId(context.getApplicationContext(), manager.idType);
    }
}
