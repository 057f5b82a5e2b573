/*
 * Gives typed access to the two images in the ad_popupwindow layout. inflate builds the view tree
 * and passes its root to bind, and bind can also wrap a root that was inflated elsewhere. bind
 * looks up the ad image and then the delete image by ID, and keeps both with the root. A missing
 * child stops construction with an exception naming its ID, so a returned binding has both fields
 * set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class AdPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivDelete;

  private AdPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAd,
      @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivDelete = ivDelete;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so layout params are resolved against it, but attaching is left to the
    // flag below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPopupBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break it names the missing view. If iv_ad is found
    // but iv_delete is not, the message reports iv_delete.
    missingId: {
      id = R.id.iv_ad;
      ImageView ivAd = ViewFinder.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewFinder.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      return new AdPopupBinding((ConstraintLayout) rootView, ivAd, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
