/*
 * Binds the vip_product_item layout into fields for an action text view, a price RelativeLayout,
 * and five text views for label, price, description, original price and symbol. bind resolves
 * seven ids in a fixed order, casting each, and throws with the resource name of the first one
 * missing. inflate supplies bind with the inflated root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class VipProductItemBinding {
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.button and typed TextView.
     */
    public final TextView btnAction;

    /**
     * Must be a RelativeLayout in the layout; any other container type under ll_price fails the
     * cast.
     */
    public final RelativeLayout llPrice;

    public final TextView tvLabel;

    public final TextView tvPrice;

    public final TextView tvPriceDesc;

    /**
     * Filled from R.id.tv_price_o.
     */
    public final TextView tvOriginalPrice;

    public final TextView tvSymbol;

    private VipProductItemBinding(ConstraintLayout rootView, TextView btnAction,
            RelativeLayout llPrice, TextView tvLabel, TextView tvPrice,
            TextView tvPriceDesc, TextView tvOriginalPrice,
            TextView tvSymbol) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.llPrice = llPrice;
        this.tvLabel = tvLabel;
        this.tvPrice = tvPrice;
        this.tvPriceDesc = tvPriceDesc;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvSymbol = tvSymbol;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VipProductItemBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        // If button is present but tv_price_o and tv_symbol are absent, the sixth lookup breaks
        // first, so the message names tv_price_o.
        missingId: {
            id = R.id.button;
            TextView btnAction = (TextView) ViewFinder.find(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.ll_price;
            RelativeLayout llPrice = (RelativeLayout) ViewFinder.find(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = (TextView) ViewFinder.find(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = (TextView) ViewFinder.find(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_desc;
            TextView tvPriceDesc = (TextView) ViewFinder.find(rootView, id);
            if (tvPriceDesc == null) {
                break missingId;
            }

            id = R.id.tv_price_o;
            TextView tvOriginalPrice = (TextView) ViewFinder.find(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            id = R.id.tv_symbol;
            TextView tvSymbol = (TextView) ViewFinder.find(rootView, id);
            if (tvSymbol == null) {
                break missingId;
            }

            // Two fields differ from their ids, button as btnAction and tv_price_o as
            // tvOriginalPrice, so search by id when editing the layout.
            return new VipProductItemBinding((ConstraintLayout) rootView, btnAction, llPrice,
                    tvLabel, tvPrice, tvPriceDesc, tvOriginalPrice, tvSymbol);
        }
        // getResourceName turns the int id back into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static VipProductItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vip_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
