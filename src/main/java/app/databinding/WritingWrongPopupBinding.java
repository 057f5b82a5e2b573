/*
 * Binds the writing_wrong_popup layout: a MyScrollerView, three text views and a plain view, all
 * required, under a ConstraintLayout root. The one-argument inflate delegates with no parent and
 * no attaching; the three-argument one inflates the tree and hands it to bind. bind looks up
 * msl_content, tv_close, tv_explan, tv_title and view8 in that order and throws, naming the first
 * one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;

import views.ViewFinder;

public final class WritingWrongPopupBinding {
  /**
   * contentScroller comes from R.id.msl_content; closeText, explanText and titleText come from
   * tv_close, tv_explan and tv_title.
   */
  @NonNull
  public final MyScrollerView contentScroller;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView explanText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View view8;

  private WritingWrongPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyScrollerView mslContent, @NonNull TextView tvClose, @NonNull TextView tvExplan,
      @NonNull TextView tvTitle, @NonNull View view8) {
    this.rootView = rootView;
    this.contentScroller = mslContent;
    this.closeText = tvClose;
    this.explanText = tvExplan;
    this.titleText = tvTitle;
    this.view8 = view8;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WritingWrongPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WritingWrongPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.writing_wrong_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WritingWrongPopupBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.msl_content;
      MyScrollerView mslContent = (MyScrollerView) ViewFinder.findChildViewById(rootView, id);
      if (mslContent == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_explan;
      TextView tvExplan = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvExplan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view8;
      // view8 is kept as a plain View with no cast, so a view of any class under that id passes.
      View view8 = ViewFinder.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the popup's root is not a ConstraintLayout.
      return new WritingWrongPopupBinding((ConstraintLayout) rootView, mslContent, tvClose, tvExplan,
          tvTitle, view8);
    }
    // id is the failing lookup, e.g. ending in id/msl_content when the scroller is absent, since
    // that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
