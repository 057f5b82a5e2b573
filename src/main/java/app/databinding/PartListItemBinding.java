/*
 * Binds the part_list_item layout into an object holding a title container, an icon, a label
 * RecyclerView and three text views. bind looks up each view in a fixed order, casts it, and
 * throws naming the first absent id. inflate inflates the layout and delegates to bind, adding the
 * result to the parent itself when asked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class PartListItemBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout clTitle;

    /**
     * Filled from R.id.imageView2.
     */
    public final ImageView ivIcon;

    /**
     * Held as found; the binding sets no adapter or layout manager on it.
     */
    public final RecyclerView rvLabel;

    public final TextView tvContent;

    public final TextView tvCount;

    public final TextView tvTopicName;

    private PartListItemBinding(ConstraintLayout rootView,
            ConstraintLayout clTitle, ImageView ivIcon,
            RecyclerView rvLabel, TextView tvContent, TextView tvCount,
            TextView tvTopicName) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.ivIcon = ivIcon;
        this.rvLabel = rvLabel;
        this.tvContent = tvContent;
        this.tvCount = tvCount;
        this.tvTopicName = tvTopicName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PartListItemBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        // Checks run cl_title, imageView2, rv_label, tv_content, tv_count, tv_topic_name; with
        // rv_label and tv_count both absent, the exception names rv_label because the block exits
        // at the first failure.
        missingId: {
            id = R.id.cl_title;
            // A cl_title view that is not a ConstraintLayout throws ClassCastException here
            // instead of the missing-view exception.
            ConstraintLayout clTitle = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView ivIcon = (ImageView) ViewFinder.find(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rv_label;
            RecyclerView rvLabel = (RecyclerView) ViewFinder.find(rootView, id);
            if (rvLabel == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewFinder.find(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = (TextView) ViewFinder.find(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_topic_name;
            TextView tvTopicName = (TextView) ViewFinder.find(rootView, id);
            if (tvTopicName == null) {
                break missingId;
            }

            return new PartListItemBinding((ConstraintLayout) rootView, clTitle, ivIcon, rvLabel,
                    tvContent, tvCount, tvTopicName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PartListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item view itself, not the parent, which is the
        // root bind expects; the parent still lends layout params.
        View root = inflater.inflate(R.layout.part_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
