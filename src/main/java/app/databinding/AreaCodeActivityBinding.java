/*
 * Holds typed references to the views of the area_code_activity layout: an included layout wrapped
 * in its own IncludeBinding, and a RecyclerView. Callers either inflate the layout, which passes
 * the new root to bind, or call bind on a root they already have. bind looks up each id under the
 * root in a fixed order and throws on the first one that is missing. The root must be a
 * ConstraintLayout, because bind casts it to that type.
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

import views.ViewFinder;

public final class AreaCodeActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeBinding include6;

  @NonNull
  public final RecyclerView rvContent;

  private AreaCodeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBinding include6, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.include6 = include6;
    this.rvContent = rvContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build the root's layout
    // params from the parent while the addView below does the attaching. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.area_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaCodeActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.include6;
      View include6 = ViewFinder.findChildViewById(rootView, id);
      if (include6 == null) {
        break missingId;
      }
      IncludeBinding binding_include6 = IncludeBinding.bind(include6);

      id = R.id.rv_content;
      RecyclerView rvContent = ViewFinder.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      return new AreaCodeActivityBinding((ConstraintLayout) rootView, binding_include6, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
