/*
 * Holds typed references to the views of the collect_word_detail_ac layout, so callers reach each
 * child without searching again. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * finds each required child by id in a fixed order and passes them all to the private constructor.
 * The resulting object never changes: every field is final and set once, and getRoot returns the
 * same root that bind received. A missing child makes bind throw instead of returning a partial
 * object.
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
import androidx.constraintlayout.widget.Guideline;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;

/**
 * Instances come only from bind, because the constructor is private. The non-null annotations hold
 * because bind refuses to construct when any lookup returns null.
 */
public final class CollectWordDetailBinding {
    /**
     * Kept private and exposed through getRoot. Unlike the other fields it is not looked up by id:
     * it is the view bind was given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clExample;

    @NonNull
    public final ConstraintLayout clFrom;

    @NonNull
    public final ConstraintLayout clMean;

    /**
     * Bound from R.id.guideline7, so the field name and the layout id differ, and renaming either
     * side means updating the lookup in bind.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Holds the nested binding for the view with R.id.include13, not the raw view. Bind first
     * finds the raw view, then passes it to IncludeBinding.bind.
     */
    @NonNull
    public final IncludeBinding include;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivExample;

    @NonNull
    public final ImageView ivFrom;

    @NonNull
    public final ImageView ivMean;

    @NonNull
    public final MyScrollerView svContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvExampleMsg;

    /**
     * Comes from R.id.tv_example_t. The same short id form backs tvFromTitle (tv_from_t) and
     * tvMeanTitle (tv_mean_t).
     */
    @NonNull
    public final TextView tvExampleTitle;

    @NonNull
    public final TextView tvFromMsg;

    @NonNull
    public final TextView tvFromTitle;

    @NonNull
    public final TextView tvLast;

    @NonNull
    public final TextView tvMeanMsg;

    @NonNull
    public final TextView tvMeanTitle;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvUk;

    @NonNull
    public final TextView tvUs;

    @NonNull
    public final TextView tvWord;

    @NonNull
    public final View viewExample;

    @NonNull
    public final View viewFrom;

    @NonNull
    public final View viewMean;

    /**
     * Only stores its arguments and performs no checks, so the non-null guarantee rests entirely
     * on bind having tested each view first.
     */
    private CollectWordDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clExample, @NonNull ConstraintLayout clFrom,
            @NonNull ConstraintLayout clMean, @NonNull Guideline guideline,
            @NonNull IncludeBinding include, @NonNull ImageView ivDelete,
            @NonNull ImageView ivExample, @NonNull ImageView ivFrom, @NonNull ImageView ivMean,
            @NonNull MyScrollerView svContent, @NonNull TextView tvDate,
            @NonNull TextView tvExampleMsg, @NonNull TextView tvExampleTitle,
            @NonNull TextView tvFromMsg, @NonNull TextView tvFromTitle, @NonNull TextView tvLast,
            @NonNull TextView tvMeanMsg, @NonNull TextView tvMeanTitle, @NonNull TextView tvNext,
            @NonNull TextView tvUk, @NonNull TextView tvUs, @NonNull TextView tvWord,
            @NonNull View viewExample, @NonNull View viewFrom, @NonNull View viewMean) {
        this.rootView = rootView;
        this.clExample = clExample;
        this.clFrom = clFrom;
        this.clMean = clMean;
        this.guideline = guideline;
        this.include = include;
        this.ivDelete = ivDelete;
        this.ivExample = ivExample;
        this.ivFrom = ivFrom;
        this.ivMean = ivMean;
        this.svContent = svContent;
        this.tvDate = tvDate;
        this.tvExampleMsg = tvExampleMsg;
        this.tvExampleTitle = tvExampleTitle;
        this.tvFromMsg = tvFromMsg;
        this.tvFromTitle = tvFromTitle;
        this.tvLast = tvLast;
        this.tvMeanMsg = tvMeanMsg;
        this.tvMeanTitle = tvMeanTitle;
        this.tvNext = tvNext;
        this.tvUk = tvUk;
        this.tvUs = tvUs;
        this.tvWord = tvWord;
        this.viewExample = viewExample;
        this.viewFrom = viewFrom;
        this.viewMean = viewMean;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated without a parent's layout parameters
     * and is never attached. The caller must put getRoot into a hierarchy itself.
     */
    @NonNull
    public static CollectWordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectWordDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout root itself
        // rather than the parent. A parent that is present still supplies layout parameters for
        // the root.
        View root = inflater.inflate(R.layout.collect_word_detail_ac, parent, false);
        // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent
        // is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout that lacks any required id fails with the same
        // exception as a direct bind call.
        return bind(root);
    }

    @NonNull
    public static CollectWordDetailBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so that when a lookup fails and control leaves the block,
        // id still holds the id of the view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path below. Falling
        // off the end of the block cannot happen because it ends in a return. The label shares its
        // name with the String local further down, which Java allows because labels and variables
        // live in separate namespaces.
        missingId: {
            id = R.id.cl_example;
            // findChildViewById searches the children of rootView and their descendants for the id
            // and yields null when nothing matches. The cast assumes the layout declares a
            // ConstraintLayout at this id; any other type raises ClassCastException here.
            ConstraintLayout clExample = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clExample == null) {
                break missingId;
            }

            id = R.id.cl_from;
            ConstraintLayout clFrom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clFrom == null) {
                break missingId;
            }

            id = R.id.cl_mean;
            ConstraintLayout clMean = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clMean == null) {
                break missingId;
            }

            id = R.id.guideline7;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.include13;
            // Kept as a plain View because only its presence is checked at this point; its own
            // children are resolved by the nested binding.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Runs only after the null check, so IncludeBinding.bind always receives a found view.
            // Any exception thrown inside it propagates out of this method rather than reaching
            // the error path below.
            IncludeBinding binding_include = IncludeBinding.bind(include);

            id = R.id.iv_delete;
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_example;
            ImageView ivExample = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivExample == null) {
                break missingId;
            }

            id = R.id.iv_from;
            ImageView ivFrom = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFrom == null) {
                break missingId;
            }

            id = R.id.iv_mean;
            ImageView ivMean = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMean == null) {
                break missingId;
            }

            id = R.id.sv_content;
            // The cast requires the layout to place a MyScrollerView, or a subclass of it, at
            // sv_content.
            MyScrollerView svContent = (MyScrollerView) ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_example_msg;
            TextView tvExampleMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExampleMsg == null) {
                break missingId;
            }

            id = R.id.tv_example_t;
            TextView tvExampleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExampleTitle == null) {
                break missingId;
            }

            id = R.id.tv_from_msg;
            TextView tvFromMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFromMsg == null) {
                break missingId;
            }

            id = R.id.tv_from_t;
            TextView tvFromTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFromTitle == null) {
                break missingId;
            }

            id = R.id.tv_last;
            TextView tvLast = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLast == null) {
                break missingId;
            }

            id = R.id.tv_mean_msg;
            TextView tvMeanMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMeanMsg == null) {
                break missingId;
            }

            id = R.id.tv_mean_t;
            TextView tvMeanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMeanTitle == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_uk;
            TextView tvUk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUk == null) {
                break missingId;
            }

            id = R.id.tv_us;
            TextView tvUs = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUs == null) {
                break missingId;
            }

            id = R.id.tv_word;
            TextView tvWord = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWord == null) {
                break missingId;
            }

            id = R.id.view_example;
            // view_example, view_from and view_mean are bound as plain View, so no cast is made
            // and any view type at these ids is accepted.
            View viewExample = ViewBindings.findChildViewById(rootView, id);
            if (viewExample == null) {
                break missingId;
            }

            id = R.id.view_from;
            View viewFrom = ViewBindings.findChildViewById(rootView, id);
            if (viewFrom == null) {
                break missingId;
            }

            id = R.id.view_mean;
            View viewMean = ViewBindings.findChildViewById(rootView, id);
            if (viewMean == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The returned binding's getRoot is this
            // same rootView, and the cast assumes the layout's top element is a ConstraintLayout.
            return new CollectWordDetailBinding((ConstraintLayout) rootView, clExample, clFrom,
                    clMean, guideline, binding_include, ivDelete, ivExample, ivFrom, ivMean,
                    svContent, tvDate, tvExampleMsg, tvExampleTitle, tvFromMsg, tvFromTitle, tvLast,
                    tvMeanMsg, tvMeanTitle, tvNext, tvUk, tvUs, tvWord, viewExample, viewFrom,
                    viewMean);
        }
        // Example: if cl_example and cl_from are found but cl_mean is absent, id still holds
        // R.id.cl_mean, and getResourceName turns it into the full package:type/entry name, so the
        // message names cl_mean. getResourceName throws Resources.NotFoundException if the
        // resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means every caller gets either a complete binding or
        // a failure at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
