/*
 * Inflates or wraps part_main_activity and keeps typed references to its ConstraintLayout root, a
 * nested IncludeBinding built from include3, an ImageView, a MySegmentTablayout and a ViewPager.
 * Both inflate overloads end in bind. bind checks include3, iv, stl_content and vp_content in that
 * order and throws a NullPointerException naming the first one absent. Only a complete tree
 * reaches the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySegmentTablayout;

public final class PartMainActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding from the include3 view rather than a view. The included layout's views are
   * reached through its fields.
   */
  @NonNull
  public final IncludeBinding titleBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MySegmentTablayout segmentTabLayout;

  @NonNull
  public final ViewPager contentPager;

  private PartMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBinding titleBar, @NonNull ImageView imageView,
      @NonNull MySegmentTablayout segmentTabLayout, @NonNull ViewPager contentPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.imageView = imageView;
    this.segmentTabLayout = segmentTabLayout;
    this.contentPager = contentPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, not the parent, and the
    // parent only supplies layout params. attachToParent true then requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.part_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartMainActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include3;
      // Kept only long enough to hand to IncludeBinding.bind. That nested bind runs before the
      // iv, stl_content and vp_content lookups.
      View include3 = ViewBindings.findChildViewById(rootView, R.id.include3);
      if (include3 == null) {
        break missingId;
      }
      IncludeBinding binding_titleBar = IncludeBinding.bind(include3);

      id = R.id.iv;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.iv);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.stl_content;
      // Field names don't follow IDs here: iv becomes imageView, stl_content becomes
      // segmentTabLayout and vp_content becomes contentPager.
      MySegmentTablayout segmentTabLayout = ViewBindings.findChildViewById(rootView, R.id.stl_content);
      if (segmentTabLayout == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager contentPager = ViewBindings.findChildViewById(rootView, R.id.vp_content);
      if (contentPager == null) {
        break missingId;
      }

      // Casting after all lookups means a wrong root type shows up as ClassCastException only once
      // every child has been found.
      return new PartMainActivityBinding((ConstraintLayout) rootView, binding_titleBar, imageView,
          segmentTabLayout, contentPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
