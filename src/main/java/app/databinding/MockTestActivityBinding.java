/*
 * Binds the mock_test_activity layout to typed fields: a ConstraintLayout root, fifteen directly
 * looked-up views and one nested IncludeBinding for the included view with id in_top. inflate
 * creates the tree without attaching it, optionally adds it to the parent, then delegates to bind,
 * so both entry points share the same checks. bind walks the sixteen ids in a fixed order, stops
 * at the first absent one and throws a NullPointerException carrying that id's resource name; only
 * when all of them resolve is the binding built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;

import androidx.viewbinding.ViewBindings;

public final class MockTestActivityBinding {
  private final ConstraintLayout rootView;

  public final TextView btnSkip;

  public final ConstraintLayout clContent;

  /**
   * Holds the binding built from the view under in_top, not the view itself; the include's
   * contents are reached through this object.
   */
  public final IncludeBinding inTop;

  public final ImageView ivFailed;

  /**
   * ivLeftBottom and ivRightTop are filled from the ids iv_l_b and iv_r_t.
   */
  public final ImageView ivLeftBottom;

  public final ImageView ivRightTop;

  public final LinearLayout llStart;

  /**
   * bind casts the view under ll_top to ConstraintLayout, so that layout element must be one.
   */
  public final ConstraintLayout llTop;

  public final LottieAnimationView lotAnima;

  /**
   * bind only casts to this project class, so the view under osv_content must be a MyScrollerView
   * or a subclass of it.
   */
  public final MyScrollerView osvContent;

  public final ScrollView svNotice;

  public final TextView tvContent;

  public final TextView tvNotice;

  public final TextView tvNotify;

  public final TextView tvStart;

  public final TextView tvTime;

  private MockTestActivityBinding(ConstraintLayout rootView, TextView btnSkip,
      ConstraintLayout clContent, IncludeBinding inTop, ImageView ivFailed, ImageView ivLeftBottom,
      ImageView ivRightTop, LinearLayout llStart, ConstraintLayout llTop,
      LottieAnimationView lotAnima, MyScrollerView osvContent, ScrollView svNotice,
      TextView tvContent, TextView tvNotice, TextView tvNotify, TextView tvStart, TextView tvTime) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.clContent = clContent;
    this.inTop = inTop;
    this.ivFailed = ivFailed;
    this.ivLeftBottom = ivLeftBottom;
    this.ivRightTop = ivRightTop;
    this.llStart = llStart;
    this.llTop = llTop;
    this.lotAnima = lotAnima;
    this.osvContent = osvContent;
    this.svNotice = svNotice;
    this.tvContent = tvContent;
    this.tvNotice = tvNotice;
    this.tvNotify = tvNotify;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MockTestActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the inflater take layout
    // params from parent while attachment stays a separate step; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mock_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MockTestActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MockTestActivityBinding bind(View rootView) {
    int id;
    // Each step writes id first and then looks it up; break missingId jumps to the error path with
    // id still naming the view that failed.
    missingId: {
      id = R.id.btn_skip;
      TextView btnSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.in_top;
      // Looked up as a plain View because only IncludeBinding.bind needs its concrete type.
      View inTop = ViewBindings.findChildViewById(rootView, id);
      if (inTop == null) {
        break missingId;
      }
      // Only the include's own view is null-checked here. Its inner views are left to
      // IncludeBinding.bind.
      IncludeBinding binding_inTop = IncludeBinding.bind(inTop);

      id = R.id.iv_failed;
      ImageView ivFailed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_l_b;
      ImageView ivLeftBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBottom == null) {
        break missingId;
      }

      id = R.id.iv_r_t;
      ImageView ivRightTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightTop == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.lot_anima;
      LottieAnimationView lotAnima = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotAnima == null) {
        break missingId;
      }

      id = R.id.osv_content;
      MyScrollerView osvContent = (MyScrollerView) ViewBindings.findChildViewById(rootView, id);
      if (osvContent == null) {
        break missingId;
      }

      id = R.id.sv_notice;
      ScrollView svNotice = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svNotice == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      TextView tvNotify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another class fails with
      // ClassCastException rather than with the missing-view error.
      return new MockTestActivityBinding((ConstraintLayout) rootView, btnSkip, clContent,
          binding_inTop, ivFailed, ivLeftBottom, ivRightTop, llStart, llTop, lotAnima, osvContent,
          svNotice, tvContent, tvNotice, tvNotify, tvStart, tvTime);
    }
    // The name is resolved only on the failure path; the message reads "Missing required view with
    // ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
