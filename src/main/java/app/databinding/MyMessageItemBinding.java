/*
 * Wraps an inflated my_message_item layout and keeps typed references to 27 of its child views, so
 * callers reach them without repeated id lookups. Either inflate builds the layout from
 * R.layout.my_message_item and passes the root to bind, or a caller passes an existing root to
 * bind directly. bind looks up every child by id through ViewFinder and casts it to its declared
 * type. It builds an instance through the private constructor only when all children are found;
 * otherwise it throws, naming the first missing id. The references are fixed at construction and
 * never reassigned.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Instances exist only through bind, since the constructor is private; every public field is final
 * and holds a view that bind has checked against null.
 */
public final class MyMessageItemBinding {
  /**
   * Root of the item layout, kept private and exposed through getRoot; it must be a
   * ConstraintLayout or the cast at the end of bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the same order as the constructor parameters and the lookups in bind, so adding
   * a view means adding it in all three places.
   */
  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final ConstraintLayout crlContent;

  @NonNull
  public final ConstraintLayout crlDivide;

  @NonNull
  public final ConstraintLayout crlImprove;

  @NonNull
  public final ConstraintLayout crlLoading;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView ivDivide;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final ImageView ivReport;

  /**
   * The four animation views are typed as LottieAnimationView, so the views with these ids in the
   * layout must be that class or a subclass for the casts in bind to pass.
   */
  @NonNull
  public final LottieAnimationView lotAnima;

  @NonNull
  public final LottieAnimationView lotOptimize;

  @NonNull
  public final LottieAnimationView lotPlay;

  @NonNull
  public final LottieAnimationView lotPlayIng;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDivide;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final TextView tvImprove;

  @NonNull
  public final TextView tvImproveStatus;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * vAd, vAdR and vNull are held as plain View, so bind applies no cast to them and any view type
   * with those ids satisfies the lookup.
   */
  @NonNull
  public final View vAd;

  @NonNull
  public final View vAdR;

  @NonNull
  public final View vNull;

  /**
   * Assigns each argument unchanged with no checks of its own; bind has already rejected every
   * null before calling this.
   */
  private MyMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout11, @NonNull ConstraintLayout crlContent,
      @NonNull ConstraintLayout crlDivide, @NonNull ConstraintLayout crlImprove,
      @NonNull ConstraintLayout crlLoading, @NonNull ImageView imageView52,
      @NonNull ImageView imageView53, @NonNull ImageView ivDivide, @NonNull ImageView ivFailed,
      @NonNull ImageView ivOption, @NonNull ImageView ivReport,
      @NonNull LottieAnimationView lotAnima, @NonNull LottieAnimationView lotOptimize,
      @NonNull LottieAnimationView lotPlay, @NonNull LottieAnimationView lotPlayIng,
      @NonNull TextView tvCopy, @NonNull TextView tvDivide, @NonNull TextView tvFailed,
      @NonNull TextView tvImprove, @NonNull TextView tvImproveStatus, @NonNull TextView tvMsg,
      @NonNull TextView tvPlay, @NonNull TextView tvScore, @NonNull TextView tvTime,
      @NonNull View vAd, @NonNull View vAdR, @NonNull View vNull) {
    this.rootView = rootView;
    this.constraintLayout11 = constraintLayout11;
    this.crlContent = crlContent;
    this.crlDivide = crlDivide;
    this.crlImprove = crlImprove;
    this.crlLoading = crlLoading;
    this.imageView52 = imageView52;
    this.imageView53 = imageView53;
    this.ivDivide = ivDivide;
    this.ivFailed = ivFailed;
    this.ivOption = ivOption;
    this.ivReport = ivReport;
    this.lotAnima = lotAnima;
    this.lotOptimize = lotOptimize;
    this.lotPlay = lotPlay;
    this.lotPlayIng = lotPlayIng;
    this.tvCopy = tvCopy;
    this.tvDivide = tvDivide;
    this.tvFailed = tvFailed;
    this.tvImprove = tvImprove;
    this.tvImproveStatus = tvImproveStatus;
    this.tvMsg = tvMsg;
    this.tvPlay = tvPlay;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
    this.vAd = vAd;
    this.vAdR = vAdR;
    this.vNull = vNull;
  }

  /**
   * Returns the same object that bind received, cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent may be null.
   */
  @NonNull
  public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the explicit branch below decides about attaching, while passing
    // parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.my_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the exception is thrown even though
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Expects the root of a my_message_item layout; a root that is not a ConstraintLayout throws
   * ClassCastException, but only after all 27 lookups succeed.
   */
  @NonNull
  public static MyMessageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block ends in a return, so the throw after it is reached only through a break,
    // and id then still holds the id whose lookup failed.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first is reported;
      // with both crl_divide and tv_msg absent, the message names crl_divide.
      id = R.id.constraintLayout11;
      // If a view with this id exists but has another type, the cast throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout constraintLayout11 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.crl_content;
      ConstraintLayout crlContent = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (crlContent == null) {
        break missingId;
      }

      id = R.id.crl_divide;
      ConstraintLayout crlDivide = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (crlDivide == null) {
        break missingId;
      }

      id = R.id.crl_improve;
      ConstraintLayout crlImprove = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (crlImprove == null) {
        break missingId;
      }

      id = R.id.crl_loading;
      ConstraintLayout crlLoading = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (crlLoading == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.imageView53;
      ImageView imageView53 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.iv_divide;
      ImageView ivDivide = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      ImageView ivFailed = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_option;
      ImageView ivOption = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.lot_anima;
      LottieAnimationView lotAnima = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (lotAnima == null) {
        break missingId;
      }

      id = R.id.lot_optimize;
      LottieAnimationView lotOptimize = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (lotOptimize == null) {
        break missingId;
      }

      id = R.id.lot_play;
      LottieAnimationView lotPlay = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (lotPlay == null) {
        break missingId;
      }

      id = R.id.lot_play_ing;
      LottieAnimationView lotPlayIng = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (lotPlayIng == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_divide;
      TextView tvDivide = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDivide == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      id = R.id.tv_improve;
      TextView tvImprove = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvImprove == null) {
        break missingId;
      }

      id = R.id.tv_improve_status;
      TextView tvImproveStatus = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvImproveStatus == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_ad;
      View vAd = ViewFinder.findChildViewById(rootView, id);
      if (vAd == null) {
        break missingId;
      }

      id = R.id.v_ad_r;
      View vAdR = ViewFinder.findChildViewById(rootView, id);
      if (vAdR == null) {
        break missingId;
      }

      id = R.id.v_null;
      View vNull = ViewFinder.findChildViewById(rootView, id);
      if (vNull == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the root itself is cast here, not
      // earlier.
      return new MyMessageItemBinding((ConstraintLayout) rootView, constraintLayout11, crlContent,
          crlDivide, crlImprove, crlLoading, imageView52, imageView53, ivDivide, ivFailed, ivOption,
          ivReport, lotAnima, lotOptimize, lotPlay, lotPlayIng, tvCopy, tvDivide, tvFailed,
          tvImprove, tvImproveStatus, tvMsg, tvPlay, tvScore, tvTime, vAd, vAdR, vNull);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
