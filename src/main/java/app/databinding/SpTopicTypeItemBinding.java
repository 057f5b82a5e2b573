/*
 * Binds the sp_topic_type_item layout, holding its two text views tv_tag and tv_tag_b. inflate
 * creates the view tree and calls bind. bind finds both views in order and returns a binding only
 * if both exist; otherwise it throws NullPointerException naming the missing id.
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

public final class SpTopicTypeItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagB;

  private SpTopicTypeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTag,
      @NonNull TextView tvTagB) {
    this.rootView = rootView;
    this.tvTag = tvTag;
    this.tvTagB = tvTagB;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpTopicTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the root takes layout params from parent, and the addView below
    // attaches it only on request. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.sp_topic_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpTopicTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the right view. If tv_tag is found but
    // tv_tag_b is not, the message names id/tv_tag_b.
    missingId: {
      id = R.id.tv_tag;
      TextView tvTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_b;
      TextView tvTagB = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTagB == null) {
        break missingId;
      }

      // This cast requires the view given to bind to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new SpTopicTypeItemBinding((ConstraintLayout) rootView, tvTag, tvTagB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
