/*
 * Binds the vip_code_popup layout, a RelativeLayout that holds an image view and a text button.
 * Both inflate forms end in bind. bind finds btn_copy and then iv_wechat and builds an immutable
 * holder, or throws naming the first ID it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binds vip_code_popup: the customer-service WeChat image and its save button.
 */
public final class VipCodePopupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final ImageView ivWechat;

  private VipCodePopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCopy,
      @NonNull ImageView ivWechat) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.ivWechat = ivWechat;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCodePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is never attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCodePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_code_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCodePopupBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the single throw after the block report whichever view
    // was missing. For example, it reports btn_copy if both are gone.
    missingId: {
      id = R.id.btn_copy;
      TextView btnCopy = ViewFinder.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewFinder.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of any other type fails at this cast.
      return new VipCodePopupBinding((RelativeLayout) rootView, btnCopy, ivWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
