/*
 * Gives typed access to a one-text layout: inflate creates it, attaches it if asked, and bind
 * checks that tv_share exists before wrapping it. A missing tv_share throws a NullPointerException
 * naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class ShareItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvShare;

    /**
     * Called only from bind, after tv_share was found.
     */
    private ShareItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.tvShare = tvShare;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; a true attachToParent
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.share_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.tv_share;
            TextView tvShare = ViewFinder.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
            return new ShareItemBinding((LinearLayout) rootView, tvShare);
        }
        // With a single lookup, id can only be tv_share when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
