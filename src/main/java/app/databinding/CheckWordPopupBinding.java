/*
 * Holds typed references to the twelve child views of the check_word_popup layout and to its
 * ConstraintLayout root, so callers read fields instead of looking views up again. Instances come
 * only from bind, and both inflate overloads end there. inflate builds the view tree, and bind
 * then looks up each child by id in a fixed order. If a lookup fails, bind stops and throws a
 * NullPointerException that names that id. The object holds nothing but these final references,
 * set once in the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class CheckWordPopupBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView exampleTitle;

    @NonNull
    public final TextView tvExample;

    @NonNull
    public final TextView noticeTip;

    @NonNull
    public final TextView tvOrigin;

    @NonNull
    public final TextView tvMean;

    @NonNull
    public final TextView tvUk;

    @NonNull
    public final TextView tvUs;

    @NonNull
    public final TextView tvWord;

    /**
     * Private so that only bind creates instances, which means every field refers to a view that
     * was found. Several fields are named differently from their ids: iv_close is close, iv_coll
     * is ivCollect, ll_null is emptyView, tv_ege is exampleTitle, tv_notice is noticeTip and
     * tv_result is tvMean. Use this mapping when looking for a field's view in the layout.
     */
    private CheckWordPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivColl, @NonNull LinearLayout llNull, @NonNull ScrollView scrollview, @NonNull TextView tvEge, @NonNull TextView tvExample, @NonNull TextView tvNotice, @NonNull TextView tvOrigin, @NonNull TextView tvResult, @NonNull TextView tvUk, @NonNull TextView tvUs, @NonNull TextView tvWord) {
        this.rootView = rootView;
        this.close = ivClose;
        this.ivCollect = ivColl;
        this.emptyView = llNull;
        this.scrollView = scrollview;
        this.exampleTitle = tvEge;
        this.tvExample = tvExample;
        this.noticeTip = tvNotice;
        this.tvOrigin = tvOrigin;
        this.tvMean = tvResult;
        this.tvUk = tvUk;
        this.tvUs = tvUs;
        this.tvWord = tvWord;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckWordPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and stays
        // detached. The caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckWordPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the inflated root rather than the
        // parent. Passing parent still lets the inflater build layout params for that root.
        // Attaching is done by hand below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.check_word_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching. A missing view therefore throws after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static CheckWordPopupBinding bind(@NonNull View rootView) {
        // id always holds the id of the current lookup. When a lookup returns null, control falls
        // out of the nested ifs to the throw with id unchanged, so the message names the first
        // missing view. For example, if iv_close and iv_coll are found but ll_null is not, id
        // equals R.id.ll_null at the throw.
        int id = R.id.iv_close;
        ImageView ivClose = (ImageView) ViewFinder.findView(rootView, id);
        if (ivClose != null) {
            id = R.id.iv_coll;
            ImageView ivColl = (ImageView) ViewFinder.findView(rootView, id);
            if (ivColl != null) {
                id = R.id.ll_null;
                LinearLayout llNull = (LinearLayout) ViewFinder.findView(rootView, id);
                if (llNull != null) {
                    id = R.id.scrollview;
                    ScrollView scrollview = (ScrollView) ViewFinder.findView(rootView, id);
                    if (scrollview != null) {
                        id = R.id.tv_ege;
                        TextView tvEge = (TextView) ViewFinder.findView(rootView, id);
                        if (tvEge != null) {
                            id = R.id.tv_example;
                            TextView tvExample = (TextView) ViewFinder.findView(rootView, id);
                            if (tvExample != null) {
                                id = R.id.tv_notice;
                                TextView tvNotice = (TextView) ViewFinder.findView(rootView, id);
                                if (tvNotice != null) {
                                    id = R.id.tv_origin;
                                    TextView tvOrigin = (TextView) ViewFinder.findView(rootView, id);
                                    if (tvOrigin != null) {
                                        id = R.id.tv_result;
                                        TextView tvResult = (TextView) ViewFinder.findView(rootView, id);
                                        if (tvResult != null) {
                                            id = R.id.tv_uk;
                                            TextView tvUk = (TextView) ViewFinder.findView(rootView, id);
                                            if (tvUk != null) {
                                                id = R.id.tv_us;
                                                TextView tvUs = (TextView) ViewFinder.findView(rootView, id);
                                                if (tvUs != null) {
                                                    id = R.id.tv_word;
                                                    TextView tvWord = (TextView) ViewFinder.findView(rootView, id);
                                                    if (tvWord != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. The cast expects the bound tree's root
                                                        // to be a ConstraintLayout; any other root type
                                                        // throws ClassCastException here, after every lookup
                                                        // has passed.
                                                        return new CheckWordPopupBinding((ConstraintLayout) rootView, ivClose, ivColl, llNull, scrollview, tvEge, tvExample, tvNotice, tvOrigin, tvResult, tvUk, tvUs, tvWord);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name for the message. Ids after the first missing
        // one are never checked, so only one missing view is reported per call.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
