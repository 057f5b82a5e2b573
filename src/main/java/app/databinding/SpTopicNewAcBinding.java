/*
 * Gives typed access to the views of R.layout.sp_topic_new_ac: a confirm button, two MyEditText
 * inputs with their TextViews, two inner ConstraintLayouts and a header include. inflate builds
 * the tree without inflater attachment, optionally adds it to the parent, and hands the root to
 * bind. bind looks up the ids in a fixed order, turning include5 into an IncludeBinding midway. It
 * either constructs the binding with all views or throws a NullPointerException naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MyEditText;

import views.ViewFinder;

/**
 * Binding for R.layout.sp_topic_new_ac: eight required views under the root. The header include is
 * wrapped in IncludeBinding.
 */
public final class SpTopicNewAcBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * MyEditText is the app's own edit text class, so the view under R.id.et_part1 must be of that
   * type; the same holds for et_part2 below.
   */
  @NonNull
  public final MyEditText part1Input;

  @NonNull
  public final MyEditText part2Input;

  /**
   * The header is kept as an IncludeBinding, and its views are reached through that object.
   */
  @NonNull
  public final IncludeBinding headerInclude;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView part1Text;

  @NonNull
  public final TextView part2Text;

  /**
   * Private, so bind is the only path to an instance, and every field is set from a successful
   * lookup.
   */
  private SpTopicNewAcBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull ConstraintLayout contentLayout, @NonNull MyEditText part1Input,
      @NonNull MyEditText part2Input, @NonNull IncludeBinding headerInclude,
      @NonNull ConstraintLayout topLayout, @NonNull TextView part1Text,
      @NonNull TextView part2Text) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.part1Input = part1Input;
    this.part2Input = part2Input;
    this.headerInclude = headerInclude;
    this.topLayout = topLayout;
    this.part1Text = part1Text;
    this.part2Text = part2Text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpTopicNewAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and the root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpTopicNewAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false and attachment is done below, so bind receives
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.sp_topic_new_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpTopicNewAcBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup. For example, if et_part2 is missing, the break leaves
    // id as R.id.et_part2, and include5 and the later ids are never looked up.
    missingId: {
      id = R.id.btn_sure;
      Button confirmButton = ViewFinder.findView(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout contentLayout = ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.et_part1;
      MyEditText part1Input = ViewFinder.findView(rootView, id);
      if (part1Input == null) {
        break missingId;
      }

      id = R.id.et_part2;
      MyEditText part2Input = ViewFinder.findView(rootView, id);
      if (part2Input == null) {
        break missingId;
      }

      // include5 is the id on the include tag. The view is bound by IncludeBinding.bind before
      // the remaining lookups run.
      id = R.id.include5;
      View headerInclude = ViewFinder.findView(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // An exception thrown by IncludeBinding.bind propagates from here unchanged instead of
      // reaching the missingId message.
      IncludeBinding binding_headerInclude = IncludeBinding.bind(headerInclude);

      id = R.id.ll_top;
      ConstraintLayout topLayout = ViewFinder.findView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_part1;
      TextView part1Text = ViewFinder.findView(rootView, id);
      if (part1Text == null) {
        break missingId;
      }

      id = R.id.tv_part2;
      TextView part2Text = ViewFinder.findView(rootView, id);
      if (part2Text == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so binding a tree with another root type throws
      // ClassCastException.
      return new SpTopicNewAcBinding((ConstraintLayout) rootView, confirmButton, contentLayout,
          part1Input, part2Input, binding_headerInclude, topLayout, part1Text, part2Text);
    }
    // getResourceName throws Resources.NotFoundException instead if these resources do not contain
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
