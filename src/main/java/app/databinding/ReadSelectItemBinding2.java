/*
 * Binds the read_select_item layout, holding its scrolling option list and its question text view.
 * inflate builds the tree and calls bind. bind looks up both views in order, returns a binding
 * only when both exist, and otherwise throws with the missing id's resource name.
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
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;
import views.ViewFinder;

public final class ReadSelectItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecycleViewScroll rvOption;

  @NonNull
  public final TextView tvQues;

  private ReadSelectItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RecycleViewScroll rvOption, @NonNull TextView tvQues) {
    this.rootView = rootView;
    this.rvOption = rvOption;
    this.tvQues = tvQues;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSelectItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so the root takes layout params from parent, while the addView
    // below attaches it only when asked. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.read_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSelectItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id holds whichever lookup is running. If tv_ques is missing, rv_option was already found,
    // and the message names id/tv_ques.
    missingId: {
      id = R.id.rv_option;
      // This cast requires the layout to declare RecycleViewScroll for rv_option, or
      // ClassCastException is thrown.
      RecycleViewScroll rvOption = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (rvOption == null) {
        break missingId;
      }

      id = R.id.tv_ques;
      TextView tvQues = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvQues == null) {
        break missingId;
      }

      return new ReadSelectItemBinding2((ConstraintLayout) rootView, rvOption, tvQues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
