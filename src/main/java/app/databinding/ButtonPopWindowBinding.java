/*
 * Binds the button_pop_window layout: a LinearLayout root holding one required RecyclerView, found
 * by ID rl_point and stored as pointList. The inflate overloads feed bind, which throws a
 * NullPointerException naming rl_point if that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class ButtonPopWindowBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView pointList;

  private ButtonPopWindowBinding(@NonNull LinearLayout root, @NonNull RecyclerView pointList) {
    this.root = root;
    this.pointList = pointList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPopWindowBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rl_point;
      // The field name does not follow the ID: rl_point becomes pointList, so look for the ID, not
      // the field name, in the layout.
      RecyclerView pointList = ViewBindings.findChildViewById(rootView, R.id.rl_point);
      if (pointList == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type fails this cast with ClassCastException
      // after rl_point has been found.
      return new ButtonPopWindowBinding((LinearLayout) rootView, pointList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
