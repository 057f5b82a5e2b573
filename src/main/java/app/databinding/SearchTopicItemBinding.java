/*
 * Binds R.layout.search_topic_item: a TextView under tv_tag and a plain View under view_di, both
 * required. The three-argument inflate is the only factory besides bind. bind checks tv_tag first,
 * so when both views are absent the exception names tv_tag.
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

import views.ViewFinder;

public final class SearchTopicItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagText;

  /**
   * Typed as plain View, so any view class under R.id.view_di satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private SearchTopicItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tagText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.tagText = tagText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTopicItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_tag;
      TextView tagText = ViewFinder.findView(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.view_di;
      View divider = ViewFinder.findView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new SearchTopicItemBinding((ConstraintLayout) rootView, tagText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
