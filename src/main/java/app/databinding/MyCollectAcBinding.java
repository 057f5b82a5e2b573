/*
 * Binds the my_collect_ac layout: an included header wrapped in IncludeBinding, a
 * MySlidingTabLayout, a View field vD and a ViewPager, under a ConstraintLayout root. The
 * one-argument inflate forwards to the three-argument one with no parent and no attaching; that
 * overload inflates detached and calls bind. bind checks the ids in field order, turns the
 * included view into its own binding as soon as it is found, and reports the first id it cannot
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySlidingTabLayout;

import views.ViewFinder;

public final class MyCollectAcBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeBinding include7;

  @NonNull
  public final MySlidingTabLayout msltContent;

  @NonNull
  public final View vD;

  @NonNull
  public final ViewPager vpContent;

  private MyCollectAcBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBinding include7, @NonNull MySlidingTabLayout msltContent, @NonNull View vD,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.include7 = include7;
    this.msltContent = msltContent;
    this.vD = vD;
    this.vpContent = vpContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to build layout params from, so the root gets
   * none until a caller adds it to a container.
   */
  @NonNull
  public static MyCollectAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCollectAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_collect_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCollectAcBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // include7 is fetched as a plain View because the field stores the IncludeBinding built from
      // it, not the view itself.
      id = R.id.include7;
      View include7 = ViewFinder.findChildViewById(rootView, id);
      if (include7 == null) {
        break missingId;
      }
      // The included view is bound right away, before mslt_content is looked up, so the
      // IncludeBinding is complete when the outer constructor receives it.
      IncludeBinding binding_include7 = IncludeBinding.bind(include7);

      id = R.id.mslt_content;
      MySlidingTabLayout msltContent = ViewFinder.findChildViewById(rootView, id);
      if (msltContent == null) {
        break missingId;
      }

      id = R.id.v_d;
      // vD is typed as View, so any view under v_d passes; only a missing one stops the binding.
      View vD = ViewFinder.findChildViewById(rootView, id);
      if (vD == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewFinder.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new MyCollectAcBinding((ConstraintLayout) rootView, binding_include7, msltContent, vD,
          vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
