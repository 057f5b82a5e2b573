/*
 * Wraps the mock_list_item layout. inflate creates the view tree and hands it to bind, which looks
 * up a TextView and a plain View beneath the ConstraintLayout root and throws naming the first id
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

public final class MockListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMockName;

  /**
   * Typed as plain View, so callers get only the base View API for view_d, whatever widget the
   * layout declares.
   */
  @NonNull
  public final View viewD;

  private MockListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMockName,
      @NonNull View viewD) {
    this.rootView = rootView;
    this.tvMockName = tvMockName;
    this.viewD = viewD;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding a root that already has a parent throws IllegalStateException, so pass false when the
    // container will attach the view itself.
    View root = inflater.inflate(R.layout.mock_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_mock_name;
      TextView tvMockName = ViewBindings.findChildViewById(rootView, id);
      if (tvMockName == null) {
        break missingId;
      }

      id = R.id.view_d;
      // Lookup order decides which id the exception names: if both views are missing, tv_mock_name
      // is the one reported.
      View viewD = ViewBindings.findChildViewById(rootView, id);
      if (viewD == null) {
        break missingId;
      }

      return new MockListItemBinding((ConstraintLayout) rootView, tvMockName, viewD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
