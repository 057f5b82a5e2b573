/*
 * Binds the reading_list_item layout, exposing two card views, a more icon, an inner
 * ConstraintLayout, two RecyclerViews and two text views through final fields. bind walks eight
 * ids in order and returns a binding only when all are found and cast. Otherwise it throws with
 * the resource name of the first gap. inflate feeds the freshly inflated item root into bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class ReadingListItemBinding {
    private final ConstraintLayout rootView;

    public final CardView cvKey;

    public final CardView cvPrac;

    public final ImageView ivMore;

    /**
     * The view under ll_content must be a ConstraintLayout, or the cast in bind throws
     * ClassCastException.
     */
    public final ConstraintLayout llContent;

    /**
     * bind attaches no adapter or layout manager to this RecyclerView or to rvTag.
     */
    public final RecyclerView rvContent;

    public final RecyclerView rvTag;

    public final TextView tvName;

    public final TextView tvTopic;

    private ReadingListItemBinding(ConstraintLayout rootView, CardView cvKey,
            CardView cvPrac, ImageView ivMore,
            ConstraintLayout llContent, RecyclerView rvContent,
            RecyclerView rvTag, TextView tvName, TextView tvTopic) {
        this.rootView = rootView;
        this.cvKey = cvKey;
        this.cvPrac = cvPrac;
        this.ivMore = ivMore;
        this.llContent = llContent;
        this.rvContent = rvContent;
        this.rvTag = rvTag;
        this.tvName = tvName;
        this.tvTopic = tvTopic;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReadingListItemBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        // If a layout lacks cv_prac, tv_name and tv_topic, the message names cv_prac, since the
        // second check breaks out before the later ones run.
        missingId: {
            id = R.id.cv_key;
            CardView cvKey = (CardView) ViewFinder.find(rootView, id);
            if (cvKey == null) {
                break missingId;
            }

            id = R.id.cv_prac;
            CardView cvPrac = (CardView) ViewFinder.find(rootView, id);
            if (cvPrac == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = (ImageView) ViewFinder.find(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ll_content;
            ConstraintLayout llContent = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView rvContent = (RecyclerView) ViewFinder.find(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.rv_tag;
            RecyclerView rvTag = (RecyclerView) ViewFinder.find(rootView, id);
            if (rvTag == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) ViewFinder.find(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_topic;
            TextView tvTopic = (TextView) ViewFinder.find(rootView, id);
            if (tvTopic == null) {
                break missingId;
            }

            // Every argument here is non-null, because a lookup that returned null would already
            // have left the block.
            return new ReadingListItemBinding((ConstraintLayout) rootView, cvKey, cvPrac, ivMore,
                    llContent, rvContent, rvTag, tvName, tvTopic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ReadingListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the return value is the item root; with attachToParent true,
        // the item is then added to the parent at once by addView.
        View root = inflater.inflate(R.layout.reading_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
