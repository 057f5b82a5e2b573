/*
 * A transparent, full-height loading dialog whose status (loading, success, closed) is driven by
 * messages sent to a Handler that its Builder owns. create() sizes the GIF view, acts on the start
 * status and returns the dialog without showing it. changeLoadStatus and dismiss(int) post a
 * status to the handler. The handler resizes the image and then does one of three things: it
 * restarts the GIF; it shows the dialog and queues a close for 700 ms later; or it dismisses the
 * dialog. The handler and the Builder share the Builder's context, dialog and layout params.
 */
package com.dratevex.apebase.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dratevex.ielts.utils.DensityUtils;
import com.dratevex.ielts.utils.ScreenUtil;
import com.cunoraz.gifview.library.GifView;

import com.dratevex.ielts.R;

public class LoadingDialogV2 extends Dialog {
    /**
     * These values serve both as setLoadStatus arguments and as the message codes the Builder's
     * handler switches on; any other code only resizes the image.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_CLOSED = 4;

    private Context mContext;

    public LoadingDialogV2(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // A first back press (repeat count 0) dismisses the dialog and consumes the event. Repeats
        // of a held key return false and fall through to the dialog's default key handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the screen height plus the status bar height, so with the transparent status
        // bar set below the dialog also covers the status bar area.
        params.height = ScreenUtil.getScreenHeight(this.mContext) + ScreenUtil.getStatusBarHeightByResources(this.mContext);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static class Builder {
        private Context context;
        private LoadingDialogV2 dialog;

        private GifView iv_load_img;

        private String loadingText;
        private String loadingSuccessText;
        /**
         * Read only inside create(); calling setLoadStatus after create() does not change an
         * existing dialog.
         */
        private int loadStatus = STATUS_LOADING;
        private RelativeLayout rl_content;
        /**
         * The image view's own LayoutParams, taken in create(); the handler edits and reapplies
         * this same object and does nothing while it is still null.
         */
        private RelativeLayout.LayoutParams params;

        /**
         * The no-argument Handler binds to the Looper of the thread that constructs the Builder,
         * so that thread must have one; all status changes then run there in queue order.
         */
        private Handler changeStatusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (null == iv_load_img || null == dialog || null == params) {
                    return;
                }
                // The same 44dp size and 1dp margins as create() are reapplied before every status
                // change.
                params.width = DensityUtils.dp2px(context, 44);
                params.height = DensityUtils.dp2px(context, 44);
                params.leftMargin = DensityUtils.dp2px(context, 1);
                params.rightMargin = DensityUtils.dp2px(context, 1);
                params.topMargin = DensityUtils.dp2px(context, 1);
                params.bottomMargin = DensityUtils.dp2px(context, 1);
                iv_load_img.setLayoutParams(params);
                switch (msg.what) {
                    case STATUS_LOADING:
                        iv_load_img.setGifResource(R.drawable.loading);
                        break;
                    case STATUS_LOAD_SUCCESS:
                        // Shows the dialog, or keeps it showing, then queues STATUS_CLOSED, so the
                        // dialog closes 700 ms after success.
                        dialog.show();
                        changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED, 700);
                        break;
                    case STATUS_CLOSED:
                        // dismiss throws IllegalArgumentException when the window is no longer
                        // attached, for example if it is already gone when the delayed close
                        // fires; that exception is swallowed.
                        try {
                            dialog.dismiss();
                        } catch (IllegalArgumentException e) {

                        }
                        break;
                }

            }
        };

        /**
         * dp = px（像素）/ density（dpi / 160）；
         *
         * @param pxValue 像素
         */
        public static int px2dip(Context context, float pxValue) {
            // Example: 90px at density 3.0 gives 90 / 3 + 0.5 = 30.5, which the cast truncates to
            // 30. The +0.5 makes the cast round to the nearest value for positive inputs.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        }

        /**
         * Only queues the status; the change happens later on the handler's thread, after messages
         * already queued. Always returns true.
         */
        public boolean changeLoadStatus(int status) {
            changeStatusHandler.sendEmptyMessage(status);
            return true;
        }

        public LoadingDialogV2 create() {
            // Needs setContext first. The dim amount set below is 0, so the screen behind the
            // dialog is not darkened.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LoadingDialogV2 dialog = new LoadingDialogV2(context, R.style.mYDialog);

            View view = inflater.inflate(R.layout.loading_dialog_v2, null);
            dialog.getWindow().setDimAmount(0);

            // Empty texts fall back to string resources here as well, which covers the case where
            // no text setter ran.
            if (TextUtils.isEmpty(loadingText)) {
                loadingText = context.getString(R.string.tv_loading);
            }
            if (TextUtils.isEmpty(loadingSuccessText)) {
                loadingSuccessText = context.getString(R.string.tv_load_success);
            }

            iv_load_img = view.findViewById(R.id.iv_load_img);
            rl_content = view.findViewById(R.id.rl_content);

            params = (RelativeLayout.LayoutParams) iv_load_img.getLayoutParams();
            // 44dp and 1dp keep the size the image had on xxhdpi screens (400px / 3 and 10px / 3), now
            // on every density.
            params.width = DensityUtils.dp2px(context, 44);
            params.height = DensityUtils.dp2px(context, 44);
            params.leftMargin = DensityUtils.dp2px(context, 1);
            params.rightMargin = DensityUtils.dp2px(context, 1);
            params.topMargin = DensityUtils.dp2px(context, 1);
            params.bottomMargin = DensityUtils.dp2px(context, 1);
            iv_load_img.setLayoutParams(params);

            // For STATUS_LOAD_SUCCESS the GIF is not started, and the 700 ms close timer starts at
            // create() rather than at show().
            switch (loadStatus) {
                case STATUS_LOADING:
                    iv_load_img.setGifResource(R.drawable.loading);
                    break;
                case STATUS_LOAD_SUCCESS:
                    changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED, 700);
                    break;
            }

            dialog.setContentView(view);
            // Kept so the handler, dismiss(int) and getDialog can reach it; a later create()
            // replaces it.
            this.dialog = dialog;
            return dialog;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置加载时和加载成功的文案
         *
         * @param loadingText        加载时的文案
         * @param loadingSuccessText 加载成功时的文案
         */
        public Builder setLoadText(String loadingText, String loadingSuccessText) {
            // Empty arguments resolve through context right away, so setContext must be called
            // before this and the two setters below.
            this.loadingText = TextUtils.isEmpty(loadingText) ? context.getString(R.string.tv_loading) : loadingText;
            this.loadingSuccessText = TextUtils.isEmpty(loadingSuccessText) ? context.getString(R.string.tv_load_success) : loadingSuccessText;
            return this;
        }

        public Builder setLoadingText(String loadingText) {
            this.loadingText = TextUtils.isEmpty(loadingText) ? context.getString(R.string.tv_loading) : loadingText;
            return this;
        }

        public Builder setLoadingSuccessText(String loadingSuccessText) {
            this.loadingSuccessText = TextUtils.isEmpty(loadingSuccessText) ? context.getString(R.string.tv_load_success) : loadingSuccessText;
            return this;
        }

        public Builder setLoadStatus(int loadStatus) {
            this.loadStatus = loadStatus;
            return this;
        }

        /**
         * Acts only while the dialog is showing. STATUS_CLOSED closes it on the next handler turn,
         * and STATUS_LOAD_SUCCESS closes it 700 ms later.
         */
        public void dismiss(int loadStatus) {
            if (null != dialog && dialog.isShowing()) {
                changeLoadStatus(loadStatus);
            }
        }

        public LoadingDialogV2 getDialog() {
            return this.dialog;
        }
    }
}
