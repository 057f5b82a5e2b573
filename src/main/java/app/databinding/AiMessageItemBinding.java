/*
 * Holds typed references to the views of the ai_message_item layout, so callers use fields instead
 * of looking views up by id. inflate builds the layout from the inflater, optionally adds it to a
 * parent, and hands the root to bind. bind finds each of the 28 required child views by id and
 * stops at the first one that is absent, throwing an exception that names it. Otherwise it passes
 * all of them to the private constructor. Every field is final and set only there, so a binding
 * object exists only when every view was found.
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
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.dratevex.ielts.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class AiMessageItemBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; it is private and read only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from layout id bl_msg, not from an id matching the field name, so look for bl_msg in the
   * layout when changing this view.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  /**
   * contentLayout, divideLayout and divideEndLayout hold the ConstraintLayouts with ids
   * crl_content, crl_divide and crl_divide_end.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout divideLayout;

  @NonNull
  public final ConstraintLayout divideEndLayout;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView imageView52End;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView53End;

  /**
   * headImage and reportIcon are bound from ids iv_head and iv_report.
   */
  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView reportIcon;

  /**
   * Bound from id ll_blur and cast to ConstraintLayout, so the view with that id must stay a
   * ConstraintLayout in the layout or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * loadingAnimation and playAnimation are the LottieAnimationView instances with ids lot_loading
   * and lot_play.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LottieAnimationView playAnimation;

  /**
   * Bound from tv_copy; the renamed TextViews below map the same way: messageText from tv_msg,
   * failedText from tv_msg_failed, and playText, replayText, showText, showOneText and timeText
   * from tv_play, tv_replay, tv_show, tv_show_one and tv_time.
   */
  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView tvDivide;

  @NonNull
  public final TextView tvDivideEnd;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView failedText;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView replayText;

  @NonNull
  public final TextView showText;

  @NonNull
  public final TextView showOneText;

  @NonNull
  public final TextView timeText;

  /**
   * adView, adRightView and nullView come from v_ad, v_ad_r and v_null as plain View references
   * with no cast, so any view class can carry those ids.
   */
  @NonNull
  public final View adView;

  @NonNull
  public final View adRightView;

  @NonNull
  public final View nullView;

  /**
   * Ten TextView parameters run in a row here, from tvCopy to tvTime, so swapping two arguments in
   * the call at the end of bind would still compile but bind the wrong view; keep both lists in
   * the same order.
   */
  private AiMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blMsg,
      @NonNull ConstraintLayout constraintLayout11, @NonNull ConstraintLayout crlContent,
      @NonNull ConstraintLayout crlDivide, @NonNull ConstraintLayout crlDivideEnd,
      @NonNull Guideline guideline6, @NonNull ImageView imageView52,
      @NonNull ImageView imageView52End, @NonNull ImageView imageView53,
      @NonNull ImageView imageView53End, @NonNull ImageView ivHead, @NonNull ImageView ivReport,
      @NonNull ConstraintLayout llBlur, @NonNull LottieAnimationView lotLoading,
      @NonNull LottieAnimationView lotPlay, @NonNull TextView tvCopy, @NonNull TextView tvDivide,
      @NonNull TextView tvDivideEnd, @NonNull TextView tvMsg, @NonNull TextView tvMsgFailed,
      @NonNull TextView tvPlay, @NonNull TextView tvReplay, @NonNull TextView tvShow,
      @NonNull TextView tvShowOne, @NonNull TextView tvTime, @NonNull View vAd, @NonNull View vAdR,
      @NonNull View vNull) {
    this.rootView = rootView;
    this.blurView = blMsg;
    this.constraintLayout11 = constraintLayout11;
    this.contentLayout = crlContent;
    this.divideLayout = crlDivide;
    this.divideEndLayout = crlDivideEnd;
    this.guideline6 = guideline6;
    this.imageView52 = imageView52;
    this.imageView52End = imageView52End;
    this.imageView53 = imageView53;
    this.imageView53End = imageView53End;
    this.headImage = ivHead;
    this.reportIcon = ivReport;
    this.containerLayout = llBlur;
    this.loadingAnimation = lotLoading;
    this.playAnimation = lotPlay;
    this.copyText = tvCopy;
    this.tvDivide = tvDivide;
    this.tvDivideEnd = tvDivideEnd;
    this.messageText = tvMsg;
    this.failedText = tvMsgFailed;
    this.playText = tvPlay;
    this.replayText = tvReplay;
    this.showText = tvShow;
    this.showOneText = tvShowOne;
    this.timeText = tvTime;
    this.adView = vAd;
    this.adRightView = vAdR;
    this.nullView = vNull;
  }

  /**
   * Returns the same root that bind received, already checked as a ConstraintLayout by the cast
   * there.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, while a non-null parent still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.ai_message_item, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is cast to its declared type, so a view of another class under one of these ids
   * throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static AiMessageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failed id and skips the
    // constructor call, so reaching the return means all 28 lookups succeeded.
    missingId: {
      id = R.id.bl_msg;
      BlurView blMsg = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (blMsg == null) {
        break missingId;
      }

      id = R.id.constraintLayout11;
      ConstraintLayout constraintLayout11 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.crl_content;
      ConstraintLayout crlContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (crlContent == null) {
        break missingId;
      }

      id = R.id.crl_divide;
      ConstraintLayout crlDivide = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (crlDivide == null) {
        break missingId;
      }

      id = R.id.crl_divide_end;
      ConstraintLayout crlDivideEnd = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (crlDivideEnd == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.imageView52_end;
      ImageView imageView52End = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView52End == null) {
        break missingId;
      }

      id = R.id.imageView53;
      ImageView imageView53 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.imageView53_end;
      ImageView imageView53End = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView53End == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ll_blur;
      ConstraintLayout llBlur = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBlur == null) {
        break missingId;
      }

      id = R.id.lot_loading;
      LottieAnimationView lotLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotLoading == null) {
        break missingId;
      }

      id = R.id.lot_play;
      LottieAnimationView lotPlay = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotPlay == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_divide;
      TextView tvDivide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDivide == null) {
        break missingId;
      }

      id = R.id.tv_divide_end;
      TextView tvDivideEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDivideEnd == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg_failed;
      TextView tvMsgFailed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsgFailed == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_replay;
      TextView tvReplay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_show_one;
      TextView tvShowOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowOne == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_ad;
      View vAd = ViewBindings.findChildViewById(rootView, id);
      if (vAd == null) {
        break missingId;
      }

      id = R.id.v_ad_r;
      View vAdR = ViewBindings.findChildViewById(rootView, id);
      if (vAdR == null) {
        break missingId;
      }

      id = R.id.v_null;
      View vNull = ViewBindings.findChildViewById(rootView, id);
      if (vNull == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root of another type throws
      // ClassCastException at this point.
      return new AiMessageItemBinding((ConstraintLayout) rootView, blMsg, constraintLayout11,
          crlContent, crlDivide, crlDivideEnd, guideline6, imageView52, imageView52End, imageView53,
          imageView53End, ivHead, ivReport, llBlur, lotLoading, lotPlay, tvCopy, tvDivide,
          tvDivideEnd, tvMsg, tvMsgFailed, tvPlay, tvReplay, tvShow, tvShowOne, tvTime, vAd, vAdR,
          vNull);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name; for
    // example, if iv_head is the first absent view, id holds R.id.iv_head and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported, even when later views are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
