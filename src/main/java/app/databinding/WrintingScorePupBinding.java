/*
 * Binds R.layout.wrinting_score_pup: a ConstraintLayout tree with an inner layout under cl_pop, an
 * ImageView, three TextViews and two plain Views, all required. The inflate overloads build the
 * tree with the inflater's attach flag off, optionally add it to a parent, and call bind. bind
 * checks the seven ids in a fixed order and returns the binding only when every lookup is
 * non-null. Otherwise it throws a NullPointerException naming the first missing resource.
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

public final class WrintingScorePupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up separately by R.id.cl_pop, apart from the root passed to bind.
   */
  @NonNull
  public final ConstraintLayout popupLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sureText;

  /**
   * divider1 and divider2 are typed as plain View, so any view class under R.id.view15 and
   * R.id.view16 passes the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  private WrintingScorePupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupLayout, @NonNull ImageView icon,
      @NonNull TextView messageText, @NonNull TextView cancelText, @NonNull TextView sureText,
      @NonNull View divider1, @NonNull View divider2) {
    this.rootView = rootView;
    this.popupLayout = popupLayout;
    this.icon = icon;
    this.messageText = messageText;
    this.cancelText = cancelText;
    this.sureText = sureText;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrintingScorePupBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrintingScorePupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.wrinting_score_pup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrintingScorePupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, with textView50 absent, id ends at R.id.textView50, and tv_cancel through
    // view16 are never searched.
    missingId: {
      id = R.id.cl_pop;
      ConstraintLayout popupLayout = ViewFinder.findView(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.imageView40;
      ImageView icon = ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView messageText = ViewFinder.findView(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewFinder.findView(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sureText = ViewFinder.findView(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.view15;
      View divider1 = ViewFinder.findView(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.view16;
      View divider2 = ViewFinder.findView(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast throws ClassCastException if
      // the tree's root is not a ConstraintLayout.
      return new WrintingScorePupBinding((ConstraintLayout) rootView, popupLayout, icon,
          messageText, cancelText, sureText, divider1, divider2);
    }
    // The message carries the full resource name rather than the raw integer, so the missing view
    // can be matched to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
