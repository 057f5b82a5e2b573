/*
 * Ties the free_vip_popupwindow layout, whose root is a RelativeLayout, to a close button, a share
 * list and a divider view. inflate builds the tree and passes its root to bind. bind checks the
 * three IDs in order and either returns a binding holding all of them or throws on the first one
 * that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class FreeVipPopupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final View viewDivide;

  private FreeVipPopupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull RecyclerView rvShare, @NonNull View viewDivide) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvShare = rvShare;
    this.viewDivide = viewDivide;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeVipPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeVipPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the root layout params from
    // parent, while attaching stays under the flag. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.free_vip_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeVipPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its test, so a break leaves the absent view's ID behind. A
    // missing rv_share means btn_close passed, the message names rv_share, and view_divide is
    // never checked.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewFinder.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_share;
      RecyclerView rvShare = ViewFinder.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewFinder.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException, but only after all three children were found.
      return new FreeVipPopupBinding((RelativeLayout) rootView, btnClose, rvShare, viewDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
