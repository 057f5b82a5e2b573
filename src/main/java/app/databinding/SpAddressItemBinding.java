/*
 * Binds the sp_address_item layout: a RecycleViewScroll list and two text views, each required,
 * under a ConstraintLayout root. inflate creates the tree without attaching it, adds it to the
 * parent when asked, and passes it to bind. bind checks rv_address, tv_city and tv_zm in that
 * order and throws, naming the first one that is absent.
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
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class SpAddressItemBinding {
  /**
   * addressList comes from R.id.rv_address, city from tv_city and zmText from tv_zm.
   */
  @NonNull
  public final RecycleViewScroll addressList;

  @NonNull
  public final TextView city;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView zmText;

  private SpAddressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecycleViewScroll addressList, @NonNull TextView city, @NonNull TextView zmText) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.city = city;
    this.zmText = zmText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sp_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpAddressItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.rv_address;
      RecycleViewScroll addressList = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView city = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.tv_zm;
      TextView zmText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (zmText == null) {
        break missingId;
      }

      // Argument order must follow the constructor: city and zmText are both TextViews, so
      // swapping them would compile but bind the wrong views.
      return new SpAddressItemBinding((ConstraintLayout) rootView, addressList, city, zmText);
    }
    // id holds the failing lookup; e.g. if tv_city and tv_zm are both absent, the message names
    // tv_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
