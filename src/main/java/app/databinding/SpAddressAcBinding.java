/*
 * Holds typed references to the views of the sp_address_ac layout, including a search row, an
 * included bar, a sliding tab layout and a ViewPager. inflate creates the root, optionally
 * attaches it to a parent, and passes it to bind. bind resolves seven ids beneath the root in a
 * fixed order and turns the include root into a nested IncludeBinding along the way. It constructs
 * the holder only when every lookup succeeds. Otherwise it throws a NullPointerException naming
 * the first id not found, and a non-ConstraintLayout root fails the final cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySlidingTabLayout;

public final class SpAddressAcBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchEdit;

  @NonNull
  public final IncludeBinding includeBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final MySlidingTabLayout slidingTabLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ViewPager viewPager;

  private SpAddressAcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView searchEdit,
      @NonNull IncludeBinding includeBar, @NonNull ImageView searchIcon,
      @NonNull ConstraintLayout topLayout, @NonNull MySlidingTabLayout slidingTabLayout,
      @NonNull RelativeLayout searchLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.includeBar = includeBar;
    this.searchIcon = searchIcon;
    this.topLayout = topLayout;
    this.slidingTabLayout = slidingTabLayout;
    this.searchLayout = searchLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpAddressAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null leaves the inflated root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpAddressAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.sp_address_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpAddressAcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_search;
      // Typed as TextView, so any TextView subclass at et_search binds. Code that needs a
      // subclass's methods has to cast the field.
      TextView searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.include5;
      // The include's root holds the id include5; its children are bound by IncludeBinding.bind,
      // not here.
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      IncludeBinding includeBar = IncludeBinding.bind(include5);

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ll_top;
      // ll_top is read as a ConstraintLayout. A view of another class at that id fails with
      // ClassCastException at this assignment.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.mslt_content;
      MySlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // vp_content also appears in the mp3_list_ac layout. The search stays within this root, so
      // the two never collide.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order, which differs
      // from the field order.
      return new SpAddressAcBinding((ConstraintLayout) rootView, searchEdit, includeBar, searchIcon,
          topLayout, slidingTabLayout, searchLayout, viewPager);
    }
    // For a first missing id of rl_search, the message ends in <package>:id/rl_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
