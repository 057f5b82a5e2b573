/*
 * Binds the vip_qiestion_item layout, checking that three child views are present and exposing
 * them with the ConstraintLayout root. inflate creates the layout unattached, optionally adds it
 * to the parent and delegates to bind. bind fails on the first absent ID with a
 * NullPointerException naming it.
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

import views.ViewFinder;

public final class VipQuestionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.imageView19, so a layout change must keep that ID for bind to succeed.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView question;

  @NonNull
  public final View view11;

  private VipQuestionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView question, @NonNull View view11) {
    this.rootView = rootView;
    this.image = image;
    this.question = question;
    this.view11 = view11;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is left to addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vip_qiestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imageView19, tv_question, view11. A break skips the return and
    // leaves id at the failing ID, which the message then names.
    missingId: {
      id = R.id.imageView19;
      ImageView image = ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView question = ViewFinder.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewFinder.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new VipQuestionItemBinding((ConstraintLayout) rootView, image, question, view11);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
