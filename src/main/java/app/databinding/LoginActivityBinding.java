/*
 * Gives the login_activity screen typed access to its ConstraintLayout root, twelve child views
 * and one nested TitleBarBinding3 for an included title bar. The one-argument inflate forwards to
 * the three-argument form with no parent. That form inflates the layout, optionally attaches it
 * and calls bind. bind resolves each ID in a fixed order, converts the include into its own
 * binding, and creates the binding only after every lookup succeeds; the first absent view raises
 * a NullPointerException carrying its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class LoginActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.btn_login; other fields are renamed the same way: etCode becomes codeInput,
   * etPhone becomes phoneInput, tvCode becomes codeText, tvHeadNum becomes headNumText and tvTips
   * becomes tipsText.
   */
  @NonNull
  public final Button loginButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TitleBarBinding3 include2;

  /**
   * Typed as LinearLayout even though its ID begins with rl_; the lookup result is assigned to
   * that type.
   */
  @NonNull
  public final LinearLayout rlTip;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView headNumText;

  @NonNull
  public final TextView tipsText;

  /**
   * Private, so instances come only from bind, which has null-checked every argument before
   * calling it.
   */
  private LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout constraintLayout3,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView imageView,
      @NonNull TitleBarBinding3 include2, @NonNull LinearLayout rlTip, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView tvCode, @NonNull TextView tvHeadNum,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.loginButton = btnLogin;
    this.checkBox = checkBox;
    this.constraintLayout3 = constraintLayout3;
    this.codeInput = etCode;
    this.phoneInput = etPhone;
    this.imageView = imageView;
    this.include2 = include2;
    this.rlTip = rlTip;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.codeText = tvCode;
    this.headNumText = tvHeadNum;
    this.tipsText = tvTips;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the attach branch never runs, so no parent is required.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // id always holds the ID of the current lookup, so after a break it identifies the view that
    // was missing.
    int id;
    // Every break jumps past the return to the throw below; reaching the return means all thirteen
    // lookups found a view.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewFinder.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewFinder.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewFinder.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewFinder.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // include2 is the root of an included layout. It is null-checked here and then handed to
      // TitleBarBinding3.bind, so the field holds that binding rather than the View.
      id = R.id.include2;
      View include2 = ViewFinder.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      TitleBarBinding3 binding_include2 = TitleBarBinding3.bind(include2);

      id = R.id.rl_tip;
      LinearLayout rlTip = ViewFinder.findChildViewById(rootView, id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewFinder.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewFinder.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewFinder.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_head_num;
      TextView tvHeadNum = ViewFinder.findChildViewById(rootView, id);
      if (tvHeadNum == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewFinder.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; binding_include2 fills the
      // TitleBarBinding3 slot. A root that is not a ConstraintLayout throws ClassCastException on
      // the cast.
      return new LoginActivityBinding((ConstraintLayout) rootView, btnLogin, checkBox,
          constraintLayout3, etCode, etPhone, imageView, binding_include2, rlTip, textView5,
          textView6, tvCode, tvHeadNum, tvTips);
    }
    // Example: if et_phone is absent, the four earlier lookups pass and id is left as
    // R.id.et_phone, so the exception message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
