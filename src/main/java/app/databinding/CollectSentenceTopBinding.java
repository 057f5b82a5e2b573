/*
 * Binds a small header layout whose one required child is the word text, found by id under a
 * ConstraintLayout root. inflate creates the tree from the layout resource, and bind either
 * returns the wrapped views or throws, naming the missing id.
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

import androidx.viewbinding.ViewBindings;

public final class CollectSentenceTopBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView wordText;

  private CollectSentenceTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView wordText) {
    this.rootView = rootView;
    this.wordText = wordText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectSentenceTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, the add happens on
    // the next line and needs parent to be non-null.
    View root = inflater.inflate(R.layout.collect_sentence_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectSentenceTopBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_word;
      TextView wordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout for this cast to succeed.
      return new CollectSentenceTopBinding((ConstraintLayout) rootView, wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
