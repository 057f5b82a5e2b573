/*
 * Keeps typed references to two RecyclerViews, a TextView and a plain View inside the
 * read_top_item layout. inflate builds the layout, attaches it to parent only when asked, then
 * calls bind. bind finds each child by id through ViewFinder in a fixed order. It builds the
 * instance only when all four are present; otherwise it throws with the resource name of the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class ReadTopItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final View view2;

  private ReadTopItemBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvFilter,
      @NonNull RecyclerView rvTag, @NonNull TextView tvSelect, @NonNull View view2) {
    this.rootView = rootView;
    this.rvFilter = rvFilter;
    this.rvTag = rvTag;
    this.tvSelect = tvSelect;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is dereferenced when attachToParent is true, so it must then be non-null; the root is
   * inflated with parent for layout params but never attached by the inflater.
   */
  @NonNull
  public static ReadTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadTopItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rv_filter;
      RecyclerView rvFilter = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // view2 is held as plain View and gets no cast, so any view type with this id is accepted.
      id = R.id.view2;
      View view2 = ViewFinder.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new ReadTopItemBinding((ConstraintLayout) rootView, rvFilter, rvTag, tvSelect, view2);
    }
    // id still holds the value set just before the failed lookup, so the reported resource name
    // matches the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
