/*
 * Binds R.layout.collect_word_item, a two-view item. inflate builds the tree without letting the
 * inflater attach it, then bind looks up tv_date and tv_word in that order. Only the private
 * constructor stores the views, and bind throws a NullPointerException with the resource name of
 * the first missing id.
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

public final class CollectWordItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView wordText;

  private CollectWordItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText,
      @NonNull TextView wordText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.wordText = wordText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no one-argument inflate here, so callers must give a parent and a flag. A non-null
    // parent with false still lets the inflater use it to build the root's layout params.
    View root = inflater.inflate(R.layout.collect_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectWordItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_date;
      TextView dateText = ViewFinder.findView(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView wordText = ViewFinder.findView(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new CollectWordItemBinding((ConstraintLayout) rootView, dateText, wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
