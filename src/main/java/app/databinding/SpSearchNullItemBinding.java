/*
 * Wraps the sp_search_null_item layout, whose only bound view is its ConstraintLayout root, so
 * bind needs no id lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

public final class SpSearchNullItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SpSearchNullItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpSearchNullItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_search_null_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpSearchNullItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this test turns a null argument into a
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only other failure: a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new SpSearchNullItemBinding((ConstraintLayout) rootView);
  }
}
