/*
 * Binds the follow_record_activity layout. inflate builds the view tree, and bind looks up eleven
 * children in a fixed order and stores them in final public fields; getRoot returns the root
 * ConstraintLayout. One child is an include whose own views are bound by IncludeBinding and
 * exposed here as a nested binding. The first child that cannot be found ends the lookup, and bind
 * throws, so callers never receive a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySeekBar;
import views.ViewFinder;

public final class FollowRecordActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout flWeb;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView6;

  /**
   * This is the nested binding for the view with id include11. The field name does not match that
   * id, so look for include11 in the layout when changing it.
   */
  @NonNull
  public final IncludeBinding includedLayout;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRecord;

  /**
   * The field is typed as MySeekBar, so the sb_redio view in this layout must be that class, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final MySeekBar sbRedio;

  @NonNull
  public final TextView tvAudioTimes;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSpeed;

  private FollowRecordActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout flWeb,
      @NonNull ImageView imageView21, @NonNull ImageView imageView6,
      @NonNull IncludeBinding includedLayout, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRecord, @NonNull MySeekBar sbRedio, @NonNull TextView tvAudioTimes,
      @NonNull TextView tvContent, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.flWeb = flWeb;
    this.imageView21 = imageView21;
    this.imageView6 = imageView6;
    this.includedLayout = includedLayout;
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.sbRedio = sbRedio;
    this.tvAudioTimes = tvAudioTimes;
    this.tvContent = tvContent;
    this.tvSpeed = tvSpeed;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent. Passing attachToParent
    // false keeps the other overload from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the root take layout params from parent,
    // while attachment stays under the attachToParent flag. When that flag is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.follow_record_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowRecordActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and any break leaves it on the id that failed. For
    // example, a null tv_speed result means every earlier view was found, and the message names
    // id/tv_speed.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.fl_web;
      FrameLayout flWeb = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flWeb == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // The include's root is found as a plain View and passed to IncludeBinding.bind, which can
      // throw for views missing inside it.
      id = R.id.include11;
      View include11 = ViewFinder.findChildViewById(rootView, id);
      if (include11 == null) {
        break missingId;
      }
      // The nested binding is built here, so a failure inside the include throws from
      // IncludeBinding before iv_play and the later lookups run. That exception does not pass
      // through the missingId message below.
      IncludeBinding binding_includedLayout = IncludeBinding.bind(include11);

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.sb_redio;
      MySeekBar sbRedio = (MySeekBar) ViewFinder.findChildViewById(rootView, id);
      if (sbRedio == null) {
        break missingId;
      }

      id = R.id.tv_audio_times;
      TextView tvAudioTimes = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvAudioTimes == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reaching this line means every lookup returned non-null. The cast requires the view passed
      // to bind to be a ConstraintLayout.
      return new FollowRecordActivityBinding((ConstraintLayout) rootView, constraintLayout2, flWeb,
          imageView21, imageView6, binding_includedLayout, ivPlay, ivRecord, sbRedio, tvAudioTimes,
          tvContent, tvSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
