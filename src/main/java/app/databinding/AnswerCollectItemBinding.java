/*
 * Holds direct references to the views of the answer_collect_item layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout with inflate, which passes
 * the new root to bind, or hands an already inflated root straight to bind. bind looks up six
 * required children in a fixed order and builds the holder only when every one is found. Otherwise
 * it throws with the resource name of the first absent id. The root must be a RelativeLayout,
 * because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.FixGridLayoutV2;

public final class AnswerCollectItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FixGridLayoutV2 fglContent;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView deleteText;

  private AnswerCollectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull FixGridLayoutV2 gridLayout,
      @NonNull TextView contentText, @NonNull TextView dateText, @NonNull TextView deleteText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.fglContent = gridLayout;
    this.contentText = contentText;
    this.dateText = dateText;
    this.deleteText = deleteText;
    this.dividerView = dividerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerCollectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root rather than the parent,
    // which is what bind needs. A non-null parent still supplies layout params for that root.
    // Attaching is done by hand below, so parent must not be null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.answer_collect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerCollectItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_item;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.fgl_content;
      FixGridLayoutV2 gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // The view found under view4 is stored in the dividerView field.
      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new AnswerCollectItemBinding((RelativeLayout) rootView, itemLayout, gridLayout,
          contentText, dateText, deleteText, view4);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_date gives a message
    // ending in <package>:id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
