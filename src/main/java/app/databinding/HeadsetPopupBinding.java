/*
 * Binds the headset_popup layout to one image view and two text views, one of which is tv_sure.
 * inflate creates the tree from the layout and calls bind, and bind can also wrap a root inflated
 * elsewhere. Lookups run in the order imageView45, textView52, tv_sure, and the first absent one
 * ends the bind with an exception.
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

public final class HeadsetPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView45;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView tvSure;

  private HeadsetPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView45,
      @NonNull TextView textView52, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.imageView45 = imageView45;
    this.textView52 = textView52;
    this.tvSure = tvSure;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadsetPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form has no parent, so the root gets no parent-derived layout params and
    // is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadsetPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.headset_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadsetPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects the views, and only a complete set reaches the return. Every
    // break falls through to the code below, where id still names the lookup that failed.
    missingId: {
      id = R.id.imageView45;
      ImageView imageView45 = ViewFinder.findChildViewById(rootView, id);
      if (imageView45 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewFinder.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewFinder.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new HeadsetPopupBinding((ConstraintLayout) rootView, imageView45, textView52, tvSure);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
