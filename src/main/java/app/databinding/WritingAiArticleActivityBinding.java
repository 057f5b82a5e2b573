/*
 * Gives typed access to the writing screen's layout: demo, picture and two paired panels, each
 * with a PhotoView and toggle icons, plus a custom scroll container and several text views.
 * inflate builds the tree and optionally attaches it, then bind resolves twenty-four children by
 * ID in a fixed order. The included bar is wrapped in its own IncludeBinding partway through. A
 * missing child ends the chain with a NullPointerException naming it, and the constructor runs
 * only when all were found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;
import com.github.chrisbanes.photoview.PhotoView;

import views.ViewFinder;

/**
 * Binding for writing_ai_article_activity, including a nested IncludeBinding for the included
 * title bar. Every field is set once in bind and is non-null.
 */
public final class WritingAiArticleActivityBinding {
    /**
     * Private and exposed through getRoot; it is the view handed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clDemo;

    @NonNull
    public final ConstraintLayout clHp;

    @NonNull
    public final ConstraintLayout clPic;

    @NonNull
    public final ConstraintLayout clSp;

    /**
     * Filled from the view with ID include5. The constructor parameter keeps that name while the
     * field is titleBar, so search for both when tracing it.
     */
    @NonNull
    public final IncludeBinding titleBar;

    @NonNull
    public final ImageView ivBig;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final ImageView ivSmHp;

    @NonNull
    public final ImageView ivSmSp;

    @NonNull
    public final ImageView ivTurnHp;

    @NonNull
    public final ImageView ivTurnSp;

    /**
     * Typed as ConstraintLayout and found under ll_top; the layout must declare that class for
     * this field to be filled.
     */
    @NonNull
    public final ConstraintLayout llTop;

    /**
     * Typed as the custom MyScrollerView, found under ms_content.
     */
    @NonNull
    public final MyScrollerView msContent;

    /**
     * pvHp and pvSp are both PhotoView, found under pv_hp and pv_sp respectively.
     */
    @NonNull
    public final PhotoView pvHp;

    @NonNull
    public final PhotoView pvSp;

    @NonNull
    public final TextView tvAnswer;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvFreeCard;

    @NonNull
    public final TextView tvLabel13;

    @NonNull
    public final TextView tvLabel8;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvTopic;

    @NonNull
    public final TextView tvWords;

    @NonNull
    public final View view12;

    /**
     * Here tvAnswer, tvCopy and tvFreeCard come before tvLabel13 and tvLabel8, while bind looks
     * those labels up first. The call at the end of bind is positional and follows this list, so a
     * new view must be placed consistently in both.
     */
    private WritingAiArticleActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clDemo,
            @NonNull ConstraintLayout clHp, @NonNull ConstraintLayout clPic, @NonNull ConstraintLayout clSp,
            @NonNull IncludeBinding include5, @NonNull ImageView ivBig, @NonNull ImageView ivPic,
            @NonNull ImageView ivSmHp, @NonNull ImageView ivSmSp, @NonNull ImageView ivTurnHp,
            @NonNull ImageView ivTurnSp, @NonNull ConstraintLayout llTop, @NonNull MyScrollerView msContent,
            @NonNull PhotoView pvHp, @NonNull PhotoView pvSp, @NonNull TextView tvAnswer, @NonNull TextView tvCopy,
            @NonNull TextView tvFreeCard, @NonNull TextView tvLabel13, @NonNull TextView tvLabel8,
            @NonNull TextView tvMore, @NonNull TextView tvTopic, @NonNull TextView tvWords, @NonNull View view12) {
        this.rootView = rootView;
        this.clDemo = clDemo;
        this.clHp = clHp;
        this.clPic = clPic;
        this.clSp = clSp;
        // The only assignment whose field name differs from its parameter name.
        this.titleBar = include5;
        this.ivBig = ivBig;
        this.ivPic = ivPic;
        this.ivSmHp = ivSmHp;
        this.ivSmSp = ivSmSp;
        this.ivTurnHp = ivTurnHp;
        this.ivTurnSp = ivTurnSp;
        this.llTop = llTop;
        this.msContent = msContent;
        this.pvHp = pvHp;
        this.pvSp = pvSp;
        this.tvAnswer = tvAnswer;
        this.tvCopy = tvCopy;
        this.tvFreeCard = tvFreeCard;
        this.tvLabel13 = tvLabel13;
        this.tvLabel8 = tvLabel8;
        this.tvMore = tvMore;
        this.tvTopic = tvTopic;
        this.tvWords = tvWords;
        this.view12 = view12;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WritingAiArticleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params until it is placed in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WritingAiArticleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so a parent only supplies layout params. The addView below needs
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.writing_ai_article_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WritingAiArticleActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            // Every lookup overwrites id first, so a break always leaves the ID of the failed
            // lookup for the message after the block.
            id = R.id.cl_demo;
            ConstraintLayout clDemo = ViewFinder.findChildViewById(rootView, id);
            if (clDemo == null) {
                break missingId;
            }

            id = R.id.cl_hp;
            ConstraintLayout clHp = ViewFinder.findChildViewById(rootView, id);
            if (clHp == null) {
                break missingId;
            }

            id = R.id.cl_pic;
            ConstraintLayout clPic = ViewFinder.findChildViewById(rootView, id);
            if (clPic == null) {
                break missingId;
            }

            id = R.id.cl_sp;
            ConstraintLayout clSp = ViewFinder.findChildViewById(rootView, id);
            if (clSp == null) {
                break missingId;
            }

            // include5 is the ID on the include tag in this layout; the included layout's own
            // children are checked later by IncludeBinding.bind.
            id = R.id.include5;
            View include5 = ViewFinder.findChildViewById(rootView, id);
            if (include5 == null) {
                break missingId;
            }
            // Here the include is checked only by its own ID. Its inner views are left to
            // IncludeBinding.bind, and anything that call throws passes straight out of this
            // method instead of reaching the message below.
            IncludeBinding binding_include5 = IncludeBinding.bind(include5);

            id = R.id.iv_big;
            ImageView ivBig = ViewFinder.findChildViewById(rootView, id);
            if (ivBig == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            ImageView ivPic = ViewFinder.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.iv_sm_hp;
            ImageView ivSmHp = ViewFinder.findChildViewById(rootView, id);
            if (ivSmHp == null) {
                break missingId;
            }

            id = R.id.iv_sm_sp;
            ImageView ivSmSp = ViewFinder.findChildViewById(rootView, id);
            if (ivSmSp == null) {
                break missingId;
            }

            id = R.id.iv_turn_hp;
            ImageView ivTurnHp = ViewFinder.findChildViewById(rootView, id);
            if (ivTurnHp == null) {
                break missingId;
            }

            id = R.id.iv_turn_sp;
            ImageView ivTurnSp = ViewFinder.findChildViewById(rootView, id);
            if (ivTurnSp == null) {
                break missingId;
            }

            id = R.id.ll_top;
            ConstraintLayout llTop = ViewFinder.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.ms_content;
            MyScrollerView msContent = ViewFinder.findChildViewById(rootView, id);
            if (msContent == null) {
                break missingId;
            }

            id = R.id.pv_hp;
            PhotoView pvHp = ViewFinder.findChildViewById(rootView, id);
            if (pvHp == null) {
                break missingId;
            }

            id = R.id.pv_sp;
            PhotoView pvSp = ViewFinder.findChildViewById(rootView, id);
            if (pvSp == null) {
                break missingId;
            }

            // Found under textView13 and, next, textView8; the fields are named tvLabel13 and
            // tvLabel8.
            id = R.id.textView13;
            TextView tvLabel13 = ViewFinder.findChildViewById(rootView, id);
            if (tvLabel13 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView tvLabel8 = ViewFinder.findChildViewById(rootView, id);
            if (tvLabel8 == null) {
                break missingId;
            }

            id = R.id.tv_answer;
            TextView tvAnswer = ViewFinder.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = ViewFinder.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_free_card;
            TextView tvFreeCard = ViewFinder.findChildViewById(rootView, id);
            if (tvFreeCard == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewFinder.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_topic;
            TextView tvTopic = ViewFinder.findChildViewById(rootView, id);
            if (tvTopic == null) {
                break missingId;
            }

            id = R.id.tv_words;
            TextView tvWords = ViewFinder.findChildViewById(rootView, id);
            if (tvWords == null) {
                break missingId;
            }

            id = R.id.view12;
            View view12 = ViewFinder.findChildViewById(rootView, id);
            if (view12 == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order above. The cast
            // throws ClassCastException for a root that is not a ConstraintLayout, and only after
            // all twenty-four children were found.
            return new WritingAiArticleActivityBinding((ConstraintLayout) rootView, clDemo, clHp, clPic, clSp,
                    binding_include5, ivBig, ivPic, ivSmHp, ivSmSp, ivTurnHp, ivTurnSp, llTop, msContent, pvHp, pvSp,
                    tvAnswer, tvCopy, tvFreeCard, tvLabel13, tvLabel8, tvMore, tvTopic, tvWords, view12);
        }
        // id names the lookup that failed. For example, if tv_copy is absent, every lookup up to
        // tv_answer succeeded, and the message ends with the resource name of tv_copy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
