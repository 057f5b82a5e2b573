/*
 * Binds the read_select_fragment layout, whose included block is wrapped in a nested
 * NameDescBinding next to a custom RecyclerView subclass and two plain views. inflate creates the
 * root and hands it to bind. bind locates the include root, delegates its inner lookups to
 * NameDescBinding.bind, then resolves the remaining three views. A missing id at this level throws
 * with that id's name. A missing id inside the include is reported by NameDescBinding instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

public final class ReadSelectFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NameDescBinding baseInfo;

  @NonNull
  public final RecycleViewScroll contentScroll;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  private ReadSelectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NameDescBinding baseInfo, @NonNull RecycleViewScroll contentScroll,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.baseInfo = baseInfo;
    this.contentScroll = contentScroll;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind gets the layout root. Attaching with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.read_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSelectFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.in_base;
      View inBase = ViewBindings.findChildViewById(rootView, id);
      if (inBase == null) {
        break missingId;
      }
      // NameDescBinding.bind searches beneath inBase for tv_desc and tv_name and throws its own
      // error naming whichever is missing.
      NameDescBinding baseInfo = NameDescBinding.bind(inBase);

      id = R.id.rv_content;
      // The result comes back as the requested type, so a view of another class at rv_content
      // throws ClassCastException here rather than reaching the null check.
      RecycleViewScroll contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      // view_b and view_d are stored as firstDivider and secondDivider.
      id = R.id.view_b;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.view_d;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // Arguments are passed by position in the constructor's parameter order.
      return new ReadSelectFragmentBinding((ConstraintLayout) rootView, baseInfo, contentScroll,
          firstDivider, secondDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
