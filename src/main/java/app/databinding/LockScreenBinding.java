/*
 * Binds the mp3_lock_ac layout: a FrameLayout root and fifteen required children, among them a
 * SildingFinishLayout, a CustomTextView and a MyScrollerView next to plain TextViews, ImageViews
 * and layouts. Callers inflate it detached or under a parent, or pass an existing root to bind. In
 * every case bind runs the same ordered lookup. It returns a binding only when all fifteen
 * children resolve, and otherwise throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.CustomTextView;
import com.dratevex.ielts.weight.SildingFinishLayout;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;

import views.ViewFinder;

/**
 * Binding for {@code R.layout.mp3_lock_ac}
 */
public final class LockScreenBinding {
  private final FrameLayout rootView;

  /**
   * Filled from the view with id cl_content.
   */
  public final ConstraintLayout clContent;

  public final ImageView ivDivide;

  public final LinearLayout lockControl;

  public final TextView lockDate;

  /**
   * Filled from id lock_music_artsit, spelled that way; renaming the field leaves the id
   * unchanged.
   */
  public final TextView lockMusicArtist;

  public final TextView lockMusicLrc;

  public final TextView lockMusicName;

  public final ImageView lockMusicNext;

  public final ImageView lockMusicPlay;

  /**
   * Filled from the view with id lock_music_pre.
   */
  public final ImageView lockMusicPrev;

  /**
   * Looked up by id lock_root, separately from the FrameLayout held in rootView and returned by
   * getRoot.
   */
  public final SildingFinishLayout lockRoot;

  public final TextView lockTime;

  /**
   * Filled from id lock_tip and cast to CustomTextView, so that view must be a CustomTextView or a
   * subclass.
   */
  public final CustomTextView lockTip;

  /**
   * Filled from sv_content; answerText below comes from tv_answer, and the constructor parameters
   * keep those id-based names.
   */
  public final MyScrollerView contentScroller;

  public final TextView answerText;

  private LockScreenBinding(FrameLayout rootView, ConstraintLayout clContent,
      ImageView ivDivide, LinearLayout lockControl, TextView lockDate,
      TextView lockMusicArtist, TextView lockMusicLrc,
      TextView lockMusicName, ImageView lockMusicNext,
      ImageView lockMusicPlay, ImageView lockMusicPrev,
      SildingFinishLayout lockRoot, TextView lockTime,
      CustomTextView lockTip, MyScrollerView svContent,
      TextView tvAnswer) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivDivide = ivDivide;
    this.lockControl = lockControl;
    this.lockDate = lockDate;
    this.lockMusicArtist = lockMusicArtist;
    this.lockMusicLrc = lockMusicLrc;
    this.lockMusicName = lockMusicName;
    this.lockMusicNext = lockMusicNext;
    this.lockMusicPlay = lockMusicPlay;
    this.lockMusicPrev = lockMusicPrev;
    this.lockRoot = lockRoot;
    this.lockTime = lockTime;
    this.lockTip = lockTip;
    this.contentScroller = svContent;
    this.answerText = tvAnswer;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: no parent, so no parent-derived layout params and no attachment.
   */
  public static LockScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LockScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.mp3_lock_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LockScreenBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // The order below decides which id is reported: if both lock_date and tv_answer are missing,
    // only lock_date is named, because the lookup breaks at the first null.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_divide;
      ImageView ivDivide = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.lock_control;
      LinearLayout lockControl = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (lockControl == null) {
        break missingId;
      }

      id = R.id.lock_date;
      TextView lockDate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (lockDate == null) {
        break missingId;
      }

      id = R.id.lock_music_artsit;
      TextView lockMusicArtist = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (lockMusicArtist == null) {
        break missingId;
      }

      id = R.id.lock_music_lrc;
      TextView lockMusicLrc = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (lockMusicLrc == null) {
        break missingId;
      }

      id = R.id.lock_music_name;
      TextView lockMusicName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (lockMusicName == null) {
        break missingId;
      }

      id = R.id.lock_music_next;
      ImageView lockMusicNext = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (lockMusicNext == null) {
        break missingId;
      }

      id = R.id.lock_music_play;
      ImageView lockMusicPlay = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (lockMusicPlay == null) {
        break missingId;
      }

      id = R.id.lock_music_pre;
      ImageView lockMusicPrev = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (lockMusicPrev == null) {
        break missingId;
      }

      id = R.id.lock_root;
      SildingFinishLayout lockRoot = (SildingFinishLayout) ViewFinder.findChildViewById(rootView, id);
      if (lockRoot == null) {
        break missingId;
      }

      id = R.id.lock_time;
      TextView lockTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (lockTime == null) {
        break missingId;
      }

      id = R.id.lock_tip;
      CustomTextView lockTip = (CustomTextView) ViewFinder.findChildViewById(rootView, id);
      if (lockTip == null) {
        break missingId;
      }

      id = R.id.sv_content;
      MyScrollerView svContent = (MyScrollerView) ViewFinder.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type makes bind throw
      // ClassCastException even when every child was found.
      return new LockScreenBinding((FrameLayout) rootView, clContent, ivDivide, lockControl,
          lockDate, lockMusicArtist, lockMusicLrc, lockMusicName, lockMusicNext, lockMusicPlay,
          lockMusicPrev, lockRoot, lockTime, lockTip, svContent, tvAnswer);
    }
    // Reached only by a break, with id naming the failed lookup, e.g. sv_content when all earlier
    // children were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
