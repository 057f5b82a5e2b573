/*
 * Hooks the sp_part_item layout to a divider image, a RecycleViewScroll content list and the
 * tv_part text view. inflate requires a parent argument and an attach flag, builds the tree, and
 * hands its root to bind. bind returns a binding only when all three IDs are found under the root,
 * and throws for the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class SpPartItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDivide;

  @NonNull
  public final RecycleViewScroll rvsContent;

  @NonNull
  public final TextView tvPart;

  private SpPartItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDivide,
      @NonNull RecycleViewScroll rvsContent, @NonNull TextView tvPart) {
    this.rootView = rootView;
    this.ivDivide = ivDivide;
    this.rvsContent = rvsContent;
    this.tvPart = tvPart;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpPartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params suited to it, while false keeps inflate
    // returning the item root, not parent. With the flag true, the item is then added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.sp_part_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpPartItemBinding bind(@NonNull View rootView) {
    int id;
    // If iv_divide is found but rvs_content is not, the break leaves id as R.id.rvs_content, and
    // tv_part is never looked up.
    missingId: {
      id = R.id.iv_divide;
      ImageView ivDivide = ViewFinder.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.rvs_content;
      RecycleViewScroll rvsContent = ViewFinder.findChildViewById(rootView, id);
      if (rvsContent == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView tvPart = ViewFinder.findChildViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      // Reached only with all three locals non-null. The root must be a ConstraintLayout, or the
      // cast throws.
      return new SpPartItemBinding((ConstraintLayout) rootView, ivDivide, rvsContent, tvPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
