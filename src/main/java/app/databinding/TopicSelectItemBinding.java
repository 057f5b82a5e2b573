/*
 * Binds the sp_topic_select_item layout to typed fields: a FixGridLayoutV2, two text views and a
 * divider view under a ConstraintLayout root. inflate creates the root and calls bind. bind
 * returns a binding only when all four children are found, and otherwise throws naming the first
 * missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.FixGridLayoutV2;

import views.ViewFinder;

public final class TopicSelectItemBinding {
  private final ConstraintLayout rootView;

  public final FixGridLayoutV2 fixGridContent;

  public final TextView tvSearch;

  public final TextView tvType;

  public final View dividerView;

  private TopicSelectItemBinding(ConstraintLayout rootView,
      FixGridLayoutV2 fixGridContent, TextView tvSearch,
      TextView tvType, View dividerView) {
    this.rootView = rootView;
    this.fixGridContent = fixGridContent;
    this.tvSearch = tvSearch;
    this.tvType = tvType;
    this.dividerView = dividerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers must always pass a parent and an attach flag.
   * attachToParent true needs a non-null parent for addView.
   */
  public static TopicSelectItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_topic_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TopicSelectItemBinding bind(View rootView) {
    int id;
    // Each check breaks out of this block with id holding the id just looked up. For example, if
    // fgl_content is found but tv_search is not, the exception names tv_search.
    missingId: {
      id = R.id.fgl_content;
      FixGridLayoutV2 fixGridContent = (FixGridLayoutV2) ViewFinder.findChildViewById(rootView, id);
      if (fixGridContent == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Filled from the id v_d and stored as plain View, so no cast can fail here.
      id = R.id.v_d;
      View dividerView = ViewFinder.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new TopicSelectItemBinding((ConstraintLayout) rootView, fixGridContent, tvSearch,
          tvType, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
