/*
 * Binds the button_pop_item layout, a LinearLayout root with a point text view and a divider view,
 * into a binding object; inflate builds the tree, and bind looks up both children and throws with
 * the resource name of the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class ButtonPopItemBinding {
    private final LinearLayout rootView;

    public final TextView tvPoint;

    public final View viewDivide;

    private ButtonPopItemBinding(LinearLayout rootView, TextView tvPoint,
            View viewDivide) {
        this.rootView = rootView;
        this.tvPoint = tvPoint;
        this.viewDivide = viewDivide;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ButtonPopItemBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        // Lookups run tv_point then view_divide, so if both are missing the message names
        // tv_point.
        missingId: {
            id = R.id.tv_point;
            TextView tvPoint = (TextView) ViewFinder.find(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            id = R.id.view_divide;
            // Kept as a plain View, so no cast can fail here.
            View viewDivide = ViewFinder.find(rootView, id);
            if (viewDivide == null) {
                break missingId;
            }

            return new ButtonPopItemBinding((LinearLayout) rootView, tvPoint, viewDivide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No single-argument overload is declared; a null parent works only with attachToParent false,
     * since addView would otherwise be called on null.
     */
    public static ButtonPopItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_pop_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
