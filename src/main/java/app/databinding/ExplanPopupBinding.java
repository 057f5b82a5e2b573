/*
 * Gives typed access to the nine views of the explan_popupwindow layout: an icon, a custom scroll
 * view, five text views and a plain view. inflate creates the root, detached or attached to a
 * given parent, and always passes it to bind. bind resolves each child beneath that root in a
 * fixed order and builds the holder only when all eight are present. On the first miss it throws
 * with that id's resource name, so a layout edit that drops or renames one of these ids fails here
 * rather than later at a null field.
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
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;

public final class ExplanPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView mineText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final MyScrollerView scrollerView;

  @NonNull
  public final TextView explanText;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView titleText;

  private ExplanPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tipsIcon,
      @NonNull MyScrollerView scrollerView, @NonNull TextView titleText,
      @NonNull TextView closeText, @NonNull TextView explanText, @NonNull TextView mineText,
      @NonNull TextView rightText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.tipsIcon = tipsIcon;
    this.scrollerView = scrollerView;
    this.titleText = titleText;
    this.closeText = closeText;
    this.explanText = explanText;
    this.mineText = mineText;
    this.rightText = rightText;
    this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplanPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root that bind expects.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.explan_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplanPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Eight lookups run in this order. With tv_close and view8 both missing, only tv_close
      // appears in the exception.
      id = R.id.iv_tips;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.msl_content;
      MyScrollerView scrollerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollerView == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_explan;
      TextView explanText = ViewBindings.findChildViewById(rootView, id);
      if (explanText == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView mineText = ViewBindings.findChildViewById(rootView, id);
      if (mineText == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The plain view under view8 is kept as dividerView.
      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // Arguments are matched to constructor parameters by position, not by name. The
      // constructor's order differs from the field declaration order, so any change to one list
      // must be mirrored in the other.
      return new ExplanPopupBinding((ConstraintLayout) rootView, tipsIcon, scrollerView, titleText,
          closeText, explanText, mineText, rightText, view8);
    }
    // The message carries the full resource name, such as <package>:id/tv_mine when tv_mine is the
    // first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
