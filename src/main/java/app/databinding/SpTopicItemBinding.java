/*
 * Binds R.layout.sp_topic_item: a RecycleViewScroll under rvs_content and a TextView under
 * tv_topic, both required. inflate builds the tree with the inflater's attach flag off, adds it to
 * the parent only when attachToParent is true, and delegates to bind. bind looks up rvs_content
 * before tv_topic and throws a NullPointerException with the resource name of the first one that
 * returns null.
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
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class SpTopicItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the app's RecycleViewScroll type, so R.id.rvs_content must name a view of that class
   * in this layout.
   */
  @NonNull
  public final RecycleViewScroll scrollList;

  @NonNull
  public final TextView topicText;

  private SpTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecycleViewScroll scrollList, @NonNull TextView topicText) {
    this.rootView = rootView;
    this.scrollList = scrollList;
    this.topicText = topicText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_topic_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpTopicItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rvs_content;
      RecycleViewScroll scrollList = ViewFinder.findView(rootView, id);
      if (scrollList == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView topicText = ViewFinder.findView(rootView, id);
      if (topicText == null) {
        break missingId;
      }

      return new SpTopicItemBinding((ConstraintLayout) rootView, scrollList, topicText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
