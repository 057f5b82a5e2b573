/*
 * Wraps the views of the ai_answer_create_activity layout in one object with typed public fields,
 * so callers find each view once instead of by id. The inflate overloads build the view tree and
 * pass it to bind. bind finds each required child, casts it, and either returns a filled binding
 * or throws naming the first id it could not find. The nested include gets its own IncludeBinding,
 * built from the included view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class AiAnswerCreateActivityBinding {
    private final ConstraintLayout rootView;

    public final Button btnCreate;

    public final EditText etContent;

    /**
     * Built from the view with id include7.
     */
    public final IncludeBinding include;

    /**
     * Filled from R.id.textView10.
     */
    public final TextView tvTextView10;

    public final TextView tvCountTitle;

    public final TextView tvCreatTip;

    public final TextView tvFreeCard;

    public final TextView tvInputCount;

    public final TextView tvTopic;

    /**
     * The constructor is private, so instances come only from bind, and the fields are fixed once
     * set.
     */
    private AiAnswerCreateActivityBinding(ConstraintLayout rootView,
            Button btnCreate, EditText etContent, IncludeBinding include,
            TextView tvTextView10, TextView tvCountTitle,
            TextView tvCreatTip, TextView tvFreeCard,
            TextView tvInputCount, TextView tvTopic) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.etContent = etContent;
        this.include = include;
        this.tvTextView10 = tvTextView10;
        this.tvCountTitle = tvCountTitle;
        this.tvCreatTip = tvCreatTip;
        this.tvFreeCard = tvFreeCard;
        this.tvInputCount = tvInputCount;
        this.tvTopic = tvTopic;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with attachToParent false, so the null is never dereferenced and no
     * parent supplies layout params.
     */
    public static AiAnswerCreateActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiAnswerCreateActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand when asked; a given parent
        // still supplies layout params for the root. With attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.ai_answer_create_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiAnswerCreateActivityBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        // id holds the id of the most recent lookup, so after a break the message names the first
        // missing view; if btn_create exists but et_content does not, id is R.id.et_content when
        // the block exits.
        missingId: {
            id = R.id.btn_create;
            Button btnCreate = (Button) ViewFinder.find(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = (EditText) ViewFinder.find(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.include7;
            View include7 = ViewFinder.find(rootView, id);
            if (include7 == null) {
                break missingId;
            }
            // The IncludeBinding is made before the remaining views are checked; if a later lookup
            // fails, it is dropped with everything else.
            IncludeBinding binding_include = IncludeBinding.bind(include7);

            id = R.id.textView10;
            TextView tvTextView10 = (TextView) ViewFinder.find(rootView, id);
            if (tvTextView10 == null) {
                break missingId;
            }

            id = R.id.tv_count_title;
            TextView tvCountTitle = (TextView) ViewFinder.find(rootView, id);
            if (tvCountTitle == null) {
                break missingId;
            }

            id = R.id.tv_creat_tip;
            TextView tvCreatTip = (TextView) ViewFinder.find(rootView, id);
            if (tvCreatTip == null) {
                break missingId;
            }

            id = R.id.tv_free_card;
            TextView tvFreeCard = (TextView) ViewFinder.find(rootView, id);
            if (tvFreeCard == null) {
                break missingId;
            }

            id = R.id.tv_input_count;
            TextView tvInputCount = (TextView) ViewFinder.find(rootView, id);
            if (tvInputCount == null) {
                break missingId;
            }

            id = R.id.tv_topic;
            TextView tvTopic = (TextView) ViewFinder.find(rootView, id);
            if (tvTopic == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout last, so a root of another type passes every
            // lookup and then fails with ClassCastException.
            return new AiAnswerCreateActivityBinding((ConstraintLayout) rootView, btnCreate, etContent,
                    binding_include, tvTextView10, tvCountTitle, tvCreatTip, tvFreeCard,
                    tvInputCount, tvTopic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
