/*
 * Binds R.layout.read_answer_inner_item, whose ConstraintLayout root must contain a TextView with
 * id tv_num. inflate creates the root without inflater attachment, adds it to parent only when
 * asked, and passes it to bind. bind returns the binding or throws a NullPointerException carrying
 * the missing view's resource name.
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

public final class ReadAnswerInnerItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView numText;

  private ReadAnswerInnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView numText) {
    this.rootView = rootView;
    this.numText = numText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadAnswerInnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it still supplies layout params for the root, even though attachment
    // is done by hand below.
    View root = inflater.inflate(R.layout.read_answer_inner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadAnswerInnerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_num;
      TextView numText = ViewFinder.findView(rootView, id);
      if (numText == null) {
        break missingId;
      }

      return new ReadAnswerInnerItemBinding((ConstraintLayout) rootView, numText);
    }
    // With a single lookup, id here is always R.id.tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
