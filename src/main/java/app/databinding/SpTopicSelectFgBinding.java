/*
 * Binds the sp_topic_select_fg layout, whose only required child is a RecyclerView under
 * rv_content, after inflate creates the root or a caller supplies it. bind throws naming
 * rv_content if that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class SpTopicSelectFgBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  private SpTopicSelectFgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    this.contentList = contentList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpTopicSelectFgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpTopicSelectFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sp_topic_select_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpTopicSelectFgBinding bind(@NonNull View rootView) {
    // With a single required view there is nothing to short-circuit, so the failure is thrown
    // right here instead of through a labeled block.
    int id = R.id.rv_content;
    RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
    if (contentList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new SpTopicSelectFgBinding((ConstraintLayout) rootView, contentList);
  }
}
