/*
 * Binds the user_info_activity layout: a title bar include, a logout control, a container, three
 * label-and-value pairs of text views and a version text. inflate builds the tree and passes its
 * root to bind, which looks up the ten ids in order. bind wraps the include in an IncludeBinding
 * when it is found and builds the instance only after every lookup succeeds. The first absent id
 * ends in a NullPointerException carrying its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

/**
 * ViewBinding for {@code user_info_activity.xml}.
 */
public final class UserInfoBinding {
  private final ConstraintLayout rootView;

  /**
   * Cast as a TextView although the id is btn_logout.
   */
  public final TextView btnLogout;

  public final ConstraintLayout container;

  public final IncludeBinding titleBar;

  /**
   * Taken from tv_phone_number, while phoneNumberText below comes from the near-identical
   * tv_phonenumber; swapping the two ids swaps which view shows which text.
   */
  public final TextView phoneNumberLabel;

  public final TextView phoneNumberText;

  /**
   * The same pairing holds for names: tv_user_name feeds this field and tv_usernaem feeds
   * userNameText.
   */
  public final TextView userNameLabel;

  public final TextView userNameText;

  /**
   * Found under tv_useruuid, with the paired value view under tv_uuid.
   */
  public final TextView userUuidLabel;

  public final TextView uuidText;

  public final TextView versionText;

  private UserInfoBinding(ConstraintLayout rootView, TextView btnLogout,
      ConstraintLayout container, IncludeBinding titleBar,
      TextView phoneNumberLabel, TextView phoneNumberText,
      TextView userNameLabel, TextView userNameText,
      TextView userUuidLabel, TextView uuidText, TextView versionText) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.container = container;
    this.titleBar = titleBar;
    this.phoneNumberLabel = phoneNumberLabel;
    this.phoneNumberText = phoneNumberText;
    this.userNameLabel = userNameLabel;
    this.userNameText = userNameText;
    this.userUuidLabel = userUuidLabel;
    this.uuidText = uuidText;
    this.versionText = versionText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is left detached, without container layout parameters.
   */
  public static UserInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dratevex.ielts.R.layout.user_info_activity, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserInfoBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.btn_logout;
      TextView btnLogout = (TextView) ViewFinder.findViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.constraintLayout;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The include tag's id is include. The view found there goes to IncludeBinding.bind at once,
      // so a view missing inside the title bar throws before tv_phone_number is checked.
      id = com.dratevex.ielts.R.id.include;
      View include = ViewFinder.findViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      IncludeBinding binding_titleBar = IncludeBinding.bind(include);

      id = com.dratevex.ielts.R.id.tv_phone_number;
      TextView phoneNumberLabel = (TextView) ViewFinder.findViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_phonenumber;
      TextView phoneNumberText = (TextView) ViewFinder.findViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_user_name;
      TextView userNameLabel = (TextView) ViewFinder.findViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_usernaem;
      TextView userNameText = (TextView) ViewFinder.findViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_useruuid;
      TextView userUuidLabel = (TextView) ViewFinder.findViewById(rootView, id);
      if (userUuidLabel == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_uuid;
      TextView uuidText = (TextView) ViewFinder.findViewById(rootView, id);
      if (uuidText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_version;
      TextView versionText = (TextView) ViewFinder.findViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, which is checked only after all ten
      // lookups pass.
      return new UserInfoBinding((ConstraintLayout) rootView, btnLogout, container, binding_titleBar,
          phoneNumberLabel, phoneNumberText, userNameLabel, userNameText, userUuidLabel, uuidText,
          versionText);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
