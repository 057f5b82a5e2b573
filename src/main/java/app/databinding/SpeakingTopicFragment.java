/*
 * Holds the two RecyclerViews, rv_parent and rv_child, of the search_top_item layout under a
 * ConstraintLayout root. It has no lifecycle of its own. inflate creates the view detached and
 * optionally adds it to parent, then bind finds rv_parent and then rv_child. bind returns a
 * holder, or throws with the resource name of the first view it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

/**
 * ViewBinding for {@code search_top_item.xml}.
 */
public final class SpeakingTopicFragment {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerParent;

  public final RecyclerView recyclerChild;

  private SpeakingTopicFragment(ConstraintLayout rootView, RecyclerView recyclerParent, RecyclerView recyclerChild) {
    this.rootView = rootView;
    this.recyclerParent = recyclerParent;
    this.recyclerChild = recyclerChild;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  public static SpeakingTopicFragment inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dratevex.ielts.R.layout.search_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpeakingTopicFragment bind(View rootView) {
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.rv_parent;
      RecyclerView recyclerParent = ViewFinder.findViewById(rootView, id);
      if (recyclerParent == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.rv_child;
      RecyclerView recyclerChild = ViewFinder.findViewById(rootView, id);
      if (recyclerChild == null) {
        break missingId;
      }

      return new SpeakingTopicFragment((ConstraintLayout) rootView, recyclerParent, recyclerChild);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
