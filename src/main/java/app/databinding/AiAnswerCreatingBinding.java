/*
 * Inflates or wraps the ai_answer_creating_activity layout and holds typed references to its root
 * ConstraintLayout and 33 required child IDs. Of those IDs, 32 become view fields, and include7
 * becomes the nested IncludeBinding includeBar. Both inflate overloads end in bind. bind looks
 * each ID up in a fixed order under the given root and stops at the first one missing, throwing a
 * NullPointerException that names that ID. Only a fully resolved tree reaches the private
 * constructor, so every public field is final and non-null for the object's life, and callers read
 * views straight from them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;
import com.cunoraz.gifview.library.GifView;

public final class AiAnswerCreatingBinding {
  /**
   * Held privately and exposed only through getRoot. It is the very view bind received, cast to
   * ConstraintLayout, so the layout's root element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAudio;

  @NonNull
  public final Button btnRecreate;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout ctlAudio;

  @NonNull
  public final ConstraintLayout ctlStatus;

  @NonNull
  public final GifView gfLoading;

  @NonNull
  public final ImageView imageView5;

  /**
   * Not a view but the nested binding made from the include7 view, so the included layout's views
   * are reached through this object's own fields.
   */
  @NonNull
  public final IncludeBinding includeBar;

  @NonNull
  public final ImageView ivAliter;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SeekBar sbRedio;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView tvAiLoadingMsg;

  @NonNull
  public final TextView tvAiLoadingTitle;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAudioTimes;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCopyAi;

  @NonNull
  public final TextView tvET;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMyInput;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final View vD;

  /**
   * Private, so bind is the only way to build an instance. bind calls it only after all 33 lookups
   * and the nested bind have returned without a null, and each argument is stored unchanged in its
   * matching field.
   */
  private AiAnswerCreatingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAudio,
      @NonNull Button btnRecreate, @NonNull Button btnSure, @NonNull ConstraintLayout clDetail,
      @NonNull ConstraintLayout clStatus, @NonNull ConstraintLayout constraintLayout7,
      @NonNull ConstraintLayout ctlAudio, @NonNull ConstraintLayout ctlStatus,
      @NonNull GifView gfLoading, @NonNull ImageView imageView5,
      @NonNull IncludeBinding includeBar, @NonNull ImageView ivAliter,
      @NonNull ImageView ivLoadingBg, @NonNull ImageView ivPlay, @NonNull LinearLayout llFollow,
      @NonNull RelativeLayout relativeLayout, @NonNull SeekBar sbRedio, @NonNull TextView textView10,
      @NonNull TextView textView14, @NonNull TextView tvAiLoadingMsg,
      @NonNull TextView tvAiLoadingTitle, @NonNull TextView tvAnswer,
      @NonNull TextView tvAudioTimes, @NonNull TextView tvCollect, @NonNull TextView tvCopy,
      @NonNull TextView tvCopyAi, @NonNull TextView tvET, @NonNull TextView tvMore,
      @NonNull TextView tvMyInput, @NonNull TextView tvNotice, @NonNull TextView tvTime,
      @NonNull TextView tvTopic, @NonNull View vD) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnRecreate = btnRecreate;
    this.btnSure = btnSure;
    this.clDetail = clDetail;
    this.clStatus = clStatus;
    this.constraintLayout7 = constraintLayout7;
    this.ctlAudio = ctlAudio;
    this.ctlStatus = ctlStatus;
    this.gfLoading = gfLoading;
    this.imageView5 = imageView5;
    this.includeBar = includeBar;
    this.ivAliter = ivAliter;
    this.ivLoadingBg = ivLoadingBg;
    this.ivPlay = ivPlay;
    this.llFollow = llFollow;
    this.relativeLayout = relativeLayout;
    this.sbRedio = sbRedio;
    this.textView10 = textView10;
    this.textView14 = textView14;
    this.tvAiLoadingMsg = tvAiLoadingMsg;
    this.tvAiLoadingTitle = tvAiLoadingTitle;
    this.tvAnswer = tvAnswer;
    this.tvAudioTimes = tvAudioTimes;
    this.tvCollect = tvCollect;
    this.tvCopy = tvCopy;
    this.tvCopyAi = tvCopyAi;
    this.tvET = tvET;
    this.tvMore = tvMore;
    this.tvMyInput = tvMyInput;
    this.tvNotice = tvNotice;
    this.tvTime = tvTime;
    this.tvTopic = tvTopic;
    this.vD = vD;
  }

  /**
   * Returns the same root object that was handed to bind, which after inflate is the freshly
   * inflated layout root.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated with no parent layout params and left
   * detached for the caller to place.
   */
  @NonNull
  public static AiAnswerCreatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAnswerCreatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and the parent only supplies layout params. Attaching is done separately below, so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.ai_answer_creating_activity, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it. The view
    // is attached before bind runs, so it stays attached even if bind then throws for a missing
    // ID.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the tree under rootView, whether freshly inflated or already on screen, in the order
   * the lookups appear; the first null stops the search, so later IDs are neither checked nor
   * reported. A root that is not a ConstraintLayout fails with ClassCastException, but only after
   * every lookup has passed.
   */
  @NonNull
  public static AiAnswerCreatingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Each break missingId leaves the block past the return and falls through to the throw below.
    // The block never completes normally, because its last statement is the return.
    missingId: {
      // id is set before each lookup so that, on a break, it holds exactly the ID that came back
      // null.
      id = R.id.btn_audio;
      Button btnAudio = ViewBindings.findChildViewById(rootView, R.id.btn_audio);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_recreate;
      Button btnRecreate = ViewBindings.findChildViewById(rootView, R.id.btn_recreate);
      if (btnRecreate == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, R.id.btn_sure);
      // Example: if btn_audio and btn_recreate are found but btn_sure is not, id still equals
      // R.id.btn_sure when this break runs, and the message names btn_sure. cl_detail and every ID
      // after it go unchecked.
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, R.id.cl_detail);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.cl_status;
      ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, R.id.cl_status);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, R.id.constraintLayout7);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.ctl_audio;
      ConstraintLayout ctlAudio = ViewBindings.findChildViewById(rootView, R.id.ctl_audio);
      if (ctlAudio == null) {
        break missingId;
      }

      id = R.id.ctl_status;
      ConstraintLayout ctlStatus = ViewBindings.findChildViewById(rootView, R.id.ctl_status);
      if (ctlStatus == null) {
        break missingId;
      }

      id = R.id.gf_loading;
      GifView gfLoading = ViewBindings.findChildViewById(rootView, R.id.gf_loading);
      if (gfLoading == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, R.id.imageView5);
      if (imageView5 == null) {
        break missingId;
      }

      // include7 is fetched as a plain View and passed to IncludeBinding.bind. The result is
      // stored as includeBar, so the field name does not follow the ID. That nested bind runs
      // before the lookups that follow.
      id = R.id.include7;
      View include7 = ViewBindings.findChildViewById(rootView, R.id.include7);
      if (include7 == null) {
        break missingId;
      }
      // An exception thrown inside IncludeBinding.bind is not caught here, so it leaves this
      // method directly rather than through the missing-ID message below.
      IncludeBinding binding_includeBar = IncludeBinding.bind(include7);

      id = R.id.iv_aliter;
      ImageView ivAliter = ViewBindings.findChildViewById(rootView, R.id.iv_aliter);
      if (ivAliter == null) {
        break missingId;
      }

      id = R.id.iv_loading_bg;
      ImageView ivLoadingBg = ViewBindings.findChildViewById(rootView, R.id.iv_loading_bg);
      if (ivLoadingBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, R.id.ll_follow);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.sb_redio;
      SeekBar sbRedio = ViewBindings.findChildViewById(rootView, R.id.sb_redio);
      if (sbRedio == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, R.id.textView10);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, R.id.textView14);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tv_ai_loading_msg;
      TextView tvAiLoadingMsg = ViewBindings.findChildViewById(rootView, R.id.tv_ai_loading_msg);
      if (tvAiLoadingMsg == null) {
        break missingId;
      }

      id = R.id.tv_ai_loading_title;
      TextView tvAiLoadingTitle = ViewBindings.findChildViewById(rootView, R.id.tv_ai_loading_title);
      if (tvAiLoadingTitle == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, R.id.tv_answer);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_audio_times;
      TextView tvAudioTimes = ViewBindings.findChildViewById(rootView, R.id.tv_audio_times);
      if (tvAudioTimes == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, R.id.tv_collect);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, R.id.tv_copy);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_copy_ai;
      TextView tvCopyAi = ViewBindings.findChildViewById(rootView, R.id.tv_copy_ai);
      if (tvCopyAi == null) {
        break missingId;
      }

      id = R.id.tv_e_t;
      TextView tvET = ViewBindings.findChildViewById(rootView, R.id.tv_e_t);
      if (tvET == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, R.id.tv_more);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_my_input;
      TextView tvMyInput = ViewBindings.findChildViewById(rootView, R.id.tv_my_input);
      if (tvMyInput == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, R.id.tv_topic);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.v_d;
      View vD = ViewBindings.findChildViewById(rootView, R.id.v_d);
      if (vD == null) {
        break missingId;
      }

      // The cast is the only type check on the root. A root of any other view type fails here with
      // ClassCastException even though every child was found.
      return new AiAnswerCreatingBinding((ConstraintLayout) rootView, btnAudio, btnRecreate,
          btnSure, clDetail, clStatus, constraintLayout7, ctlAudio, ctlStatus, gfLoading, imageView5,
          binding_includeBar, ivAliter, ivLoadingBg, ivPlay, llFollow, relativeLayout, sbRedio,
          textView10, textView14, tvAiLoadingMsg, tvAiLoadingTitle, tvAnswer, tvAudioTimes, tvCollect,
          tvCopy, tvCopyAi, tvET, tvMore, tvMyInput, tvNotice, tvTime, tvTopic, vD);
    }
    // getResourceName returns the full package:type/entry form of the name, so the message carries
    // the ID's entry name rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown deliberately as the signal for an absent required view, not
    // from dereferencing null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
