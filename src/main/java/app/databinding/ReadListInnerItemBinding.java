/*
 * Binds the read_list_inner_item layout, a ConstraintLayout root with five required children, to
 * typed fields. inflate inflates without attaching, optionally adds the root to the parent, and
 * passes it to bind, which checks each id in order and throws a NullPointerException naming the
 * first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;

public final class ReadListInnerItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivMore;

  public final ConstraintLayout llContent;

  /**
   * Taken as found; bind attaches no adapter or layout manager to this nested list.
   */
  public final RecyclerView rvTag;

  public final TextView tvTopic;

  public final View viewDivide;

  private ReadListInnerItemBinding(ConstraintLayout rootView, ImageView ivMore,
      ConstraintLayout llContent, RecyclerView rvTag, TextView tvTopic, View viewDivide) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llContent = llContent;
    this.rvTag = rvTag;
    this.tvTopic = tvTopic;
    this.viewDivide = viewDivide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReadListInnerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added with parent.addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.read_list_inner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReadListInnerItemBinding bind(View rootView) {
    int id;
    // The labelled block lets one error path serve all five lookups, because id always names the
    // lookup in progress when the block is left.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to ConstraintLayout at this
      // point.
      return new ReadListInnerItemBinding((ConstraintLayout) rootView, ivMore, llContent, rvTag,
          tvTopic, viewDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
