/*
 * Wraps an already inflated view tree whose root is a LinearLayout. It has no inflate method, so
 * callers such as ReadingPracticeActivityBinding.bind hand it a view found inside a larger layout.
 * bind resolves btn_fill_blank, et_answer and view_divide in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class FillBlankInputBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView fillBlankButton;

  @NonNull
  public final EditText answerInput;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final View divider;

  private FillBlankInputBinding(@NonNull LinearLayout root, @NonNull TextView fillBlankButton,
      @NonNull EditText answerInput, @NonNull LinearLayout inputLayout, @NonNull View divider) {
    this.root = root;
    this.fillBlankButton = fillBlankButton;
    this.answerInput = answerInput;
    this.inputLayout = inputLayout;
    this.divider = divider;
  }

  @NonNull
  public static FillBlankInputBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_fill_blank;
      TextView fillBlankButton = ViewBindings.findChildViewById(rootView, R.id.btn_fill_blank);
      if (fillBlankButton == null) {
        break missingId;
      }

      id = R.id.et_answer;
      EditText answerInput = ViewBindings.findChildViewById(rootView, R.id.et_answer);
      if (answerInput == null) {
        break missingId;
      }

      // Not a lookup: inputLayout is the root itself, cast, so inputLayout and the private root
      // field are the same object. The cast runs before the view_divide lookup, so a root that is
      // not a LinearLayout throws ClassCastException even when view_divide is also missing.
      LinearLayout inputLayout = (LinearLayout) rootView;

      id = R.id.view_divide;
      View divider = ViewBindings.findChildViewById(rootView, R.id.view_divide);
      if (divider == null) {
        break missingId;
      }

      return new FillBlankInputBinding((LinearLayout) rootView, fillBlankButton, answerInput,
          inputLayout, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
