/*
 * Binds the topic_detail_activity layout, a ConstraintLayout root with twenty-three required
 * children, one of which is an included layout exposed through its own IncludeBinding. inflate
 * builds the tree and calls bind. bind looks up each child in field order and stops at the first
 * one absent, throwing a NullPointerException with that id's resource name. Only a complete set
 * reaches the private constructor, so every field is non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;

import views.ViewFinder;

public final class TopicDetailActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the Button found under R.id.btn_create; the constructor receives it as btnCreate.
   */
  @NonNull
  public final Button btnSpeaking;

  @NonNull
  public final ConstraintLayout clDemo;

  @NonNull
  public final ConstraintLayout ctlAudio;

  /**
   * Not a View but the binding built from the view under R.id.include5.
   */
  @NonNull
  public final IncludeBinding includeAudio;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivWordNt;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Uses the app's MyScrollerView class, found under R.id.ms_content.
   */
  @NonNull
  public final MyScrollerView msContent;

  @NonNull
  public final SeekBar sbRedio;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAudioTimes;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCopy;

  /**
   * Holds the TextView found under R.id.tv_e_t.
   */
  @NonNull
  public final TextView tvETs;

  @NonNull
  public final TextView tvExplan;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMoreBc;

  @NonNull
  public final TextView tvNt;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final View vD;

  @NonNull
  public final View vXzcR;

  /**
   * The parameters follow the field order, and bind passes its results in the same order. Adding
   * or removing a child means editing the fields, this list, the assignments, the lookups and the
   * final new call together.
   */
  private TopicDetailActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCreate,
      @NonNull ConstraintLayout clDemo, @NonNull ConstraintLayout ctlAudio,
      @NonNull IncludeBinding includeAudio, @NonNull ImageView ivPlay, @NonNull ImageView ivWordNt,
      @NonNull LinearLayout llTop, @NonNull MyScrollerView msContent, @NonNull SeekBar sbRedio,
      @NonNull TextView textView13, @NonNull TextView textView8, @NonNull TextView tvAnswer,
      @NonNull TextView tvAudioTimes, @NonNull TextView tvCollect, @NonNull TextView tvCopy,
      @NonNull TextView tvETs, @NonNull TextView tvExplan, @NonNull TextView tvMore,
      @NonNull TextView tvMoreBc, @NonNull TextView tvNt, @NonNull TextView tvTopic,
      @NonNull View vD, @NonNull View vXzcR) {
    this.rootView = rootView;
    this.btnSpeaking = btnCreate;
    this.clDemo = clDemo;
    this.ctlAudio = ctlAudio;
    this.includeAudio = includeAudio;
    this.ivPlay = ivPlay;
    this.ivWordNt = ivWordNt;
    this.llTop = llTop;
    this.msContent = msContent;
    this.sbRedio = sbRedio;
    this.textView13 = textView13;
    this.textView8 = textView8;
    this.tvAnswer = tvAnswer;
    this.tvAudioTimes = tvAudioTimes;
    this.tvCollect = tvCollect;
    this.tvCopy = tvCopy;
    this.tvETs = tvETs;
    this.tvExplan = tvExplan;
    this.tvMore = tvMore;
    this.tvMoreBc = tvMoreBc;
    this.tvNt = tvNt;
    this.tvTopic = tvTopic;
    this.vD = vD;
    this.vXzcR = vXzcR;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the root gets no layout params from a container and is not
    // attached; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; with true the inflater would return the
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.topic_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.btn_create;
      Button btnCreate = ViewFinder.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.cl_demo;
      ConstraintLayout clDemo = ViewFinder.findChildViewById(rootView, id);
      if (clDemo == null) {
        break missingId;
      }

      id = R.id.ctl_audio;
      ConstraintLayout ctlAudio = ViewFinder.findChildViewById(rootView, id);
      if (ctlAudio == null) {
        break missingId;
      }

      // Only the include's own root view is checked here. Its inner views are handled by
      // IncludeBinding.bind, so a failure inside that call propagates out of this method instead
      // of reaching the error lines below.
      id = R.id.include5;
      View includeAudio = ViewFinder.findChildViewById(rootView, id);
      if (includeAudio == null) {
        break missingId;
      }
      // This binding is built before the remaining lookups and is dropped if a later view turns
      // out to be missing.
      IncludeBinding binding_includeAudio = IncludeBinding.bind(includeAudio);

      id = R.id.iv_play;
      ImageView ivPlay = ViewFinder.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_word_nt;
      ImageView ivWordNt = ViewFinder.findChildViewById(rootView, id);
      if (ivWordNt == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewFinder.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ms_content;
      MyScrollerView msContent = ViewFinder.findChildViewById(rootView, id);
      if (msContent == null) {
        break missingId;
      }

      id = R.id.sb_redio;
      SeekBar sbRedio = ViewFinder.findChildViewById(rootView, id);
      if (sbRedio == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewFinder.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewFinder.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewFinder.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_audio_times;
      TextView tvAudioTimes = ViewFinder.findChildViewById(rootView, id);
      if (tvAudioTimes == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewFinder.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewFinder.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_e_t;
      TextView tvETs = ViewFinder.findChildViewById(rootView, id);
      if (tvETs == null) {
        break missingId;
      }

      id = R.id.tv_explan;
      TextView tvExplan = ViewFinder.findChildViewById(rootView, id);
      if (tvExplan == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewFinder.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_more_bc;
      TextView tvMoreBc = ViewFinder.findChildViewById(rootView, id);
      if (tvMoreBc == null) {
        break missingId;
      }

      id = R.id.tv_nt;
      TextView tvNt = ViewFinder.findChildViewById(rootView, id);
      if (tvNt == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewFinder.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.v_d;
      View vD = ViewFinder.findChildViewById(rootView, id);
      if (vD == null) {
        break missingId;
      }

      // If every view except v_xzc_r is present, all twenty-two earlier lookups and the
      // IncludeBinding.bind call have run, id is R.id.v_xzc_r at the break, and the message names
      // it.
      id = R.id.v_xzc_r;
      View vXzcR = ViewFinder.findChildViewById(rootView, id);
      if (vXzcR == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new TopicDetailActivityBinding((ConstraintLayout) rootView, btnCreate, clDemo,
          ctlAudio, binding_includeAudio, ivPlay, ivWordNt, llTop, msContent, sbRedio, textView13,
          textView8, tvAnswer, tvAudioTimes, tvCollect, tvCopy, tvETs, tvExplan, tvMore, tvMoreBc,
          tvNt, tvTopic, vD, vXzcR);
    }
    // Reached only through a break, so id always names the first view in lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
