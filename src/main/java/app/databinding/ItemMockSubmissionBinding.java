/*
 * Holds typed references to the views of the item_mock_submission row, so an adapter can set a
 * part label and a score without repeated lookups. inflate builds the row from the layout and
 * passes it to bind. bind finds the container, part and score views under the root and builds an
 * immutable holder.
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

/** Binding for R.layout.item_mock_submission: one answered question of a mock part and its score. */
public final class ItemMockSubmissionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView partText;

  @NonNull
  public final TextView scoreText;

  private ItemMockSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView partText, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.container = container;
    this.partText = partText;
    this.scoreText = scoreText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMockSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for that
    // parent, and attaching is left to the next step. If attachToParent is true, parent must not
    // be null or addView throws.
    View root = inflater.inflate(R.layout.item_mock_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMockSubmissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check. A break therefore leaves id at the first view not
    // found. For example, a missing tv_score makes the message end in the full resource name of
    // tv_score.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView partText = ViewFinder.findView(rootView, id);
      if (partText == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView scoreText = ViewFinder.findView(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      return new ItemMockSubmissionBinding((ConstraintLayout) rootView, container, partText, scoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
