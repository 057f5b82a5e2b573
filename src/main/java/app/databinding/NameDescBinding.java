/*
 * Binds the two text views of a small reusable block from a root that already exists. There is no
 * inflate or getRoot, and the constructor is private, so instances come only from bind, as
 * ReadSelectFragmentBinding does with the root found at in_base. A missing tv_desc or tv_name
 * throws with that id's resource name, and a root that is not a ConstraintLayout fails the cast.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class NameDescBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  private NameDescBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.descText = descText;
    this.nameText = nameText;
  }

  @NonNull
  public static NameDescBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // tv_desc is checked before tv_name, so it is the one reported when both are absent.
      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The search is confined to rootView's subtree, so the same ids elsewhere in an enclosing
      // screen are not matched.
      return new NameDescBinding((ConstraintLayout) rootView, descText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
