/*
 * Gives typed access to a list-row layout with a user header, share icons, score, date, a show-all
 * text and an inner scrolling answer list. The row is created through inflate with a parent and an
 * attach flag, then bind resolves each child by ID in a fixed order. A missing child stops the
 * chain, and the NullPointerException thrown names that child's ID. The constructor runs only when
 * all thirteen children exist, so every field of a returned instance is filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class ReadAnswerItemBinding {
    /**
     * Typed as RelativeLayout, unlike most roots here; bind casts the given view to it and getRoot
     * returns it as is.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView ivShareB;

    @NonNull
    public final ImageView ivShareT;

    @NonNull
    public final ImageView ivUserHead;

    @NonNull
    public final ImageView ivVip;

    /**
     * Typed as the custom RecycleViewScroll, so the layout must declare that exact class under
     * rv_answer for the typed reference to hold it.
     */
    @NonNull
    public final RecycleViewScroll rvAnswer;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvShowAll;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final View vC;

    @NonNull
    public final View vD;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view4;

    /**
     * Parameter order matches the lookup order in bind, which keeps the positional call at the end
     * of bind easy to check.
     */
    private ReadAnswerItemBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clItem,
            @NonNull ImageView ivShareB, @NonNull ImageView ivShareT, @NonNull ImageView ivUserHead,
            @NonNull ImageView ivVip, @NonNull RecycleViewScroll rvAnswer, @NonNull TextView tvDate,
            @NonNull TextView tvScore, @NonNull TextView tvShowAll, @NonNull TextView tvUserName, @NonNull View vC,
            @NonNull View vD, @NonNull View view4) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivShareB = ivShareB;
        this.ivShareT = ivShareT;
        this.ivUserHead = ivUserHead;
        this.ivVip = ivVip;
        this.rvAnswer = rvAnswer;
        this.tvDate = tvDate;
        this.tvScore = tvScore;
        this.tvShowAll = tvShowAll;
        this.tvUserName = tvUserName;
        this.vC = vC;
        this.vD = vD;
        this.view4 = view4;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate in this class takes a parent and a flag. When attachToParent is true,
     * parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ReadAnswerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it. The addView below adds it only when asked.
        View root = inflater.inflate(R.layout.read_answer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadAnswerItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // Each lookup sets id first, so whichever check breaks leaves its own ID behind for the
        // message.
        missingId: {
            id = R.id.cl_item;
            ConstraintLayout clItem = ViewFinder.findChildViewById(rootView, id);
            if (clItem == null) {
                break missingId;
            }

            id = R.id.iv_share_b;
            ImageView ivShareB = ViewFinder.findChildViewById(rootView, id);
            if (ivShareB == null) {
                break missingId;
            }

            id = R.id.iv_share_t;
            ImageView ivShareT = ViewFinder.findChildViewById(rootView, id);
            if (ivShareT == null) {
                break missingId;
            }

            id = R.id.iv_user_head;
            ImageView ivUserHead = ViewFinder.findChildViewById(rootView, id);
            if (ivUserHead == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewFinder.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.rv_answer;
            RecycleViewScroll rvAnswer = ViewFinder.findChildViewById(rootView, id);
            if (rvAnswer == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewFinder.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = ViewFinder.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_show_all;
            TextView tvShowAll = ViewFinder.findChildViewById(rootView, id);
            if (tvShowAll == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewFinder.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.v_c;
            View vC = ViewFinder.findChildViewById(rootView, id);
            if (vC == null) {
                break missingId;
            }

            id = R.id.v_d;
            View vD = ViewFinder.findChildViewById(rootView, id);
            if (vD == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewFinder.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a RelativeLayout, and
            // does so only after all thirteen lookups passed.
            return new ReadAnswerItemBinding((RelativeLayout) rootView, clItem, ivShareB, ivShareT, ivUserHead, ivVip,
                    rvAnswer, tvDate, tvScore, tvShowAll, tvUserName, vC, vD, view4);
        }
        // id holds the ID of the failed lookup. For example, a row missing tv_score stops after
        // tv_date succeeded, and the message names tv_score in package:id/tv_score form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
