/*
 * Gives the fragment_mine layout a typed handle for each of its twelve named views: nine
 * TextViews, two nested ConstraintLayouts and one ImageView, plus the root. inflate builds the
 * layout and delegates to bind, so both paths meet in one checked lookup. bind walks the ids in a
 * fixed order from btn_logout to tv_vip_title and stops at the first one absent from the tree.
 * There is no single-argument inflate here, so callers always pass a parent argument; it may be
 * null when attachToParent is false.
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

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class FragmentMineBinding {
  /**
   * The root is read only through getRoot. Every field is final and set once by the private
   * constructor, so a binding can be obtained only from bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ConstraintLayout conVip;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVipStatus;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogout,
      @NonNull ConstraintLayout conVip, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivHead, @NonNull TextView tvContactUs, @NonNull TextView tvName,
      @NonNull TextView tvOpenVip, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvVersion, @NonNull TextView tvVipStatus,
      @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.conVip = conVip;
    this.constraintLayout = constraintLayout;
    this.ivHead = ivHead;
    this.tvContactUs = tvContactUs;
    this.tvName = tvName;
    this.tvOpenVip = tvOpenVip;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
    this.tvVipStatus = tvVipStatus;
    this.tvVipTitle = tvVipTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true. The parent is still passed
    // so the inflater can build layout params from it, and the manual addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // The twelve lookups run in field order. Example: if con_vip and tv_name were both missing, id
    // would still hold con_vip at the break, so only con_vip would be reported.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewFinder.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.con_vip;
      ConstraintLayout conVip = ViewFinder.findChildViewById(rootView, id);
      if (conVip == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewFinder.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewFinder.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewFinder.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewFinder.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewFinder.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewFinder.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewFinder.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_vip_status;
      TextView tvVipStatus = ViewFinder.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Nine of them are TextViews,
      // so swapping two would still compile but would bind the wrong view to a field.
      return new FragmentMineBinding((ConstraintLayout) rootView, btnLogout, conVip,
          constraintLayout, ivHead, tvContactUs, tvName, tvOpenVip, tvPrivacyPolicy,
          tvUserAgreement, tvVersion, tvVipStatus, tvVipTitle);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. This
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
