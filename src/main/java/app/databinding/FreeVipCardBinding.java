/*
 * Binds the containers, images, text views and divider of the free_vip_card_popupwindow layout to
 * typed final fields. The inflate overloads create the tree and pass its root to bind. bind looks
 * up each id in turn, stops at the first one that is absent and reports it by resource name in a
 * NullPointerException. Only a fully resolved tree yields an instance, so callers never see a null
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

/**
 * ViewBinding for {@code free_vip_card_popupwindow.xml}.
 */
public final class FreeVipCardBinding {
  /**
   * Private root exposed only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clCard;

  public final ConstraintLayout clHaveCard;

  public final ConstraintLayout clNoCard;

  /**
   * Looked up under the id cl_v.
   */
  public final ConstraintLayout vContainer;

  public final ImageView imageS;

  public final ImageView imageW;

  public final RelativeLayout noLayout;

  /**
   * Resolved from the id relativeLayout2, while noLayout above comes from rl_no.
   */
  public final RelativeLayout relativeLayout;

  public final TextView cardNumText;

  public final TextView getMoreText;

  public final TextView noMsgText;

  public final TextView noTitleText;

  public final TextView oneText;

  public final TextView startText;

  public final TextView titleText;

  public final View divider;

  /**
   * The relativeLayout and noLayout parameters come in a different order from the field
   * declarations. bind passes its arguments in this parameter order, so both must change together
   * or the two RelativeLayouts swap.
   */
  private FreeVipCardBinding(ConstraintLayout rootView, ConstraintLayout clCard,
      ConstraintLayout clHaveCard, ConstraintLayout clNoCard,
      ConstraintLayout vContainer, ImageView imageS, ImageView imageW,
      RelativeLayout relativeLayout, RelativeLayout noLayout,
      TextView cardNumText, TextView getMoreText, TextView noMsgText,
      TextView noTitleText, TextView oneText, TextView startText,
      TextView titleText, View divider) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.clHaveCard = clHaveCard;
    this.clNoCard = clNoCard;
    this.vContainer = vContainer;
    this.imageS = imageS;
    this.imageW = imageW;
    this.relativeLayout = relativeLayout;
    this.noLayout = noLayout;
    this.cardNumText = cardNumText;
    this.getMoreText = getMoreText;
    this.noMsgText = noMsgText;
    this.noTitleText = noTitleText;
    this.oneText = oneText;
    this.startText = startText;
    this.titleText = titleText;
    this.divider = divider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given container layout parameters; add
   * getRoot to a window or container afterwards.
   */
  public static FreeVipCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FreeVipCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so that the same root, not the parent, goes to bind; the parent
    // still supplies layout parameters.
    View root = inflater.inflate(com.dratevex.ielts.R.layout.free_vip_card_popupwindow, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all sixteen ids. Example: if im_s and tv_title are
   * both missing, im_s is checked fifth and tv_title fifteenth, so the message names im_s.
   */
  public static FreeVipCardBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.cl_card;
      ConstraintLayout clCard = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.cl_have_card;
      ConstraintLayout clHaveCard = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (clHaveCard == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.cl_no_card;
      ConstraintLayout clNoCard = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (clNoCard == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.cl_v;
      ConstraintLayout vContainer = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.im_s;
      ImageView imageS = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageS == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.im_w;
      ImageView imageW = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageW == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.relativeLayout2;
      RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.rl_no;
      RelativeLayout noLayout = (RelativeLayout) ViewFinder.findViewById(rootView, id);
      if (noLayout == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_card_num;
      TextView cardNumText = (TextView) ViewFinder.findViewById(rootView, id);
      if (cardNumText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_get_more;
      TextView getMoreText = (TextView) ViewFinder.findViewById(rootView, id);
      if (getMoreText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_no_msg;
      TextView noMsgText = (TextView) ViewFinder.findViewById(rootView, id);
      if (noMsgText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_no_title;
      TextView noTitleText = (TextView) ViewFinder.findViewById(rootView, id);
      if (noTitleText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_one;
      TextView oneText = (TextView) ViewFinder.findViewById(rootView, id);
      if (oneText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_start;
      TextView startText = (TextView) ViewFinder.findViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_title;
      TextView titleText = (TextView) ViewFinder.findViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.view_divide;
      View divider = ViewFinder.findViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, so relativeLayout precedes noLayout
      // here too. The root cast is applied only after every lookup succeeds.
      return new FreeVipCardBinding((ConstraintLayout) rootView, clCard, clHaveCard, clNoCard,
          vContainer, imageS, imageW, relativeLayout, noLayout, cardNumText, getMoreText, noMsgText,
          noTitleText, oneText, startText, titleText, divider);
    }
    // Reached only by a break, with id still set to the lookup that failed; getResourceName turns
    // it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
