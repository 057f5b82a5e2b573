/*
 * Binds the writing_answer_detail_activity layout, an included bar and nine other views covering a
 * score area, a user row and several text views, into typed final fields. inflate creates the
 * root, attaches it only on request, and passes it to bind. bind checks nine ids beneath the root
 * in a fixed order, wrapping the include root in a nested IncludeBinding once it is found. It
 * builds the holder only if all lookups succeed, and otherwise throws naming the first missing id.
 * Every field in a returned holder is therefore non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class WritingAnswerDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final IncludeBinding includeBar;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView scoringButton;

  @NonNull
  public final TextView freeCardText;

  @NonNull
  public final TextView scoringMsgText;

  @NonNull
  public final TextView nameText;

  private WritingAnswerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scoringButton, @NonNull IncludeBinding includeBar,
      @NonNull ImageView userIcon, @NonNull LinearLayout scoreLayout,
      @NonNull ConstraintLayout topLayout, @NonNull TextView contentText,
      @NonNull TextView freeCardText, @NonNull TextView nameText,
      @NonNull TextView scoringMsgText) {
    this.rootView = rootView;
    this.scoringButton = scoringButton;
    this.includeBar = includeBar;
    this.userIcon = userIcon;
    this.scoreLayout = scoreLayout;
    this.topLayout = topLayout;
    this.contentText = contentText;
    this.freeCardText = freeCardText;
    this.nameText = nameText;
    this.scoringMsgText = scoringMsgText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WritingAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WritingAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which makes the returned view the layout root that bind expects.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.writing_answer_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WritingAnswerDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_scoring;
      // btn_scoring is read as a TextView, so any TextView subclass at that id binds.
      TextView scoringButton = ViewBindings.findChildViewById(rootView, id);
      if (scoringButton == null) {
        break missingId;
      }

      id = R.id.include5;
      // include5 names the include's root; IncludeBinding.bind resolves the views inside it.
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // The nested binding is built before iv_user and the later ids are checked, so its lookups
      // happen even if a later id here turns out to be missing.
      IncludeBinding includeBar = IncludeBinding.bind(include5);

      id = R.id.iv_user;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.ll_top;
      // ll_top is expected to be a ConstraintLayout. Any other class throws ClassCastException at
      // this assignment.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Nine lookups run in this order. If tv_content and tv_name are both absent, only tv_content
      // is reported.
      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_free_card;
      TextView freeCardText = ViewBindings.findChildViewById(rootView, id);
      if (freeCardText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_writing_scoring_msg;
      TextView scoringMsgText = ViewBindings.findChildViewById(rootView, id);
      if (scoringMsgText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order by position, not the field declaration
      // order.
      return new WritingAnswerDetailBinding((ConstraintLayout) rootView, scoringButton, includeBar,
          userIcon, scoreLayout, topLayout, contentText, freeCardText, nameText, scoringMsgText);
    }
    // The message holds the full resource name, such as <package>:id/tv_free_card when that id is
    // the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
