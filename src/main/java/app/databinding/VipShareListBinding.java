/*
 * Binds a full-screen layout with twenty-one named children: four ConstraintLayout sections, a
 * guideline, four images, a radio group with two buttons, a refresh layout, a custom list view,
 * six text views and one included section. The one-argument inflate returns a detached tree, and
 * the three-argument form can also add it to a parent. bind resolves every id in one fixed order
 * and stops at the first absent one, throwing with its resource name, so a binding is built only
 * when all of them are present. The include is wrapped in its own nested binding instead of being
 * stored as a view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VipShareListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bonusLayout;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ImageView imageView37;

  /**
   * includeBinding is a nested binding built from the view with id include10, so the included
   * section's children are reached through it rather than through fields here.
   */
  @NonNull
  public final IncludeBinding includeBinding;

  @NonNull
  public final RadioButton inviteLeftButton;

  @NonNull
  public final RadioButton inviteRightButton;

  @NonNull
  public final RadioGroup buttonGroup;

  @NonNull
  public final RecycleViewScroll contentRecycler;

  @NonNull
  public final SmartRefreshLayout contentRefresh;

  @NonNull
  public final TextView allTimesText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView personText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView timeText;

  /**
   * The constructor only stores references; bind has already checked every argument for null, and
   * bind is the one place this private constructor is called.
   */
  private VipShareListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bonusLayout, @NonNull ConstraintLayout shareLayout,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline guideline, @NonNull ImageView imageView33, @NonNull ImageView imageView34,
      @NonNull ImageView imageView35, @NonNull ImageView imageView37,
      @NonNull IncludeBinding includeBinding, @NonNull RadioButton inviteLeftButton,
      @NonNull RadioButton inviteRightButton, @NonNull RadioGroup buttonGroup,
      @NonNull RecycleViewScroll contentRecycler, @NonNull SmartRefreshLayout contentRefresh,
      @NonNull TextView allTimesText, @NonNull TextView detailText, @NonNull TextView leftText,
      @NonNull TextView personText, @NonNull TextView rightText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.bonusLayout = bonusLayout;
    this.shareLayout = shareLayout;
    this.topLayout = topLayout;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.imageView33 = imageView33;
    this.imageView34 = imageView34;
    this.imageView35 = imageView35;
    this.imageView37 = imageView37;
    this.includeBinding = includeBinding;
    this.inviteLeftButton = inviteLeftButton;
    this.inviteRightButton = inviteRightButton;
    this.buttonGroup = buttonGroup;
    this.contentRecycler = contentRecycler;
    this.contentRefresh = contentRefresh;
    this.allTimesText = allTimesText;
    this.detailText = detailText;
    this.leftText = leftText;
    this.personText = personText;
    this.rightText = rightText;
    this.timeText = timeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipShareListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached tree whose root has no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which the root cast in bind
    // requires; with attach true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.vip_share_list_activity, parent, false);
    // attachToParent true with a null parent fails on parent.addView, so callers that attach must
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipShareListBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_bonus;
      ConstraintLayout bonusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout shareLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // contentLayout is bound to the id constraintLayout8, and guideline below to guideline5;
      // field names and ids differ, so search by id in the layout.
      id = R.id.constraintLayout8;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.imageView35;
      ImageView imageView35 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView35 == null) {
        break missingId;
      }

      id = R.id.imageView37;
      ImageView imageView37 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView37 == null) {
        break missingId;
      }

      // The include's root is found by the include id include10 and is checked like any other
      // child before being handed to the nested binding.
      id = R.id.include10;
      View include10 = ViewBindings.findChildViewById(rootView, id);
      if (include10 == null) {
        break missingId;
      }
      // This nested bind runs before rb_invite_left is checked, so it happens even when a later
      // lookup fails and the whole bind throws.
      IncludeBinding includeBinding = IncludeBinding.bind(include10);

      id = R.id.rb_invite_left;
      RadioButton inviteLeftButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (inviteLeftButton == null) {
        break missingId;
      }

      id = R.id.rb_invite_right;
      RadioButton inviteRightButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (inviteRightButton == null) {
        break missingId;
      }

      id = R.id.rg_btn;
      RadioGroup buttonGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.rv_content;
      // RecycleViewScroll is cast directly, so the layout must declare that class under
      // rv_content; a plain RecyclerView there would throw ClassCastException.
      RecycleViewScroll contentRecycler = (RecycleViewScroll) ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.srl_content;
      // The refresh layout is cast the same way, and its own children are not bound here.
      SmartRefreshLayout contentRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRefresh == null) {
        break missingId;
      }

      id = R.id.tv_all_times;
      TextView allTimesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allTimesText == null) {
        break missingId;
      }

      // detailText is bound to the id tv_detal, spelled as it stands in the resources.
      id = R.id.tv_detal;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      // If tv_person alone were absent, every lookup through tv_left would succeed, id would hold
      // R.id.tv_person at the break, and the thrown message would name that id.
      id = R.id.tv_person;
      TextView personText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personText == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Argument order must match the constructor's twenty-two parameters; swapping two of the
      // same type, such as leftText and rightText, still compiles but binds the wrong views.
      return new VipShareListBinding((ConstraintLayout) rootView, bonusLayout, shareLayout,
          topLayout, contentLayout, guideline, imageView33, imageView34, imageView35, imageView37,
          includeBinding, inviteLeftButton, inviteRightButton, buttonGroup, contentRecycler,
          contentRefresh, allTimesText, detailText, leftText, personText, rightText, timeText);
    }
    // This line runs only when a break has left the block, with id still holding the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
