/*
 * Wraps the sure_pass_main_item layout: a ConstraintLayout root with seventeen required children,
 * namely five ConstraintLayouts, two ImageViews, two RecycleViewScroll views and eight TextViews.
 * inflate builds the tree and passes its root to bind. bind resolves each child in field order and
 * stops at the first absent one, throwing with that view's resource name. Only after all seventeen
 * are found does the private constructor store them in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class SurePassMainItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddress;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final ConstraintLayout clNewQ;

  @NonNull
  public final ConstraintLayout clT;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHead;

  /**
   * rvsNewQ and rvsT use the app's RecycleViewScroll class; bind finds them through the same
   * generic lookup as the standard widgets.
   */
  @NonNull
  public final RecycleViewScroll rvsNewQ;

  @NonNull
  public final RecycleViewScroll rvsT;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressT;

  @NonNull
  public final TextView tvCommentT;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopic;

  /**
   * Private, so instances come only from bind after every child is found. The argument order
   * matches the field order, so a new child must be added here, in bind's lookups and in the final
   * new call together.
   */
  private SurePassMainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddress, @NonNull ConstraintLayout clInfo,
      @NonNull ConstraintLayout clInput, @NonNull ConstraintLayout clNewQ,
      @NonNull ConstraintLayout clT, @NonNull ImageView ivDelete, @NonNull ImageView ivHead,
      @NonNull RecycleViewScroll rvsNewQ, @NonNull RecycleViewScroll rvsT,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressT, @NonNull TextView tvCommentT,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvNew,
      @NonNull TextView tvTime, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.clAddress = clAddress;
    this.clInfo = clInfo;
    this.clInput = clInput;
    this.clNewQ = clNewQ;
    this.clT = clT;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.rvsNewQ = rvsNewQ;
    this.rvsT = rvsT;
    this.tvAddress = tvAddress;
    this.tvAddressT = tvAddressT;
    this.tvCommentT = tvCommentT;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvTime = tvTime;
    this.tvTopic = tvTopic;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurePassMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true, the inflater would return the parent rather than the item root, and bind would
    // look for children on the wrong view. Passing false and adding by hand avoids that, but needs
    // a non-null parent when attaching.
    View root = inflater.inflate(R.layout.sure_pass_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurePassMainItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.cl_address;
      ConstraintLayout clAddress = ViewFinder.findChildViewById(rootView, id);
      if (clAddress == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewFinder.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = ViewFinder.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.cl_new_q;
      ConstraintLayout clNewQ = ViewFinder.findChildViewById(rootView, id);
      if (clNewQ == null) {
        break missingId;
      }

      id = R.id.cl_t;
      ConstraintLayout clT = ViewFinder.findChildViewById(rootView, id);
      if (clT == null) {
        break missingId;
      }

      // If iv_delete is missing, the five cl_ lookups have already succeeded, id equals
      // R.id.iv_delete at the break, and ivHead through tvTopic are never searched.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewFinder.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewFinder.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // These lookups assign to RecycleViewScroll variables, so the view under this id is expected
      // to be of that class.
      id = R.id.rvs_new_q;
      RecycleViewScroll rvsNewQ = ViewFinder.findChildViewById(rootView, id);
      if (rvsNewQ == null) {
        break missingId;
      }

      id = R.id.rvs_t;
      RecycleViewScroll rvsT = ViewFinder.findChildViewById(rootView, id);
      if (rvsT == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewFinder.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_t;
      TextView tvAddressT = ViewFinder.findChildViewById(rootView, id);
      if (tvAddressT == null) {
        break missingId;
      }

      id = R.id.tv_comment_t;
      TextView tvCommentT = ViewFinder.findChildViewById(rootView, id);
      if (tvCommentT == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewFinder.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewFinder.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewFinder.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewFinder.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewFinder.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown and no
      // instance is built.
      return new SurePassMainItemBinding((ConstraintLayout) rootView, clAddress, clInfo, clInput,
          clNewQ, clT, ivDelete, ivHead, rvsNewQ, rvsT, tvAddress, tvAddressT, tvCommentT,
          tvContent, tvName, tvNew, tvTime, tvTopic);
    }
    // Reached only through a break, since the block's one normal exit is the return above.
    // getResourceName turns the last id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
