/*
 * Binds the sp_ques_item layout: it checks that four child views exist and exposes them with their
 * ConstraintLayout root. inflate creates the layout unattached, adds it to the parent only if
 * asked, then delegates to bind. bind stops at the first missing ID and throws a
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

public final class SpQuesItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView partText;

  @NonNull
  public final TextView questionText;

  /**
   * Parameters are stored under other names: ivDivide becomes divider, ivMore becomes moreIcon,
   * tvPart becomes partText and tvQues becomes questionText.
   */
  private SpQuesItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDivide,
      @NonNull ImageView ivMore, @NonNull TextView tvPart, @NonNull TextView tvQues) {
    this.rootView = rootView;
    this.divider = ivDivide;
    this.moreIcon = ivMore;
    this.partText = tvPart;
    this.questionText = tvQues;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpQuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.sp_ques_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpQuesItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. The
    // return is reached only when all four are present.
    missingId: {
      id = R.id.iv_divide;
      ImageView ivDivide = ViewFinder.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewFinder.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView tvPart = ViewFinder.findChildViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      id = R.id.tv_ques;
      TextView tvQues = ViewFinder.findChildViewById(rootView, id);
      if (tvQues == null) {
        break missingId;
      }

      return new SpQuesItemBinding((ConstraintLayout) rootView, ivDivide, ivMore, tvPart, tvQues);
    }
    // Example: if tv_part is absent, iv_divide and iv_more pass, id stays R.id.tv_part, and the
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
