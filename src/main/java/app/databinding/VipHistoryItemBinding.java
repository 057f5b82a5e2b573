/*
 * Binds the vip_history_item layout, a LinearLayout root with four text views and a divider, into
 * final fields. bind checks tv_status, tv_vip_money, tv_vip_name, tv_vip_time and view_divide in
 * that order and returns a binding only when all exist. inflate inflates without attaching, adds
 * to the parent if asked, then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class VipHistoryItemBinding {
    /**
     * Typed LinearLayout, so bind needs a LinearLayout root; another root type throws
     * ClassCastException when the binding is constructed.
     */
    private final LinearLayout rootView;

    public final TextView tvStatus;

    public final TextView tvVipMoney;

    public final TextView tvVipName;

    public final TextView tvVipTime;

    public final View viewDivide;

    private VipHistoryItemBinding(LinearLayout rootView, TextView tvStatus,
            TextView tvVipMoney, TextView tvVipName, TextView tvVipTime,
            View viewDivide) {
        this.rootView = rootView;
        this.tvStatus = tvStatus;
        this.tvVipMoney = tvVipMoney;
        this.tvVipName = tvVipName;
        this.tvVipTime = tvVipTime;
        this.viewDivide = viewDivide;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static VipHistoryItemBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.tv_status;
            TextView tvStatus = (TextView) ViewFinder.find(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_vip_money;
            TextView tvVipMoney = (TextView) ViewFinder.find(rootView, id);
            if (tvVipMoney == null) {
                break missingId;
            }

            id = R.id.tv_vip_name;
            TextView tvVipName = (TextView) ViewFinder.find(rootView, id);
            if (tvVipName == null) {
                break missingId;
            }

            id = R.id.tv_vip_time;
            TextView tvVipTime = (TextView) ViewFinder.find(rootView, id);
            if (tvVipTime == null) {
                break missingId;
            }

            id = R.id.view_divide;
            // No cast is applied to the divider, so a view of any type with this id is accepted.
            View viewDivide = ViewFinder.find(rootView, id);
            if (viewDivide == null) {
                break missingId;
            }

            return new VipHistoryItemBinding((LinearLayout) rootView, tvStatus, tvVipMoney,
                    tvVipName, tvVipTime, viewDivide);
        }
        // For a layout lacking tv_vip_time, id holds R.id.tv_vip_time here, and its resource name
        // follows the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static VipHistoryItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false argument makes inflate return the item's own root, which bind then casts.
        View root = inflater.inflate(R.layout.vip_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
