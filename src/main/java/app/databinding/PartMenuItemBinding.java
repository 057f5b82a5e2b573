/*
 * Binds the part_menu_item layout, a ConstraintLayout root holding a RecyclerView and a title
 * TextView, into typed fields. Only the three-argument inflate exists, so callers always pass a
 * parent (which may be null) and choose whether to attach. bind checks rv_menu_tag and then
 * tv_menu_title, and throws a NullPointerException naming the first one it cannot find.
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

public final class PartMenuItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvMenuTag;

    @NonNull
    public final TextView tvMenuTitle;

    private PartMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMenuTag, @NonNull TextView tvMenuTitle) {
        this.rootView = rootView;
        this.rvMenuTag = rvMenuTag;
        this.tvMenuTitle = tvMenuTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PartMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned. Attaching is done by
        // hand, so parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.part_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartMenuItemBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so the throw below names whichever of the two views was
        // missing first.
        int id = R.id.rv_menu_tag;
        RecyclerView rvMenuTag = (RecyclerView) ViewFinder.findView(rootView, id);
        if (rvMenuTag != null) {
            id = R.id.tv_menu_title;
            TextView tvMenuTitle = (TextView) ViewFinder.findView(rootView, id);
            if (tvMenuTitle != null) {
                // The cast requires the root passed to bind to be a ConstraintLayout.
                return new PartMenuItemBinding((ConstraintLayout) rootView, rvMenuTag, tvMenuTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
