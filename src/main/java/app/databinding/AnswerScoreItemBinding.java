/*
 * Holds typed references to the four required child views of the answer_score_item layout and to
 * its ConstraintLayout root. inflate builds the view tree without attaching it, adds it to the
 * parent only when asked, then hands it to bind. bind looks up each child by id and either
 * constructs the binding or throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class AnswerScoreItemBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar scoreBar;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView percentText;

  private AnswerScoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ProgressBar pbScore, @NonNull TextView tvName,
      @NonNull TextView tvPersent) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    // scoreBar is found under R.id.pb_score and percentText under R.id.tv_persent, so these field
    // names do not match their layout ids.
    this.scoreBar = pbScore;
    this.nameText = tvName;
    this.percentText = tvPersent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.answer_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerScoreItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.pb_score;
      ProgressBar pbScore = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (pbScore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_persent;
      TextView tvPersent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvPersent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new AnswerScoreItemBinding((ConstraintLayout) rootView, imageView2, pbScore, tvName,
          tvPersent);
    }
    // After a break, id still holds the id that failed; getResourceName renders it as
    // package:type/entry, e.g. ending in id/tv_name when only the name text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
