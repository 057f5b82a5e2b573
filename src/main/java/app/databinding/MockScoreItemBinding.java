/*
 * Binds R.layout.mock_score_item, whose root holds a RecyclerView under rv_ques and a TextView
 * under tv_part. inflate creates the root without letting the inflater attach it, adds it to the
 * parent only when asked, then calls bind. bind finds both views in order and either builds the
 * binding or throws NullPointerException naming the first missing resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class MockScoreItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held. Nothing here sets an adapter or layout manager, so the caller
   * has to configure the list.
   */
  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final TextView partText;

  private MockScoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView questionList, @NonNull TextView partText) {
    this.rootView = rootView;
    this.questionList = questionList;
    this.partText = partText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mock_score_item, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockScoreItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_ques;
      RecyclerView questionList = ViewFinder.findView(rootView, id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView partText = ViewFinder.findView(rootView, id);
      if (partText == null) {
        break missingId;
      }

      return new MockScoreItemBinding((ConstraintLayout) rootView, questionList, partText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
