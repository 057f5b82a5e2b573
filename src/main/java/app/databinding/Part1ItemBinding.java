/*
 * Binds the two TextViews of the part1_item layout and a divider found under view3. There is only
 * the three-argument inflate, so every caller supplies a parent and an attach flag. bind checks
 * the ids in order and throws naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

/**
 * ViewBinding for {@code part1_item.xml}.
 */
public final class Part1ItemBinding {
  private final ConstraintLayout rootView;

  public final TextView tvContent;

  public final TextView tvTopicName;

  public final View divider;

  private Part1ItemBinding(ConstraintLayout rootView, TextView tvContent,
      TextView tvTopicName, View divider) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTopicName = tvTopicName;
    this.divider = divider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Pass attachToParent false when a container will add the view itself later; true makes this
   * method call parent.addView immediately, which needs a non-null parent.
   */
  public static Part1ItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dratevex.ielts.R.layout.part1_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If tv_content and view3 are both missing, tv_content is checked first and is the id named in
   * the message. The root cast to ConstraintLayout comes only after all three lookups pass.
   */
  public static Part1ItemBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_topic_name;
      TextView tvTopicName = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.view3;
      View divider = ViewFinder.findViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new Part1ItemBinding((ConstraintLayout) rootView, tvContent, tvTopicName, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
