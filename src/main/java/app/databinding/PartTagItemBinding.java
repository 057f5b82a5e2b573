/*
 * Binds the part_tag_item layout, finding a TextView tv_tag and a View view_di under a
 * ConstraintLayout root. inflate inflates and delegates to bind, which throws naming the first id
 * it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class PartTagItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTag;

  /**
   * Held as a base View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View viewDi;

  private PartTagItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTag,
      @NonNull View viewDi) {
    this.rootView = rootView;
    this.tvTag = tvTag;
    this.viewDi = viewDi;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_width and layout_height become params for that parent
    // type, even though any attaching is done separately below.
    View root = inflater.inflate(R.layout.part_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTagItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.view_di;
      View viewDi = ViewBindings.findChildViewById(rootView, id);
      if (viewDi == null) {
        break missingId;
      }

      // Both lookups passed, so the holder is built; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new PartTagItemBinding((ConstraintLayout) rootView, tvTag, viewDi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
