/*
 * Wraps the view tree of the sp_address_fg layout and exposes its root plus two required children,
 * a RecyclerView and a WaveSideBar. Both inflate methods end in bind, which resolves each child in
 * turn and builds the object only when every one is present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.WaveSideBar;

import views.ViewFinder;

/**
 * Binding for {@code R.layout.sp_address_fg}
 */
public final class AddressSelectBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvAddress;

  public final WaveSideBar sideBar;

  private AddressSelectBinding(ConstraintLayout rootView, RecyclerView rvAddress,
      WaveSideBar sideBar) {
    this.rootView = rootView;
    this.rvAddress = rvAddress;
    this.sideBar = sideBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: no parent is given, so the root gets no parent-derived layout params
   * and is not added anywhere.
   */
  public static AddressSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddressSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; addView does that afterward, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sp_address_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressSelectBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_address;
      RecyclerView rvAddress = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.side_bar;
      WaveSideBar sideBar = (WaveSideBar) ViewFinder.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      return new AddressSelectBinding((ConstraintLayout) rootView, rvAddress, sideBar);
    }
    // Reached only through a break, with id still naming the failed lookup; if rv_address is found
    // but side_bar is not, the message names side_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
