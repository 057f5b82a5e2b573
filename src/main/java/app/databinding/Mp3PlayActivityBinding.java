/*
 * Binds the mp3_play_activity layout so code can reach its views through final fields instead of
 * repeated id lookups. inflate creates the view tree and calls bind. bind resolves 26 ids in a
 * fixed order: 25 become view fields, and one becomes a nested IncludeBinding. The instance is
 * constructed only when every id is present. An absent id throws NullPointerException naming that
 * id, so a partly built binding is never returned. getRoot returns the root ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;
import views.ViewFinder;

public final class Mp3PlayActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final ConstraintLayout constraintLayout13;

  @NonNull
  public final ImageView imageView60;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView imageView62;

  @NonNull
  public final ImageView imageView63;

  /**
   * This nested binding is made from the in_top include. Views inside that include are reached
   * through it, not through fields of this class.
   */
  @NonNull
  public final IncludeBinding inTop;

  @NonNull
  public final ImageView ivDivide;

  @NonNull
  public final ImageView ivLast;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSetting;

  /**
   * bind casts the ms_content view to MyScrollerView, so the layout must declare that class for
   * this id.
   */
  @NonNull
  public final MyScrollerView msContent;

  /**
   * Here sb_redio is a plain SeekBar, while the follow-record binding types the same id as
   * MySeekBar. Each cast follows only its own layout, and lookups start at that layout's root.
   */
  @NonNull
  public final SeekBar sbRedio;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvPartType;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvZm;

  /**
   * This field is kept as a plain View with no cast, so a view of any class with id v_null
   * satisfies bind.
   */
  @NonNull
  public final View vNull;

  /**
   * The constructor is private, so only bind creates instances, and it passes non-null arguments
   * only.
   */
  private Mp3PlayActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout constraintLayout12,
      @NonNull ConstraintLayout constraintLayout13, @NonNull ImageView imageView60,
      @NonNull ImageView imageView61, @NonNull ImageView imageView62,
      @NonNull ImageView imageView63, @NonNull IncludeBinding inTop,
      @NonNull ImageView ivDivide, @NonNull ImageView ivLast, @NonNull ImageView ivNext,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSetting,
      @NonNull MyScrollerView msContent, @NonNull SeekBar sbRedio, @NonNull TextView tvAnswer,
      @NonNull TextView tvContent, @NonNull TextView tvCurrentTime, @NonNull TextView tvModel,
      @NonNull TextView tvPartType, @NonNull TextView tvSleep, @NonNull TextView tvSpeed,
      @NonNull TextView tvTopic, @NonNull TextView tvTotalTime, @NonNull TextView tvZm,
      @NonNull View vNull) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.constraintLayout12 = constraintLayout12;
    this.constraintLayout13 = constraintLayout13;
    this.imageView60 = imageView60;
    this.imageView61 = imageView61;
    this.imageView62 = imageView62;
    this.imageView63 = imageView63;
    this.inTop = inTop;
    this.ivDivide = ivDivide;
    this.ivLast = ivLast;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivSetting = ivSetting;
    this.msContent = msContent;
    this.sbRedio = sbRedio;
    this.tvAnswer = tvAnswer;
    this.tvContent = tvContent;
    this.tvCurrentTime = tvCurrentTime;
    this.tvModel = tvModel;
    this.tvPartType = tvPartType;
    this.tvSleep = tvSleep;
    this.tvSpeed = tvSpeed;
    this.tvTopic = tvTopic;
    this.tvTotalTime = tvTotalTime;
    this.tvZm = tvZm;
    this.vNull = vNull;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mp3PlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no layout params from a parent. With attachToParent
    // false, the other overload never calls addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Mp3PlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so the root can take layout params from parent while addView
    // alone attaches it. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.mp3_play_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp3PlayActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failed view. For example, a
    // null tv_sleep result means the 20 earlier lookups succeeded, and the message ends in
    // id/tv_sleep.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.constraintLayout12;
      ConstraintLayout constraintLayout12 =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout12 == null) {
        break missingId;
      }

      id = R.id.constraintLayout13;
      ConstraintLayout constraintLayout13 =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout13 == null) {
        break missingId;
      }

      id = R.id.imageView60;
      ImageView imageView60 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView60 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.imageView62;
      ImageView imageView62 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView62 == null) {
        break missingId;
      }

      id = R.id.imageView63;
      ImageView imageView63 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView63 == null) {
        break missingId;
      }

      id = R.id.in_top;
      // The include's root is found as a plain View and passed to IncludeBinding.bind. That call
      // does its own lookups and can throw for views missing inside the title bar.
      View inTop = ViewFinder.findChildViewById(rootView, id);
      if (inTop == null) {
        break missingId;
      }
      // The nested binding is built before iv_divide and the later views are looked up. A failure
      // inside the include therefore ends bind here, with IncludeBinding's own exception rather
      // than the message below.
      IncludeBinding binding_inTop = IncludeBinding.bind(inTop);

      id = R.id.iv_divide;
      ImageView ivDivide = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.iv_last;
      ImageView ivLast = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivLast == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ms_content;
      MyScrollerView msContent = (MyScrollerView) ViewFinder.findChildViewById(rootView, id);
      if (msContent == null) {
        break missingId;
      }

      id = R.id.sb_redio;
      // The cast to SeekBar throws ClassCastException, not the missing-view error, if sb_redio
      // exists with an unrelated class.
      SeekBar sbRedio = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (sbRedio == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_part_type;
      TextView tvPartType = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvPartType == null) {
        break missingId;
      }

      id = R.id.tv_sleep;
      TextView tvSleep = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_zm;
      TextView tvZm = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvZm == null) {
        break missingId;
      }

      id = R.id.v_null;
      // No cast is needed here, so this lookup fails only when v_null is absent.
      View vNull = ViewFinder.findChildViewById(rootView, id);
      if (vNull == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several neighbours
      // share a type and a swap would still compile.
      return new Mp3PlayActivityBinding((ConstraintLayout) rootView, clContent, constraintLayout12,
          constraintLayout13, imageView60, imageView61, imageView62, imageView63, binding_inTop,
          ivDivide, ivLast, ivNext, ivPlay, ivSetting, msContent, sbRedio, tvAnswer, tvContent,
          tvCurrentTime, tvModel, tvPartType, tvSleep, tvSpeed, tvTopic, tvTotalTime, tvZm, vNull);
    }
    // This line runs only after a break. getResourceName turns the saved id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
