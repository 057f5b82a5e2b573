/*
 * Binds the home_act_item layout, a ConstraintLayout root holding one banner image, into an object
 * exposing that image as ivBanner; inflate creates the tree and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class HomeActItemBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivBanner;

    private HomeActItemBinding(ConstraintLayout rootView, ImageView ivBanner) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeActItemBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        // With a single lookup, iv_banner is the only id the exception can name.
        missingId: {
            id = R.id.iv_banner;
            ImageView ivBanner = (ImageView) ViewFinder.find(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after the lookup, so a root of another type fails
            // with ClassCastException rather than the missing-view message.
            return new HomeActItemBinding((ConstraintLayout) rootView, ivBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HomeActItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item's own root, which bind needs, rather than
        // the parent.
        View root = inflater.inflate(R.layout.home_act_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
