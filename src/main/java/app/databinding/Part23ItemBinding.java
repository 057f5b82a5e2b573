/*
 * Binds the part23_item layout: a part heading text and a RecyclerView for that part's content,
 * both found under the given root. inflate always inflates detached, adds the root to parent
 * itself only when asked, and then delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

/**
 * ViewBinding for {@code part23_item.xml}.
 */
public final class Part23ItemBinding {
  private final ConstraintLayout rootView;

  public final TextView tvPart;

  public final RecyclerView rvContent;

  private Part23ItemBinding(ConstraintLayout rootView, TextView tvPart, RecyclerView rvContent) {
    this.rootView = rootView;
    this.tvPart = tvPart;
    this.rvContent = rvContent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static Part23ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dratevex.ielts.R.layout.part23_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Part23ItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.tv_part;
      TextView tvPart = ViewFinder.findViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.rv_content;
      RecyclerView rvContent = ViewFinder.findViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type throws ClassCastException
      // here, even when both children were found.
      return new Part23ItemBinding((ConstraintLayout) rootView, tvPart, rvContent);
    }
    // Only a break reaches this line, so id still holds the lookup that failed and the message
    // names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
