/*
 * Binds the answer_item layout: a RelativeLayout root and sixteen required children, made up of
 * two ConstraintLayouts, one FixGridLayoutV2, seven ImageViews, five TextViews and one plain View.
 * Only the three-argument inflate exists here, so callers always choose the parent and whether to
 * attach. The inflate method hands the new root to bind, which checks the children in a fixed
 * order and either returns a fully filled binding or throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.FixGridLayoutV2;

import views.ViewFinder;

/**
 * Binding for {@code R.layout.answer_item}
 */
public final class AnswerItemBinding {
  private final RelativeLayout rootView;

  public final ConstraintLayout clItem;

  /**
   * Filled from the view with id constraintLayout4.
   */
  public final ConstraintLayout innerLayout;

  /**
   * Filled from the view with id fgl_content.
   */
  public final FixGridLayoutV2 fglContent;

  public final ImageView ivDelete;

  /**
   * Filled from iv_share_b; ivShareTop below comes from iv_share_t.
   */
  public final ImageView ivShareBottom;

  public final ImageView ivShareTop;

  public final ImageView ivStatus;

  public final ImageView ivUserHead;

  public final ImageView ivVip;

  /**
   * Filled from id tv_ai_impr and cast to ImageView, so the view with that id must be an ImageView
   * or a subclass, or bind throws ClassCastException.
   */
  public final ImageView ivAiImprove;

  public final TextView tvDate;

  public final TextView tvScore;

  public final TextView tvTime;

  public final TextView tvUserName;

  public final TextView tvVersion;

  /**
   * Filled from id view4 and typed as plain View, so no cast is applied and any view type with
   * that id is accepted.
   */
  public final View divider;

  private AnswerItemBinding(RelativeLayout rootView, ConstraintLayout clItem,
      ConstraintLayout innerLayout, FixGridLayoutV2 gridContent,
      ImageView ivDelete, ImageView ivShareBottom,
      ImageView ivShareTop, ImageView ivStatus, ImageView ivUserHead,
      ImageView ivVip, ImageView ivAiImprove, TextView tvDate,
      TextView tvScore, TextView tvTime, TextView tvUserName,
      TextView tvVersion, View divider) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.innerLayout = innerLayout;
    this.fglContent = gridContent;
    this.ivDelete = ivDelete;
    this.ivShareBottom = ivShareBottom;
    this.ivShareTop = ivShareTop;
    this.ivStatus = ivStatus;
    this.ivUserHead = ivUserHead;
    this.ivVip = ivVip;
    this.ivAiImprove = ivAiImprove;
    this.tvDate = tvDate;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
    this.divider = divider;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AnswerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // is done by addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AnswerItemBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the lookup that
    // came back null; once one is missing, no later id is checked.
    missingId: {
      id = R.id.cl_item;
      ConstraintLayout clItem = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout innerLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.fgl_content;
      FixGridLayoutV2 gridContent = (FixGridLayoutV2) ViewFinder.findChildViewById(rootView, id);
      if (gridContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_share_b;
      ImageView ivShareBottom = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivShareBottom == null) {
        break missingId;
      }

      id = R.id.iv_share_t;
      ImageView ivShareTop = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivShareTop == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      ImageView ivUserHead = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_ai_impr;
      ImageView ivAiImprove = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivAiImprove == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view4;
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind throws ClassCastException when handed a root
      // of any other type, even if every child was found.
      return new AnswerItemBinding((RelativeLayout) rootView, clItem, innerLayout, gridContent,
          ivDelete, ivShareBottom, ivShareTop, ivStatus, ivUserHead, ivVip, ivAiImprove, tvDate,
          tvScore, tvTime, tvUserName, tvVersion, divider);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_score yields a
    // message ending in id/tv_score rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
