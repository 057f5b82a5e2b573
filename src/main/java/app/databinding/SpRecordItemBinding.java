/*
 * Binds the sp_record_item layout, resolving twelve descendant views under a ConstraintLayout
 * root: two nested ConstraintLayouts, an ImageView, seven TextViews and two plain Views. inflate
 * creates the view tree and passes it to bind. bind walks the ids in a fixed order and either
 * returns a fully populated holder or throws naming the first absent id.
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

public final class SpRecordItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout newLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView addressText;

  /**
   * Keeps its id-based name, while the separate view tv_address is exposed as addressText; the two
   * come from different ids.
   */
  @NonNull
  public final TextView tvAddressT;

  @NonNull
  public final TextView createText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView tvTypeT;

  /**
   * Exposed as divider but found by the id v_d, and held only as a plain View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View view19;

  /**
   * Parameter names follow ids, and several fields are renamed: clContent to contentLayout, clNew
   * to newLayout, ivDelete to deleteIcon, vD to divider. tvAddressT, tvTypeT and view19 keep their
   * names.
   */
  private SpRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clNew,
      @NonNull ImageView ivDelete, @NonNull TextView tvAddress, @NonNull TextView tvAddressT,
      @NonNull TextView tvCreate, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull TextView tvTypeT, @NonNull View vD,
      @NonNull View view19) {
    this.rootView = rootView;
    this.contentLayout = clContent;
    this.newLayout = clNew;
    this.deleteIcon = ivDelete;
    this.addressText = tvAddress;
    this.tvAddressT = tvAddressT;
    this.createText = tvCreate;
    this.statusText = tvStatus;
    this.timeText = tvTime;
    this.typeText = tvType;
    this.tvTypeT = tvTypeT;
    this.divider = vD;
    this.view19 = view19;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returned unattached unless asked; pass false when a container attaches the view itself,
    // since adding a view that already has a parent throws IllegalStateException.
    View root = inflater.inflate(R.layout.sp_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpRecordItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_new;
      ConstraintLayout clNew = ViewBindings.findChildViewById(rootView, id);
      if (clNew == null) {
        break missingId;
      }

      // iv_delete also appears in CollectSentenceItemBinding, but lookups stay within this
      // rootView, so the shared id does not clash.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_t;
      TextView tvAddressT = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressT == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_type_t;
      TextView tvTypeT = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeT == null) {
        break missingId;
      }

      id = R.id.v_d;
      View vD = ViewBindings.findChildViewById(rootView, id);
      if (vD == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      // Seven TextViews are passed positionally, so their order must match the constructor's or
      // fields would silently point at the wrong views.
      return new SpRecordItemBinding((ConstraintLayout) rootView, clContent, clNew, ivDelete,
          tvAddress, tvAddressT, tvCreate, tvStatus, tvTime, tvType, tvTypeT, vD, view19);
    }
    // Reached only by a break; the message gives the resource name of the first missing id, for
    // example ending in id/v_d.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
