/*
 * Binds the follow_play_activity layout: a ConstraintLayout root, sixteen required children and
 * one nested IncludeBinding for an included sub-layout. Callers inflate it detached with the
 * one-argument inflate, or with an explicit parent through the three-argument form, or pass an
 * existing root to bind. The bind method checks children in a fixed order, builds the nested
 * binding partway through that sequence, and only returns when every lookup succeeded. Otherwise
 * it throws, naming the first missing id.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binding for {@code R.layout.follow_play_activity}
 */
public final class FollowPlayBinding {
  private final ConstraintLayout rootView;

  public final Button btnCancel;

  public final Button btnFinish;

  /**
   * Filled from the view with id cardView.
   */
  public final CardView cardView;

  /**
   * Filled from the view with id constraintLayout2.
   */
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the view with id imageView21.
   */
  public final ImageView coverImage;

  /**
   * Filled from the view with id imageView6.
   */
  public final ImageView thumbnail;

  /**
   * Not a view: a nested binding built from the view with id include11, whose own children are
   * held inside it.
   */
  public final IncludeBinding includeBar;

  /**
   * Filled from the view with id iv_bf.
   */
  public final ImageView ivPlayToggle;

  public final ImageView ivRecord;

  /**
   * Filled from the view with id ll_btn.
   */
  public final LinearLayout llButtons;

  /**
   * Filled from rl_play; videoLayout below comes from rl_video.
   */
  public final RelativeLayout playLayout;

  public final RelativeLayout videoLayout;

  public final SeekBar seekBar;

  /**
   * Filled from tv_content; timeText comes from tv_time_p and titleText from tv_title.
   */
  public final TextView contentText;

  public final TextView timeText;

  public final TextView titleText;

  /**
   * Filled from id view_divide and typed as plain View, so no cast is applied.
   */
  public final View divider;

  private FollowPlayBinding(ConstraintLayout rootView, Button btnCancel,
      Button btnFinish, CardView cardView, ConstraintLayout contentLayout,
      ImageView coverImage, ImageView thumbnail,
      IncludeBinding includeBar, ImageView ivPlayToggle,
      ImageView ivRecord, LinearLayout llButtons,
      RelativeLayout playLayout, RelativeLayout videoLayout,
      SeekBar seekBar, TextView contentText, TextView timeText,
      TextView titleText, View divider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFinish = btnFinish;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.thumbnail = thumbnail;
    this.includeBar = includeBar;
    this.ivPlayToggle = ivPlayToggle;
    this.ivRecord = ivRecord;
    this.llButtons = llButtons;
    this.playLayout = playLayout;
    this.videoLayout = videoLayout;
    this.seekBar = seekBar;
    this.contentText = contentText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.divider = divider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: no parent, so no parent-derived layout params and no attachment.
   */
  public static FollowPlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FollowPlayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.follow_play_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowPlayBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button btnFinish = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView coverImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.include11;
      // The include is found as a plain View by include11. Its own children are then resolved by
      // IncludeBinding.bind, not by this block.
      View include11 = ViewFinder.findChildViewById(rootView, id);
      if (include11 == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the sequence, so it happens before iv_bf and every
      // later id are checked; anything it throws leaves this method directly, without reaching the
      // missing-id message below.
      IncludeBinding includeBar = IncludeBinding.bind(include11);

      id = R.id.iv_bf;
      ImageView ivPlayToggle = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivPlayToggle == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llButtons = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout playLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout videoLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.sb_content;
      SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_time_p;
      TextView timeText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type makes bind throw
      // ClassCastException after all lookups have passed.
      return new FollowPlayBinding((ConstraintLayout) rootView, btnCancel, btnFinish, cardView,
          contentLayout, coverImage, thumbnail, includeBar, ivPlayToggle, ivRecord, llButtons,
          playLayout, videoLayout, seekBar, contentText, timeText, titleText, divider);
    }
    // Reached only by a break, with id naming the failed lookup; include11 can appear here, but
    // failures inside the included layout cannot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
