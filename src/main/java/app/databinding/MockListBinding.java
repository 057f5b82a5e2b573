/*
 * Binds the my_mock_list_activity layout, whose content is two included sub-layouts rather than
 * plain views. bind finds each include's root and wraps it at once in its own binding:
 * SmartListBinding for in_re and IncludeBinding for in_t. It stores those nested bindings, so
 * callers reach the inner views through inRe and inT.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

/**
 * ViewBinding for {@code my_mock_list_activity.xml}.
 */
public final class MockListBinding {
  private final ConstraintLayout rootView;

  public final SmartListBinding inRe;

  public final IncludeBinding inT;

  private MockListBinding(ConstraintLayout rootView, SmartListBinding inRe, IncludeBinding inT) {
    this.rootView = rootView;
    this.inRe = inRe;
    this.inT = inT;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MockListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MockListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
    View root = inflater.inflate(com.dratevex.ielts.R.layout.my_mock_list_activity, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MockListBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.in_re;
      View inRe = ViewFinder.findViewById(rootView, id);
      if (inRe == null) {
        break missingId;
      }
      // Binding the nested layout here means any failure inside SmartListBinding.bind happens
      // before in_t is looked up.
      SmartListBinding binding_inRe = SmartListBinding.bind(inRe);

      id = com.dratevex.ielts.R.id.in_t;
      View inT = ViewFinder.findViewById(rootView, id);
      if (inT == null) {
        break missingId;
      }
      IncludeBinding binding_inT = IncludeBinding.bind(inT);

      // rootView must be a ConstraintLayout; the cast is checked only after both includes are
      // bound.
      return new MockListBinding((ConstraintLayout) rootView, binding_inRe, binding_inT);
    }
    // id still holds whichever include lookup failed, in_re or in_t.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
