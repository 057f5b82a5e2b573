/*
 * Inflates or wraps the record_audio_popupwindow layout and resolves sixteen required views into
 * public final fields. These are three Buttons, a CheckBox, a nested ConstraintLayout, a GifView,
 * a Guideline, an ImageView, a SeekBar, five TextViews and two plain Views. The no-parent inflate
 * overload forwards to the three-argument one, which always ends in bind. bind checks ids one by
 * one in a fixed order and builds the holder only when all are found; otherwise it throws with the
 * first missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;
import com.cunoraz.gifview.library.GifView;

public final class RecordAudioPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnMain;

  @NonNull
  public final Button btnMock;

  @NonNull
  public final CheckBox cbPlay;

  @NonNull
  public final ConstraintLayout ctlTop;

  /**
   * GifView comes from the com.cunoraz.gifview library, so that dependency must be present for
   * this class to compile and load.
   */
  @NonNull
  public final GifView gifView;

  /**
   * Named guideline, but bind finds it through the id guideline2.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SeekBar sbRedio;

  @NonNull
  public final TextView tvAiUrl;

  @NonNull
  public final TextView tvAtPlay;

  @NonNull
  public final TextView tvAudioTimes;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * view6 and view7 are held as base Views, so only the View API is available on them without a
   * cast.
   */
  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  private RecordAudioPopupBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnMain, @NonNull Button btnMock, @NonNull CheckBox cbPlay,
      @NonNull ConstraintLayout ctlTop, @NonNull GifView gifView, @NonNull Guideline guideline,
      @NonNull ImageView ivPlay, @NonNull SeekBar sbRedio, @NonNull TextView tvAiUrl,
      @NonNull TextView tvAtPlay, @NonNull TextView tvAudioTimes, @NonNull TextView tvRecordTime,
      @NonNull TextView tvTitle, @NonNull View view6, @NonNull View view7) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMain = btnMain;
    this.btnMock = btnMock;
    this.cbPlay = cbPlay;
    this.ctlTop = ctlTop;
    this.gifView = gifView;
    this.guideline = guideline;
    this.ivPlay = ivPlay;
    this.sbRedio = sbRedio;
    this.tvAiUrl = tvAiUrl;
    this.tvAtPlay = tvAtPlay;
    this.tvAudioTimes = tvAudioTimes;
    this.tvRecordTime = tvRecordTime;
    this.tvTitle = tvTitle;
    this.view6 = view6;
    this.view7 = view7;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordAudioPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordAudioPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root itself. Attaching is done by hand,
    // and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.record_audio_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordAudioPopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_main;
      Button btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.btn_mock;
      Button btnMock = ViewBindings.findChildViewById(rootView, id);
      if (btnMock == null) {
        break missingId;
      }

      id = R.id.cb_play;
      CheckBox cbPlay = ViewBindings.findChildViewById(rootView, id);
      if (cbPlay == null) {
        break missingId;
      }

      id = R.id.ctl_top;
      // ctl_top is a ConstraintLayout nested inside the root ConstraintLayout; the lookup searches
      // beneath rootView, so it is found as a child, not confused with the root.
      ConstraintLayout ctlTop = ViewBindings.findChildViewById(rootView, id);
      if (ctlTop == null) {
        break missingId;
      }

      id = R.id.gifView;
      GifView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      // The id is guideline2 while the field is guideline, so renaming the id in the layout means
      // changing R.id.guideline2 here.
      id = R.id.guideline2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.sb_redio;
      SeekBar sbRedio = ViewBindings.findChildViewById(rootView, id);
      if (sbRedio == null) {
        break missingId;
      }

      id = R.id.tv_ai_url;
      TextView tvAiUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvAiUrl == null) {
        break missingId;
      }

      id = R.id.tv_at_play;
      TextView tvAtPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPlay == null) {
        break missingId;
      }

      id = R.id.tv_audio_times;
      TextView tvAudioTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimes == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, five TextViews and three Buttons, so
      // swapping two here would still compile but bind fields to the wrong views.
      return new RecordAudioPopupBinding((ConstraintLayout) rootView, btnCancel, btnMain, btnMock,
          cbPlay, ctlTop, gifView, guideline, ivPlay, sbRedio, tvAiUrl, tvAtPlay, tvAudioTimes,
          tvRecordTime, tvTitle, view6, view7);
    }
    // Only a break reaches this point; id holds the first view not found, and the message carries
    // its full resource name, for example ending in id/sb_redio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
