/*
 * Binds the sp_ques_choice_item layout, exposing a MyEditText question field, a checked-state
 * image and three text views. bind resolves the five ids in order and throws with the first
 * missing one's resource name, and inflate hands its freshly inflated root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MyEditText;

import views.ViewFinder;

public final class SpQuesChoiceItemBinding {
    private final ConstraintLayout rootView;

    /**
     * Must be a MyEditText or subclass in the layout, or the cast in bind throws
     * ClassCastException.
     */
    public final MyEditText etQues;

    public final ImageView ivChecked;

    public final TextView tvNew;

    public final TextView tvPart;

    public final TextView tvQues;

    private SpQuesChoiceItemBinding(ConstraintLayout rootView,
            MyEditText etQues, ImageView ivChecked, TextView tvNew,
            TextView tvPart, TextView tvQues) {
        this.rootView = rootView;
        this.etQues = etQues;
        this.ivChecked = ivChecked;
        this.tvNew = tvNew;
        this.tvPart = tvPart;
        this.tvQues = tvQues;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SpQuesChoiceItemBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        // Checks run et_ques, iv_checked, tv_new, tv_part, tv_ques; if only tv_part is missing, id
        // equals R.id.tv_part when the block exits.
        missingId: {
            id = R.id.et_ques;
            MyEditText etQues = (MyEditText) ViewFinder.find(rootView, id);
            if (etQues == null) {
                break missingId;
            }

            id = R.id.iv_checked;
            ImageView ivChecked = (ImageView) ViewFinder.find(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }

            id = R.id.tv_new;
            TextView tvNew = (TextView) ViewFinder.find(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            id = R.id.tv_part;
            TextView tvPart = (TextView) ViewFinder.find(rootView, id);
            if (tvPart == null) {
                break missingId;
            }

            id = R.id.tv_ques;
            TextView tvQues = (TextView) ViewFinder.find(rootView, id);
            if (tvQues == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout runs only after all five children are found.
            return new SpQuesChoiceItemBinding((ConstraintLayout) rootView, etQues, ivChecked,
                    tvNew, tvPart, tvQues);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SpQuesChoiceItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns this item's root; addView then attaches it
        // only when attachToParent is true, and throws on a null parent in that case.
        View root = inflater.inflate(R.layout.sp_ques_choice_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
