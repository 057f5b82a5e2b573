/*
 * Binds the sp_new_topic_item layout: an ImageView under iv_divide and two TextViews. Only the
 * three-argument inflate exists, and it defers to bind, which checks the three ids in order and
 * throws naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

/**
 * ViewBinding for {@code sp_new_topic_item.xml}.
 */
public final class TopicItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivDivide;

  public final TextView tvContent;

  public final TextView tvPart;

  private TopicItemBinding(ConstraintLayout rootView, ImageView ivDivide,
      TextView tvContent, TextView tvPart) {
    this.rootView = rootView;
    this.ivDivide = ivDivide;
    this.tvContent = tvContent;
    this.tvPart = tvPart;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, the caller or its container adds the root; with true, this method
   * adds it, which needs a non-null parent.
   */
  public static TopicItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dratevex.ielts.R.layout.sp_new_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast is applied only after all three lookups succeed,
   * so a missing id is reported before a wrong root type.
   */
  public static TopicItemBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.iv_divide;
      ImageView ivDivide = (ImageView) ViewFinder.findViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_part;
      TextView tvPart = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      return new TopicItemBinding((ConstraintLayout) rootView, ivDivide, tvContent, tvPart);
    }
    // id still holds the failed lookup here; getResourceName gives the package:type/entry text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
