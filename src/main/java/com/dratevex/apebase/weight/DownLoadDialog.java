/*
 * A full-screen progress dialog with an animated GIF and one line of text, driven through one
 * shared Builder. Callers set a context, call create() and show the returned dialog, then update
 * the text with setProssess. They end with closeDialog, which dismisses the dialog and drops the
 * Builder's references so the next use starts from setContext again.
 */
package com.dratevex.apebase.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;

import com.dratevex.ielts.R;

public class DownLoadDialog extends Dialog {
    /**
     * Static, so every caller that goes through getDialogInstance works on the same dialog and
     * views.
     */
    public static Builder builder;

    public DownLoadDialog(Context context, int theme) {
        super(context, theme);
        // Not cancelable, so neither the back key nor a touch outside closes it; only an explicit
        // dismiss, such as closeDialog, does.
        setCancelable(false);
    }

    /**
     * Creates the Builder on the first call and returns that same instance on every later call.
     */
    public static Builder getDialogInstance() {
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    @Override
    public void show() {
        // The window params are changed after super.show(), then applied with MATCH_PARENT both
        // ways and no decor padding, so the dialog fills the whole window.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private Context context;
        private DownLoadDialog dialog;

        private GifView gif_view;
        private TextView tv_loading;

        /**
         * Safe to call with no dialog; because context is also cleared, setContext must run again
         * before the next create().
         */
        public void closeDialog() {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
            context = null;
            gif_view = null;
            tv_loading = null;
        }

        /**
         * Needs setContext first, or getSystemService is called on null. Each call builds a new
         * dialog and overwrites the stored one without dismissing the old one.
         */
        public DownLoadDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            DownLoadDialog dialog = new DownLoadDialog(context, R.style.mYDialog);

            View view = inflater.inflate(R.layout.soft_update_fragment, null);
            tv_loading = view.findViewById(R.id.tv_loading);
            gif_view = view.findViewById(R.id.gif_view);
            gif_view.setGifResource(R.drawable.loading);
            dialog.setContentView(view);
            this.dialog = dialog;
            return dialog;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Only has effect after create(); before that, or after closeDialog(), tv_loading is null
         * and nothing happens.
         */
        public void setProssess(String p) {
            if (tv_loading == null) {
                return;
            }
            tv_loading.setText(p);
        }
    }
}
