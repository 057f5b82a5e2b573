/*
 * Gives typed access to the views of the vip_share_activity layout, plus a nested IncludeBinding
 * built from the include with ID include10. The inflate methods build the tree, optionally attach
 * it to a parent, and hand the root to bind. bind resolves 42 IDs in the same order as the fields
 * and constructor parameters. It stops at the first null and throws an exception naming that ID,
 * or else passes everything to the private constructor. Every public field is therefore non-null
 * on any instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class VipShareActivityBinding {
  /**
   * Private and returned by getRoot. It is the same object passed to bind, typed by the cast made
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageButton, so the view with ID btn_share must be an ImageButton or a subclass.
   * Because the generic lookup is assigned to this type, any other class throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ConstraintLayout clEarn;

  @NonNull
  public final ConstraintLayout clInvite;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  /**
   * imageView22 through imageView32 are eleven separate ImageView fields, each filled from the
   * R.id entry of the same name.
   */
  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final ImageView imageView32;

  /**
   * The field name differs from its ID. It is filled from the include with ID include10, so a
   * missing include is reported under include10 and not under includeTitleBar.
   */
  @NonNull
  public final IncludeBinding includeTitleBar;

  @NonNull
  public final ImageView ivEarn;

  @NonNull
  public final ImageView ivEarnList;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final LinearLayout llGetMan;

  @NonNull
  public final LinearLayout llGetTimes;

  @NonNull
  public final LinearLayout llLeftTimes;

  @NonNull
  public final RecycleViewScroll rvRule;

  @NonNull
  public final RecycleViewScroll rvsAll;

  @NonNull
  public final RecycleViewScroll rvsMy;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView tvEarn;

  @NonNull
  public final TextView tvEarnList;

  @NonNull
  public final TextView tvGetMan;

  @NonNull
  public final TextView tvGetTimes;

  @NonNull
  public final TextView tvLeftTimes;

  @NonNull
  public final TextView tvLq;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters follow field order. Several runs share a type, such as eleven ImageViews in a row
   * and eight TextViews at the end, so swapping two arguments still compiles. The call in bind
   * must keep this exact order.
   */
  private VipShareActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnShare,
      @NonNull ConstraintLayout clEarn, @NonNull ConstraintLayout clInvite,
      @NonNull ConstraintLayout clList, @NonNull ConstraintLayout clShare,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ConstraintLayout constraintLayout8,
      @NonNull ImageView imageView22, @NonNull ImageView imageView23, @NonNull ImageView imageView24,
      @NonNull ImageView imageView25, @NonNull ImageView imageView26, @NonNull ImageView imageView27,
      @NonNull ImageView imageView28, @NonNull ImageView imageView29, @NonNull ImageView imageView30,
      @NonNull ImageView imageView31, @NonNull ImageView imageView32,
      @NonNull IncludeBinding includeTitleBar, @NonNull ImageView ivEarn,
      @NonNull ImageView ivEarnList, @NonNull ImageView ivMore, @NonNull ImageView ivRule,
      @NonNull LinearLayout llGetMan, @NonNull LinearLayout llGetTimes,
      @NonNull LinearLayout llLeftTimes, @NonNull RecycleViewScroll rvRule,
      @NonNull RecycleViewScroll rvsAll, @NonNull RecycleViewScroll rvsMy,
      @NonNull TextView textView21, @NonNull TextView textView25, @NonNull TextView textView26,
      @NonNull TextView textView40, @NonNull TextView textView41, @NonNull TextView tvEarn,
      @NonNull TextView tvEarnList, @NonNull TextView tvGetMan, @NonNull TextView tvGetTimes,
      @NonNull TextView tvLeftTimes, @NonNull TextView tvLq, @NonNull TextView tvRule,
      @NonNull TextView tvTime) {
    // Each line is the only write to its final field. Callers read the views directly through the
    // public fields but cannot replace them.
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.clEarn = clEarn;
    this.clInvite = clInvite;
    this.clList = clList;
    this.clShare = clShare;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout8 = constraintLayout8;
    this.imageView22 = imageView22;
    this.imageView23 = imageView23;
    this.imageView24 = imageView24;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.imageView28 = imageView28;
    this.imageView29 = imageView29;
    this.imageView30 = imageView30;
    this.imageView31 = imageView31;
    this.imageView32 = imageView32;
    this.includeTitleBar = includeTitleBar;
    this.ivEarn = ivEarn;
    this.ivEarnList = ivEarnList;
    this.ivMore = ivMore;
    this.ivRule = ivRule;
    this.llGetMan = llGetMan;
    this.llGetTimes = llGetTimes;
    this.llLeftTimes = llLeftTimes;
    this.rvRule = rvRule;
    this.rvsAll = rvsAll;
    this.rvsMy = rvsMy;
    this.textView21 = textView21;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.tvEarn = tvEarn;
    this.tvEarnList = tvEarnList;
    this.tvGetMan = tvGetMan;
    this.tvGetTimes = tvGetTimes;
    this.tvLeftTimes = tvLeftTimes;
    this.tvLq = tvLq;
    this.tvRule = tvRule;
    this.tvTime = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, not a new one, typed as ConstraintLayout because bind cast
    // it.
    return rootView;
  }

  /**
   * Uses no parent and no attach, so LayoutInflater creates no layout params for the root. The
   * caller supplies them when it adds getRoot() to a container.
   */
  @NonNull
  public static VipShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, which bind needs, instead of
    // the parent. The parent is still passed to create the root's layout params. When
    // attachToParent is true, a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.vip_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static VipShareActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btn_share;
      // Lookups go in field order and end at the first null. Only that one ID is reported, even if
      // later ones are missing too.
      ImageButton btnShare = ViewFinder.findView(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cl_earn;
      ConstraintLayout clEarn = ViewFinder.findView(rootView, id);
      if (clEarn == null) {
        break missingId;
      }

      id = R.id.cl_invite;
      ConstraintLayout clInvite = ViewFinder.findView(rootView, id);
      if (clInvite == null) {
        break missingId;
      }

      id = R.id.cl_list;
      ConstraintLayout clList = ViewFinder.findView(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewFinder.findView(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewFinder.findView(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewFinder.findView(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      // The ImageView lookups run in numeric order. For example, with imageView22 to imageView24
      // present and imageView25 absent, the message names imageView25 and imageView26 onward are
      // never looked up.
      id = R.id.imageView22;
      ImageView imageView22 = ViewFinder.findView(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewFinder.findView(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewFinder.findView(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewFinder.findView(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewFinder.findView(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = ViewFinder.findView(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewFinder.findView(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewFinder.findView(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewFinder.findView(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewFinder.findView(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = ViewFinder.findView(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      // The include is fetched as a plain View because only IncludeBinding.bind needs it. It is
      // looked up by the ID given to the include in this layout.
      id = R.id.include10;
      View include10 = ViewFinder.findView(rootView, id);
      if (include10 == null) {
        break missingId;
      }
      // This nested bind runs before iv_earn is checked. If it throws, that exception leaves the
      // method directly and every remaining lookup is skipped.
      IncludeBinding includeTitleBar = IncludeBinding.bind(include10);

      id = R.id.iv_earn;
      ImageView ivEarn = ViewFinder.findView(rootView, id);
      if (ivEarn == null) {
        break missingId;
      }

      id = R.id.iv_earn_list;
      ImageView ivEarnList = ViewFinder.findView(rootView, id);
      if (ivEarnList == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewFinder.findView(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = ViewFinder.findView(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.ll_get_man;
      LinearLayout llGetMan = ViewFinder.findView(rootView, id);
      if (llGetMan == null) {
        break missingId;
      }

      id = R.id.ll_get_times;
      LinearLayout llGetTimes = ViewFinder.findView(rootView, id);
      if (llGetTimes == null) {
        break missingId;
      }

      id = R.id.ll_left_times;
      LinearLayout llLeftTimes = ViewFinder.findView(rootView, id);
      if (llLeftTimes == null) {
        break missingId;
      }

      id = R.id.rv_rule;
      RecycleViewScroll rvRule = ViewFinder.findView(rootView, id);
      if (rvRule == null) {
        break missingId;
      }

      id = R.id.rvs_all;
      RecycleViewScroll rvsAll = ViewFinder.findView(rootView, id);
      if (rvsAll == null) {
        break missingId;
      }

      id = R.id.rvs_my;
      RecycleViewScroll rvsMy = ViewFinder.findView(rootView, id);
      if (rvsMy == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewFinder.findView(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewFinder.findView(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewFinder.findView(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewFinder.findView(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewFinder.findView(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.tv_earn;
      TextView tvEarn = ViewFinder.findView(rootView, id);
      if (tvEarn == null) {
        break missingId;
      }

      id = R.id.tv_earn_list;
      TextView tvEarnList = ViewFinder.findView(rootView, id);
      if (tvEarnList == null) {
        break missingId;
      }

      id = R.id.tv_get_man;
      TextView tvGetMan = ViewFinder.findView(rootView, id);
      if (tvGetMan == null) {
        break missingId;
      }

      id = R.id.tv_get_times;
      TextView tvGetTimes = ViewFinder.findView(rootView, id);
      if (tvGetTimes == null) {
        break missingId;
      }

      id = R.id.tv_left_times;
      TextView tvLeftTimes = ViewFinder.findView(rootView, id);
      if (tvLeftTimes == null) {
        break missingId;
      }

      id = R.id.tv_lq;
      TextView tvLq = ViewFinder.findView(rootView, id);
      if (tvLq == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewFinder.findView(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 42 IDs resolved to non-null
      // views.
      id = R.id.tv_time;
      TextView tvTime = ViewFinder.findView(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly, since same-typed neighbours would
      // swap silently. The root is cast to ConstraintLayout only here, so a root of another type
      // throws ClassCastException only after every lookup has passed.
      return new VipShareActivityBinding((ConstraintLayout) rootView, btnShare, clEarn, clInvite,
          clList, clShare, constraintLayout6, constraintLayout8, imageView22, imageView23,
          imageView24, imageView25, imageView26, imageView27, imageView28, imageView29, imageView30,
          imageView31, imageView32, includeTitleBar, ivEarn, ivEarnList, ivMore, ivRule, llGetMan,
          llGetTimes, llLeftTimes, rvRule, rvsAll, rvsMy, textView21, textView25, textView26,
          textView40, textView41, tvEarn, tvEarnList, tvGetMan, tvGetTimes, tvLeftTimes, tvLq,
          tvRule, tvTime);
    }
    // id still holds the last value assigned before the break, which is the lookup that returned
    // null. For example, a missing tv_lq yields a message ending in package:id/tv_lq form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
