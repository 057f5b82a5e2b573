/*
 * Collects the views of the part_list_activity layout: the top section, three images, a title bar,
 * a sliding tab layout, a ViewPager and three text views. inflate builds the tree and passes its
 * root to bind, which checks each of the ten IDs in a fixed order and keeps every view it finds.
 * Nothing is returned until all ten lookups succeed; the first absent ID ends the bind with an
 * exception.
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
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySlidingTabLayout;

import views.ViewFinder;

/**
 * Binds part_list_activity, including a nested TitleBarBinding3 for the view with ID include4.
 */
public final class PartListActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView7;

  /**
   * Holds the nested binding rather than the raw view, so the title bar's own children are reached
   * through it rather than through this class.
   */
  @NonNull
  public final TitleBarBinding3 include4;

  @NonNull
  public final MySlidingTabLayout msltContent;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvPartName;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final ViewPager vpContent;

  private PartListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView7, @NonNull TitleBarBinding3 include4,
      @NonNull MySlidingTabLayout msltContent, @NonNull TextView tvLoading,
      @NonNull TextView tvPartName, @NonNull TextView tvPass, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView7 = imageView7;
    this.include4 = include4;
    this.msltContent = msltContent;
    this.tvLoading = tvLoading;
    this.tvPartName = tvPartName;
    this.tvPass = tvPass;
    this.vpContent = vpContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. id is set before each one so that a break
    // leaves the failing ID for the message below.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewFinder.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewFinder.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewFinder.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewFinder.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.include4;
      View include4 = ViewFinder.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // The nested bind runs as soon as include4 exists, before mslt_content and the later IDs are
      // checked. Whatever TitleBarBinding3.bind does with a malformed include4 happens before
      // those remaining lookups.
      TitleBarBinding3 binding_include4 = TitleBarBinding3.bind(include4);

      id = R.id.mslt_content;
      MySlidingTabLayout msltContent = ViewFinder.findChildViewById(rootView, id);
      if (msltContent == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewFinder.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_part_name;
      TextView tvPartName = ViewFinder.findChildViewById(rootView, id);
      if (tvPartName == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewFinder.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewFinder.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this last step, so a root of another type
      // passes all ten lookups before ClassCastException is thrown.
      return new PartListActivityBinding((ConstraintLayout) rootView, clTop, imageView3, imageView4,
          imageView7, binding_include4, msltContent, tvLoading, tvPartName, tvPass, vpContent);
    }
    // Example: with cl_top through include4 present but mslt_content absent, id here is
    // R.id.mslt_content, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
