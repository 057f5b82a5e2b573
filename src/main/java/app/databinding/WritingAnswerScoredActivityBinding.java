/*
 * Binds the writing_answer_scored_activity layout, which combines an app bar, a coordinator, a
 * card, a tab strip, a pager and a list. inflate builds the view tree, bind looks up twelve
 * children in a fixed order, and getRoot returns the root ConstraintLayout. One child is an
 * include bound through IncludeBinding and exposed as a nested binding. The first missing child
 * ends bind with a NullPointerException naming its id, so every field of a returned binding is
 * set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySlidingTabLayout;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;
import com.google.android.material.appbar.AppBarLayout;
import views.ViewFinder;

public final class WritingAnswerScoredActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablContent;

  @NonNull
  public final CoordinatorLayout cdlContent;

  @NonNull
  public final CardView cvRa;

  /**
   * This is the nested binding for the view with id include7. The field name does not match the
   * id, so look for include7 in the layout when editing it.
   */
  @NonNull
  public final IncludeBinding includedLayout;

  @NonNull
  public final LinearLayout llTotal;

  /**
   * bind casts mslt_content to MySlidingTabLayout, so the layout must declare that class for this
   * id.
   */
  @NonNull
  public final MySlidingTabLayout msltContent;

  @NonNull
  public final RecycleViewScroll rvsContent;

  @NonNull
  public final TextView tvFreeCard;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvVersion;

  /**
   * This field is a plain View with no cast, so any view class with id v_d passes bind.
   */
  @NonNull
  public final View vD;

  @NonNull
  public final ViewPager vpContent;

  private WritingAnswerScoredActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablContent, @NonNull CoordinatorLayout cdlContent,
      @NonNull CardView cvRa, @NonNull IncludeBinding includedLayout,
      @NonNull LinearLayout llTotal, @NonNull MySlidingTabLayout msltContent,
      @NonNull RecycleViewScroll rvsContent, @NonNull TextView tvFreeCard,
      @NonNull TextView tvTotalScore, @NonNull TextView tvVersion, @NonNull View vD,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.ablContent = ablContent;
    this.cdlContent = cdlContent;
    this.cvRa = cvRa;
    this.includedLayout = includedLayout;
    this.llTotal = llTotal;
    this.msltContent = msltContent;
    this.rvsContent = rvsContent;
    this.tvFreeCard = tvFreeCard;
    this.tvTotalScore = tvTotalScore;
    this.tvVersion = tvVersion;
    this.vD = vD;
    this.vpContent = vpContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WritingAnswerScoredActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent. attachToParent false keeps
    // the other overload from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WritingAnswerScoredActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the root takes layout params from parent, while the flag alone decides
    // whether addView attaches it. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.writing_answer_scored_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WritingAnswerScoredActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the failed view. For example, if
    // tv_version is missing, the eight earlier lookups succeeded and the message ends in
    // id/tv_version.
    missingId: {
      id = R.id.abl_content;
      // The app bar is looked up before the coordinator. Both are found relative to the root, so
      // nesting in the layout does not change the order of failures.
      AppBarLayout ablContent = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (ablContent == null) {
        break missingId;
      }

      id = R.id.cdl_content;
      CoordinatorLayout cdlContent = (CoordinatorLayout) ViewFinder.findChildViewById(rootView, id);
      if (cdlContent == null) {
        break missingId;
      }

      id = R.id.cv_ra;
      CardView cvRa = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvRa == null) {
        break missingId;
      }

      // The include's root is found as a plain View and then wrapped by IncludeBinding.bind.
      // That call can throw for views missing inside the include.
      id = R.id.include7;
      View include7 = ViewFinder.findChildViewById(rootView, id);
      if (include7 == null) {
        break missingId;
      }
      // The nested binding is built before ll_total and the later lookups. A failure inside the
      // include throws from IncludeBinding and skips the missingId message.
      IncludeBinding binding_includedLayout = IncludeBinding.bind(include7);

      id = R.id.ll_total;
      LinearLayout llTotal = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.mslt_content;
      MySlidingTabLayout msltContent =
          (MySlidingTabLayout) ViewFinder.findChildViewById(rootView, id);
      if (msltContent == null) {
        break missingId;
      }

      id = R.id.rvs_content;
      // This cast requires RecycleViewScroll for rvs_content, or ClassCastException is thrown
      // instead of the missing-view error.
      RecycleViewScroll rvsContent = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (rvsContent == null) {
        break missingId;
      }

      id = R.id.tv_free_card;
      TextView tvFreeCard = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvFreeCard == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_d;
      View vD = ViewFinder.findChildViewById(rootView, id);
      if (vD == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // A view with id vp_content that is not a ViewPager fails this cast with ClassCastException.
      ViewPager vpContent = (ViewPager) ViewFinder.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // All twelve lookups succeeded if control reaches this line. The argument order must match
      // the constructor, since the three TextView parameters could be swapped without a compile
      // error.
      return new WritingAnswerScoredActivityBinding((ConstraintLayout) rootView, ablContent,
          cdlContent, cvRa, binding_includedLayout, llTotal, msltContent, rvsContent, tvFreeCard,
          tvTotalScore, tvVersion, vD, vpContent);
    }
    // This line runs only after a break. getResourceName turns the saved id into a full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
