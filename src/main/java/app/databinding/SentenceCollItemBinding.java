/*
 * Binds R.layout.sentence_coll_item, whose ConstraintLayout root holds one required TextView under
 * tv_coll. Both inflate overloads end in bind; the one-argument form passes a null parent and no
 * attachment. bind either returns the binding or throws a NullPointerException naming tv_coll.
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

public final class SentenceCollItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collText;

  private SentenceCollItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView collText) {
    this.rootView = rootView;
    this.collText = collText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentenceCollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes get no container to build params from
    // until a caller adds the root to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentenceCollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; a true flag is handled below with
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sentence_coll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentenceCollItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_coll;
      TextView collText = ViewFinder.findView(rootView, id);
      if (collText == null) {
        break missingId;
      }

      // Reached only when tv_coll was found. The cast needs the layout root to be a
      // ConstraintLayout.
      return new SentenceCollItemBinding((ConstraintLayout) rootView, collText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
