/*
 * Binds the share_ui_popupwindow layout, whose root is a RelativeLayout, to its cancel button,
 * share list and divider. Both inflate overloads end in bind, which requires all three ids to
 * resolve and otherwise throws a NullPointerException naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;

public final class ShareUiPopupwindowBinding {
  private final RelativeLayout rootView;

  public final Button btnCancel;

  public final RecyclerView rvShare;

  public final View viewDivide;

  private ShareUiPopupwindowBinding(RelativeLayout rootView, Button btnCancel, RecyclerView rvShare,
      View viewDivide) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvShare = rvShare;
    this.viewDivide = viewDivide;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ShareUiPopupwindowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_ui_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShareUiPopupwindowBinding inflate(LayoutInflater inflater) {
    // With no parent the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ShareUiPopupwindowBinding bind(View rootView) {
    int id;
    // Lookups run btn_cancel, rv_share, view_divide in that order; if two are absent only the
    // earlier one is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      // Cast to RelativeLayout rather than ConstraintLayout, matching this class's root type; a
      // root of another class throws ClassCastException here.
      return new ShareUiPopupwindowBinding((RelativeLayout) rootView, btnCancel, rvShare,
          viewDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
