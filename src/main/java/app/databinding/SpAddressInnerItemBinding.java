/*
 * Binds the sp_address_inner_item layout, keeping its city text view and a second child held only
 * as a plain View. inflate creates the tree and calls bind. bind looks up the two ids in order and
 * throws, naming the first missing one, so both fields are always set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import views.ViewFinder;

public final class SpAddressInnerItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final View vD;

  private SpAddressInnerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCity,
      @NonNull View vD) {
    this.rootView = rootView;
    this.tvCity = tvCity;
    this.vD = vD;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpAddressInnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets the root take layout params from parent, with
    // attachment under the flag. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.sp_address_inner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpAddressInnerItemBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the failed lookup. For example, a missing v_d leaves id at R.id.v_d,
    // and the message names id/v_d.
    missingId: {
      id = R.id.tv_city;
      TextView tvCity = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.v_d;
      // There is no cast here, so any view class carrying id v_d is accepted.
      View vD = ViewFinder.findChildViewById(rootView, id);
      if (vD == null) {
        break missingId;
      }

      return new SpAddressInnerItemBinding((ConstraintLayout) rootView, tvCity, vD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
