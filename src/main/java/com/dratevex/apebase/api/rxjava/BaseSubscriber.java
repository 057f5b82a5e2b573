/*
 * An RxJava Subscriber that shows a loading dialog while a request runs and routes results to
 * callbacks. onStart opens the dialog when the static flags allow it; onCompleted and onError
 * dismiss it and re-enable per-page dialogs. onError turns HTTP codes into toasts and sends the
 * user to login on code 13005, then hands the throwable to the error listener. onNext passes a
 * BaseEntity with code 0 to the next listener and other codes to the error listener. The static
 * flags are shared by every instance.
 */
package com.dratevex.apebase.api.rxjava;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dratevex.apebase.base.BaseEntity;
import com.dratevex.apebase.util.LogUtils;
import com.dratevex.apebase.util.ToastUtils;
import com.dratevex.apebase.util.Utils;
import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.apebase.weight.LoadingDialogV2;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import com.dratevex.ielts.R;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * 处理些通用error问题，自定义subscribe继承此方法  <p/>
 * 1.需要progressdialog 的请求 new BaseSubscriber(context, listener) <p/>
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    /**
     * Arguments for closeDialog. Only LOADING_SUCCESS and LOADING_CLOSE dismiss the dialog;
     * LOADING_ERROR leaves it open.
     */
    public static final int LOADING_SUCCESS = 69;
    public static final int LOADING_ERROR = 70;
    public static final int LOADING_CLOSE = 71;

    /**
     * Per-page switch read by openDialog. closeDialog sets it back to true at the end of every
     * request, so closeCurrentLoadingDialog holds only until some request finishes.
     */
    private static boolean CurrentLoadingDialogShowing = true;
    /**
     * Nothing here resets this global switch, so it stays in force until setCloseAllDialog(false).
     */
    private static boolean CLOSE_ALL_DIALOG;

    /**
     * Business code a BaseEntity must carry for onNext to treat it as success.
     */
    private static final int SERVER_CODE_NORMEL = 0;
    protected Context mContext;

    public static boolean needLoadintDialog = false;
    /**
     * Read in onStart: if it is false then, this subscriber drops its ToastUtils and shows no
     * toasts. onCompleted and onError set it back to true, so one false covers roughly one
     * request.
     */
    public static boolean needToast = true;
    protected SubscriberOnNextListener subscriberOnNextListener;
    protected SubscriberOnErrorListener subscriberOnErrorListener;
    private ToastUtils toastUtils;

    /**
     * Each subscriber has its own builder, created by getInstance. It is volatile for the
     * double-checked check there.
     */
    private volatile LoadingDialogV2.Builder dialogBuilder;

    /**
     * 关闭当前页面 loadingDialog 的展示
     */
    public static void closeCurrentLoadingDialog() {
        CurrentLoadingDialogShowing = false;
    }

    /**
     * open 用来区分当前页面是否关闭，若要展示，使用此方法
     */
    public static void openCurrentLoadingDialog() {
        CurrentLoadingDialogShowing = true;
    }

    /**
     * 关闭所有的loadingDialog
     *
     * @param closeAllDialog true 关闭   false 打开
     */
    public static void setCloseAllDialog(boolean closeAllDialog) {
        CLOSE_ALL_DIALOG = closeAllDialog;
    }

    public BaseSubscriber(Context context, SubscriberOnNextListener<T> subscriberOnNextListener) {
        this.subscriberOnNextListener = subscriberOnNextListener;
        this.mContext = context;
        toastUtils = ToastUtils.getInstance(context);
    }

    public BaseSubscriber(Context context,
                          SubscriberOnNextListener<T> subscriberOnNextListener,
                          SubscriberOnErrorListener subscriberOnErrorListener) {
        this.subscriberOnNextListener = subscriberOnNextListener;
        this.subscriberOnErrorListener = subscriberOnErrorListener;
        this.mContext = context;
        toastUtils = ToastUtils.getInstance(context);
    }

    /**
     * 关闭对话框
     */
    public void closeDialog(int code) {
        dialogBuilder = getInstance();
        if (dialogBuilder != null) {
            switch (code) {
                case LOADING_SUCCESS:
                case LOADING_CLOSE:
                    dialogBuilder.dismiss(4);
                    break;
            }
        }
        // Runs for every code, even one that dismisses nothing, so dialogs are enabled again after
        // each request.
        openCurrentLoadingDialog();
    }

    /**
     * 懒加载机制获取 LoadingDialog 实例
     *
     * @return 实例化的 LoadingDialog
     */
    public LoadingDialogV2.Builder getInstance() {
        if (dialogBuilder == null) {
            // Locks on the class, so all subscribers line up here, although each one fills only
            // its own field.
            synchronized (BaseSubscriber.class) {
                if (dialogBuilder == null) {
                    dialogBuilder = new LoadingDialogV2.Builder();
                }
            }
        }
        return dialogBuilder;
    }

    /**
     * 打开加载对话框
     *
     * @param context 调用的 Activity
     */
    public void openDialog(Context context, String msg) {
        // A Service or application context gets no dialog, since only an Activity passes the check
        // below.
        if (!CLOSE_ALL_DIALOG && CurrentLoadingDialogShowing) {
            dialogBuilder = getInstance();
            if (context instanceof Activity) {
                // 当当前环境是在Activity中才展示对话框
                if (CurrentLoadingDialogShowing) {
                    // Skips only when a dialog is already showing and the Activity is finishing;
                    // otherwise a dialog is built and shown.
                    if (dialogBuilder != null && dialogBuilder.getDialog() != null) {
                        if (dialogBuilder.getDialog().isShowing()) {
                            // 对话框正在展示且 Activity 正在结束时不再展示
                            if (((Activity) context).isFinishing()) {
                                return;
                            }
                        }
                    }
                    // A BadTokenException happens when the Activity's window is already gone; it
                    // is printed and the request goes on without a dialog.
                    try {
                        dialogBuilder.setContext(context)
                                .setLoadingSuccessText(msg)
                                .create()
                                .show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // 展示对话框
        openDialog(mContext, "");
        // Checked once at start, so changing needToast later does not bring back toasts for this
        // subscriber.
        if (!needToast) {
            // 需要自己处理异常
            toastUtils = null;
        }
    }

    @Override
    public void onCompleted() {
        // Resets the flag so the next subscriber shows toasts by default.
        needToast = true;
        closeDialog(LOADING_CLOSE);
    }


    @Override
    public void onError(Throwable e) {
        // Closing and resetting come before the null check, so a null throwable still closes the
        // dialog.
        needToast = true;
        closeDialog(LOADING_CLOSE);
        LogUtils.e(e);
        if (e == null) {
            return;
        }
        // 500 shows the exception message, 504 a timeout text, 400 the message parsed from the
        // body, 429 and 444 a too-many-requests text. Other codes show no toast.
        if (e instanceof retrofit2.HttpException) {
            //这里可以提出错误来自定义显示
            retrofit2.HttpException httpException = (retrofit2.HttpException) e;
            if (httpException.code() == 500) {
                if (!TextUtils.isEmpty(httpException.message())) {
                    if (toastUtils != null) {
                        toastUtils.shortToast(((retrofit2.HttpException) e).message());
                    }
                }
            } else if (httpException.code() == 504) {
                if (toastUtils != null) {
                    toastUtils.shortToast(mContext.getString(R.string.tv_http_time_out));
                }
            } else if (httpException.code() == 400) {
                // The error body is read once through string(). A failed read, non-JSON text or a
                // null body is caught and printed, which skips the toast.
                okhttp3.ResponseBody responseBody = httpException.response().errorBody();
                try {
                    BaseEntity entity = new Gson().fromJson(responseBody.string(), BaseEntity.class);
                    LogUtils.e("RESPONSE", new Gson().toJson(entity));
                    if (entity != null) {
                        // For 13005, user_key in user_file is cleared when a user is stored. Then
                        // the login screen is started by intent action within this app's package.
                        // FLAG_ACTIVITY_NEW_TASK lets this work when mContext is not an Activity.
                        if (entity.getCode() == 13005) {
                            if (SPUtils.getUserInfo(mContext) != null) {
                                Map<String, String> m = new HashMap<>();
                                m.put("user_key", null);
                                SPUtils.saveDatas(Utils.context, "user_file", Context.MODE_PRIVATE, m);
                            }
                            Intent it = new Intent(
                                    ".ui.home.view.activity.LoginActivity");
                            it.setPackage(mContext.getPackageName());
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(it);

                        }
                        // Runs after a possible login redirect, so the server message is still
                        // shown.
                        if (toastUtils != null && !TextUtils.isEmpty(entity.getMessage())) {
                            toastUtils.shortToast(entity.getMessage());
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }


            } else if (httpException.code() == 429 || httpException.code() == 444) {
                if (toastUtils != null) {
                    toastUtils.shortToast(mContext.getString(R.string.tv_too_much_times));
                }
            }
        }
        if (e instanceof NullPointerException
                || e instanceof ClassCastException
                || e instanceof retrofit2.adapter.rxjava.HttpException) {
        } else if (e instanceof IOException) {
        }
        // Every throwable reaches the error listener, including HTTP ones already toasted above.
        if (subscriberOnErrorListener != null){
            subscriberOnErrorListener.onError(e);
        }
    }


    @Override
    public void onNext(T t) {
        // Values that are not a BaseEntity are only logged and reach neither listener. t must be
        // non-null, since toString is called on it.
        LogUtils.e(t.toString());
        if (t instanceof BaseEntity) {
            BaseEntity httpEntity = (BaseEntity) t;
            if (httpEntity.getCode() == SERVER_CODE_NORMEL) {
                subscriberOnNextListener.onNext(t);
            } else {
                // 是业务异常
                if (subscriberOnErrorListener != null) {
                    // Passes the entity itself, not a Throwable, so one error listener can get
                    // either type.
                    subscriberOnErrorListener.onError(t);
                }
            }
        }
    }

}
