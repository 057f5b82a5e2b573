/*
 * Binds the mp3_list_ac layout: an included bar, an image, a segment tab layout and a ViewPager,
 * each exposed as a final field. inflate creates the root and passes it to bind. bind checks the
 * include root first and wraps it in a nested IncludeBinding before it resolves the other three
 * views beneath the root. The first missing id ends binding with a NullPointerException that names
 * it. The root view must be a ConstraintLayout for the final cast to succeed.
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

public final class Mp3ListAcBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeBinding includeBar;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MySegmentTablayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private Mp3ListAcBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBinding includeBar, @NonNull ImageView iconImage,
      @NonNull MySegmentTablayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.iconImage = iconImage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mp3ListAcBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent layout params. Use the
    // three-argument form when the root needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Mp3ListAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind. A true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.mp3_list_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp3ListAcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include3;
      // The include's own root carries the id include3. Only its presence is checked here; its
      // inner views are resolved by IncludeBinding.bind.
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before iv, stl_content and
      // vp_content are checked. The ids inside the include are therefore resolved relative to
      // include3, not to this layout's root.
      IncludeBinding includeBar = IncludeBinding.bind(include3);

      id = R.id.iv;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.stl_content;
      MySegmentTablayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-view error, if the layout's root is not a
      // ConstraintLayout.
      return new Mp3ListAcBinding((ConstraintLayout) rootView, includeBar, iconImage, tabLayout,
          viewPager);
    }
    // When, for example, stl_content is the first absent id, the message ends in
    // <package>:id/stl_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
