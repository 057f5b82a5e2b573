/*
 * Gives typed access to a topic search-result row: a title area, a label list, add and content
 * texts, the topic name and a separate view. inflate creates the row under an optional parent, and
 * bind looks up the six children by ID in order. The constructor runs only when all of them exist.
 * The first missing child stops the chain with a NullPointerException carrying its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class SpTopicSearchItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    /**
     * A RecyclerView found under rv_label; its adapter and layout manager are not set here and
     * must be supplied by whoever binds the row.
     */
    @NonNull
    public final RecyclerView rvLabel;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTopicName;

    @NonNull
    public final View vD;

    /**
     * Parameter order matches the lookup order in bind, and the final call depends on it because
     * arguments are positional.
     */
    private SpTopicSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTitle,
            @NonNull RecyclerView rvLabel, @NonNull TextView tvAdd, @NonNull TextView tvContent,
            @NonNull TextView tvTopicName, @NonNull View vD) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.rvLabel = rvLabel;
        this.tvAdd = tvAdd;
        this.tvContent = tvContent;
        this.tvTopicName = tvTopicName;
        this.vD = vD;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpTopicSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout params while attachToRoot is false, and the addView below
        // attaches only on request, so a null parent is fine when attachToParent is false.
        View root = inflater.inflate(R.layout.sp_topic_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpTopicSearchItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // id is set before every lookup so that a break leaves the failing ID for the message
        // after the block.
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = ViewFinder.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.rv_label;
            RecyclerView rvLabel = ViewFinder.findChildViewById(rootView, id);
            if (rvLabel == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewFinder.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewFinder.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_topic_name;
            TextView tvTopicName = ViewFinder.findChildViewById(rootView, id);
            if (tvTopicName == null) {
                break missingId;
            }

            id = R.id.v_d;
            View vD = ViewFinder.findChildViewById(rootView, id);
            if (vD == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException once
            // all six lookups succeeded.
            return new SpTopicSearchItemBinding((ConstraintLayout) rootView, clTitle, rvLabel, tvAdd, tvContent,
                    tvTopicName, vD);
        }
        // For example, if tv_add is missing, cl_title and rv_label were found, the chain breaks
        // there, and the message ends with the resource name of tv_add.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
