/*
 * Binds an item layout with a single required text view, found by id under a ConstraintLayout
 * root. inflate builds the tree, and bind either wraps it or throws, naming the id that was not
 * found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;

public final class SpTopicAddItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView newText;

  private SpTopicAddItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView newText) {
    this.rootView = rootView;
    this.newText = newText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpTopicAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns this layout's root; the add below needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.sp_topic_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpTopicAddItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_new;
      TextView newText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newText == null) {
        break missingId;
      }

      // Only tv_new is required, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SpTopicAddItemBinding((ConstraintLayout) rootView, newText);
    }
    // getResourceName turns the stored id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
