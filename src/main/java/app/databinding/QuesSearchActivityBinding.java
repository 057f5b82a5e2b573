/*
 * Binds R.layout.ques_search_activity: an included search bar, a RecyclerView and a
 * SmartRefreshLayout under a ConstraintLayout root. The one-argument inflate delegates with a null
 * parent. The three-argument one inflates, optionally adds the root to the parent and calls bind.
 * bind finds in_top first and wraps it in SearchBarBinding before looking up rv_content and
 * srl_content, so a failure in the search-bar binding surfaces before those two are checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class QuesSearchActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found under R.id.in_top, not that view itself.
   */
  @NonNull
  public final SearchBarBinding topBar;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private QuesSearchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchBarBinding topBar, @NonNull RecyclerView contentList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.contentList = contentList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuesSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuesSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ques_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuesSearchActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.in_top;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Bound at once, so the nested binding's own work runs before the rest of this layout's
      // lookups.
      SearchBarBinding binding_topBar = SearchBarBinding.bind(topBar);

      id = R.id.rv_content;
      RecyclerView contentList = ViewFinder.findView(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout refreshLayout = ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new QuesSearchActivityBinding((ConstraintLayout) rootView, binding_topBar, contentList,
          refreshLayout);
    }
    // Reached only after a break, when id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
