/*
 * Binds the sp_topic_select_top layout: a ConstraintLayout root with a required RecyclerView and
 * TextView. The inflate method delegates to bind, which returns a binding only when both children
 * resolve.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binding for {@code R.layout.sp_topic_select_top}
 */
public final class TopicSelectTopBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvType;

  public final TextView tvSearch;

  private TopicSelectTopBinding(ConstraintLayout rootView, RecyclerView rvType,
      TextView tvSearch) {
    this.rootView = rootView;
    this.rvType = rvType;
    this.tvSearch = tvSearch;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TopicSelectTopBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.sp_topic_select_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TopicSelectTopBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_type;
      RecyclerView rvType = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TopicSelectTopBinding((ConstraintLayout) rootView, rvType, tvSearch);
    }
    // If rv_type is present but tv_search is not, id still holds tv_search and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
