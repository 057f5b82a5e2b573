/*
 * Binds a screen layout made of two included sections, turning each include into its own nested
 * binding so callers reach the inner views through rvSection and topSection. The one-argument
 * inflate returns a detached tree, and the three-argument form can also add it to a parent. bind
 * checks both ids in order and throws on the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;

public final class AiFriendSelectActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartListBinding rvSection;

  @NonNull
  public final IncludeBinding topSection;

  private AiFriendSelectActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartListBinding rvSection, @NonNull IncludeBinding topSection) {
    this.rootView = rootView;
    this.rvSection = rvSection;
    this.topSection = topSection;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFriendSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the tree comes back detached and without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiFriendSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_friend_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFriendSelectActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ic_rv;
      View icRv = ViewBindings.findChildViewById(rootView, id);
      if (icRv == null) {
        break missingId;
      }
      // The view found under ic_rv is the root of the included layout, and binding it here lets
      // that section resolve its own children; this runs before ic_top is checked.
      SmartListBinding rvSection = SmartListBinding.bind(icRv);

      id = R.id.ic_top;
      View icTop = ViewBindings.findChildViewById(rootView, id);
      if (icTop == null) {
        break missingId;
      }
      IncludeBinding topSection = IncludeBinding.bind(icTop);

      return new AiFriendSelectActivityBinding((ConstraintLayout) rootView, rvSection, topSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
