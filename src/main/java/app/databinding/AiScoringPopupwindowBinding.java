/*
 * Holds typed references to the views of the ai_scoring_popupwindow layout, whose root must be a
 * ConstraintLayout. Callers either inflate the layout through inflate, which always ends in bind,
 * or pass an already inflated root straight to bind. bind looks up twelve required child views in
 * a fixed order and builds the object only once all are found; the first absent one ends the
 * lookup with a NullPointerException naming its resource. All fields are final, so a binding
 * describes one view tree for its whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.cunoraz.gifview.library.GifView;

import androidx.viewbinding.ViewBindings;

public final class AiScoringPopupwindowBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  private final ConstraintLayout rootView;

  public final CheckBox cbPlay;

  public final GifView gifScoring;

  public final ImageView ivPlay;

  public final SeekBar sbRadio;

  /**
   * tvLabel12, tvLabel15, tvLabel18 and tvLabel9 are filled from the ids textView12, textView15,
   * textView18 and textView9 respectively.
   */
  public final TextView tvLabel12;

  public final TextView tvLabel15;

  public final TextView tvLabel18;

  public final TextView tvLabel9;

  public final TextView tvAtPlay;

  public final TextView tvAudioTimes;

  public final TextView tvClose;

  /**
   * Filled from the view with id view8 and kept as plain View, so bind applies no cast to it.
   */
  public final View divider;

  private AiScoringPopupwindowBinding(ConstraintLayout rootView, CheckBox cbPlay,
      GifView gifScoring, ImageView ivPlay, SeekBar sbRadio, TextView tvLabel12, TextView tvLabel15,
      TextView tvLabel18, TextView tvLabel9, TextView tvAtPlay, TextView tvAudioTimes,
      TextView tvClose, View divider) {
    this.rootView = rootView;
    this.cbPlay = cbPlay;
    this.gifScoring = gifScoring;
    this.ivPlay = ivPlay;
    this.sbRadio = sbRadio;
    this.tvLabel12 = tvLabel12;
    this.tvLabel15 = tvLabel15;
    this.tvLabel18 = tvLabel18;
    this.tvLabel9 = tvLabel9;
    this.tvAtPlay = tvAtPlay;
    this.tvAudioTimes = tvAudioTimes;
    this.tvClose = tvClose;
    this.divider = divider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AiScoringPopupwindowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is done
    // by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ai_scoring_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AiScoringPopupwindowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AiScoringPopupwindowBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id of the first view that was not found.
    missingId: {
      id = R.id.cb_play;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself; a
      // view under this id that is not a CheckBox raises ClassCastException here rather than
      // reaching the null check.
      CheckBox cbPlay = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbPlay == null) {
        break missingId;
      }

      id = R.id.gf_scoring;
      GifView gfScoring = (GifView) ViewBindings.findChildViewById(rootView, id);
      if (gfScoring == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.sb_redio;
      SeekBar sbRedio = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbRedio == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_at_play;
      TextView tvAtPlay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAtPlay == null) {
        break missingId;
      }

      id = R.id.tv_audio_times;
      TextView tvAudioTimes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimes == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      return new AiScoringPopupwindowBinding((ConstraintLayout) rootView, cbPlay, gfScoring, ivPlay,
          sbRedio, textView12, textView15, textView18, textView9, tvAtPlay, tvAudioTimes, tvClose,
          view8);
    }
    // Turns the failed id into its resource name, so a missing close label is reported by the name
    // registered for R.id.tv_close rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
