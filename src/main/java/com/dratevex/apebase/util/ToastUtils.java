/*
 * Shows centered toasts through one shared instance that remembers the last toast. Each show
 * method cancels that toast before making a new one, so messages replace each other instead of
 * queueing. The four show methods differ only in text source, a string or a resource id, and in
 * duration.
 */
package com.dratevex.apebase.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A process-wide singleton. The application context of the first getInstance call is kept, and context
 * arguments on later calls are ignored.
 */
public class ToastUtils {
    private static ToastUtils utils;
    private Context context;
    private Toast toast;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils getInstance(Context context) {
        // Only the first call's context is used; a null context throws NullPointerException only
        // on that first, creating call.
        if (utils == null) {
            utils = new ToastUtils(context.getApplicationContext());
        }
        return utils;
    }

    public void longToast(String msg) {
        // Cancelling the previous toast first makes the newest message appear at once instead of
        // waiting behind the earlier one.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void shortToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

        public void longToast(int resId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void shortToast(int resId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
