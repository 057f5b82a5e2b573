/*
 * Wraps the part_question_list_fragment layout, exposing its RecyclerView as contentList and its
 * SmartRefreshLayout as contentRefresh beneath a ConstraintLayout root. bind finds both by id and
 * stops at the first missing one. inflate only inflates and then calls bind.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PartQuestionListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  /**
   * SmartRefreshLayout comes from the com.scwang.smart refresh library, so this class needs that
   * dependency to compile and load.
   */
  @NonNull
  public final SmartRefreshLayout contentRefresh;

  private PartQuestionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull SmartRefreshLayout srlContent) {
    this.rootView = rootView;
    this.contentList = rvContent;
    this.contentRefresh = srlContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is part_question_list_fragment, not a layout named after this class,
    // so renaming the layout means changing this reference.
    View root = inflater.inflate(R.layout.part_question_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartQuestionListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      // findChildViewById is generic, so the type is checked at this assignment; if srl_content
      // were another widget class, the assignment would throw ClassCastException.
      SmartRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      return new PartQuestionListBinding((ConstraintLayout) rootView, rvContent, srlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
