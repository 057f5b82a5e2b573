/*
 * Base fragment that fills shared helpers (context, Gson, toast helper and the stored user) at
 * several lifecycle points, so subclasses can use them from onCreate on. It reloads the user on
 * each resume, points the static Utils.context at the host activity once the view exists, clears
 * Glide's memory cache when the view is destroyed and unsubscribes the tracked Rx subscription in
 * onDestroy.
 */
package com.dratevex.ielts.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratevex.apebase.base.User;
import com.dratevex.apebase.util.ToastUtils;
import com.dratevex.apebase.util.Utils;
import com.dratevex.apebase.util.sp.SPUtils;
import com.dratevex.ielts.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import rx.Subscription;

public class BaseFragment extends Fragment {

    protected Context context;
    protected Gson gson;
    protected Bundle bundle;
    protected final String className = getClass().getSimpleName();
    protected int pageSize = 20;
    protected int page = 1;
    protected ToastUtils toastUtils;
    protected User user;
    protected Subscription subscription;

    protected void setStatusBarPadding(View view) {
        // Sets the top padding to the status bar height and resets left, right and bottom padding
        // to 0.
        view.setPadding(0, ScreenUtil.getStatusBarHeightByResources(context), 0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // context is assigned from getContext() here, again in onCreateView and in onViewCreated.
        context = getContext();
        toastUtils = ToastUtils.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gson = new Gson();
        context = getContext();
        user = SPUtils.getUserInfo(context);
        toastUtils = ToastUtils.getInstance(getContext());
        // All fields are set before Fragment's default view is returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            // 解除订阅
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // Relies on context having been stored by an earlier lifecycle step.
        Glide.get(context).clearMemory();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to getContext() only when no earlier step stored a context.
        if (context == null) {
            context = getContext();
        }
        user = SPUtils.getUserInfo(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gson = new Gson();
        context = getContext();
        toastUtils = ToastUtils.getInstance(getContext());
        // Stores the host activity, not the fragment's own context field.
        Utils.context = getActivity();
    }

}
