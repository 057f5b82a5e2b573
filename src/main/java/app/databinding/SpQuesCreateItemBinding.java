/*
 * Inflates or wraps sp_ques_create_item and keeps its ConstraintLayout root with four required
 * children: an ImageView and three TextViews. inflate passes the given parent to the inflater and
 * hands the root to bind. bind checks iv_divide, tv_part, tv_ques and tv_ques_n in that order and
 * throws a NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class SpQuesCreateItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * From iv_divide. Fields are named for roles, so tv_ques maps to questionText and tv_ques_n maps
   * to questionNumberText.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView partText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView questionNumberText;

  private SpQuesCreateItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView divider,
      @NonNull TextView partText, @NonNull TextView questionText,
      @NonNull TextView questionNumberText) {
    this.rootView = rootView;
    this.divider = divider;
    this.partText = partText;
    this.questionText = questionText;
    this.questionNumberText = questionNumberText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, with parent marked non-null. The parent supplies layout params to
   * the inflated root, and with attachToParent false the root comes back detached for the caller
   * to add.
   */
  @NonNull
  public static SpQuesCreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_ques_create_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpQuesCreateItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_divide;
      ImageView divider = ViewBindings.findChildViewById(rootView, R.id.iv_divide);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView partText = ViewBindings.findChildViewById(rootView, R.id.tv_part);
      if (partText == null) {
        break missingId;
      }

      id = R.id.tv_ques;
      TextView questionText = ViewBindings.findChildViewById(rootView, R.id.tv_ques);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tv_ques_n;
      TextView questionNumberText = ViewBindings.findChildViewById(rootView, R.id.tv_ques_n);
      if (questionNumberText == null) {
        break missingId;
      }

      // Cast after all four lookups, so a root of another type fails with ClassCastException only
      // once every child has been found.
      return new SpQuesCreateItemBinding((ConstraintLayout) rootView, divider, partText,
          questionText, questionNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
