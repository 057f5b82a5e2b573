/*
 * Wraps an inflated answer_null_item layout and keeps direct references to three of its child
 * views. inflate builds the view tree and passes it to bind. bind finds each child in a fixed
 * order and returns a binding only when all three are present; otherwise it throws, naming the
 * first id it could not find.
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
import com.dratevex.ielts.weight.FixGridLayoutV2;
import views.ViewFinder;

public final class AnswerNullItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixGridLayoutV2 fglContent;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView tvNull;

  private AnswerNullItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FixGridLayoutV2 fglContent, @NonNull ImageView imageView10,
      @NonNull TextView tvNull) {
    this.rootView = rootView;
    this.fglContent = fglContent;
    this.imageView10 = imageView10;
    this.tvNull = tvNull;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerNullItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the root still takes layout params from parent, but
    // only the addView below attaches it. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.answer_null_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerNullItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. For
    // example, a null imageView10 result leaves id at R.id.imageView10, and the message ends in
    // id/imageView10.
    missingId: {
      id = R.id.fgl_content;
      FixGridLayoutV2 fglContent = (FixGridLayoutV2) ViewFinder.findChildViewById(rootView, id);
      if (fglContent == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.tv_null;
      TextView tvNull = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvNull == null) {
        break missingId;
      }

      // The root handed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new AnswerNullItemBinding((ConstraintLayout) rootView, fglContent, imageView10,
          tvNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
