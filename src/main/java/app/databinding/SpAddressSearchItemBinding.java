/*
 * Binds the sp_address_search_item layout: a LinearLayout, two TextViews and a View named vD under
 * a ConstraintLayout root. Only the three-argument inflate and bind are offered. inflate inflates
 * detached, attaches when asked and calls bind, which checks ll_add, tv_add, tv_city and v_d in
 * order and throws naming the first that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class SpAddressSearchItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final View vD;

  private SpAddressSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAdd, @NonNull TextView tvAdd, @NonNull TextView tvCity,
      @NonNull View vD) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.tvAdd = tvAdd;
    this.tvCity = tvCity;
    this.vD = vD;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpAddressSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the addView below is called on
    // it otherwise.
    View root = inflater.inflate(R.layout.sp_address_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpAddressSearchItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.ll_add;
      LinearLayout llAdd = ViewFinder.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewFinder.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewFinder.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.v_d;
      // vD is kept as a plain View; any view type under v_d passes, and only a missing one fails.
      View vD = ViewFinder.findChildViewById(rootView, id);
      if (vD == null) {
        break missingId;
      }

      // tvAdd and tvCity are both TextViews, so their order here must match the constructor, or
      // the fields would hold each other's view.
      return new SpAddressSearchItemBinding((ConstraintLayout) rootView, llAdd, tvAdd, tvCity, vD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
