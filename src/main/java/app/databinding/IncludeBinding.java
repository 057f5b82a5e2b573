/*
 * Wraps an included title bar so that parent bindings expose its back icon, more icon and title
 * text as one object. There is no inflate here; a parent binding finds the include's root view and
 * calls bind on it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

/**
 * ViewBinding for an included title bar layout.
 */
public final class IncludeBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final ImageView backIcon;

  public final ImageView moreIcon;

  public final TextView titleView;

  private IncludeBinding(ConstraintLayout rootView, ConstraintLayout layout,
      ImageView backIcon, ImageView moreIcon, TextView titleView) {
    this.rootView = rootView;
    this.layout = layout;
    this.backIcon = backIcon;
    this.moreIcon = moreIcon;
    this.titleView = titleView;
  }

  /**
   * The root is cast to ConstraintLayout before any lookup, so a root of another type throws
   * ClassCastException rather than the missing-view exception. The same object serves as both
   * rootView and layout.
   */
  public static IncludeBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = com.dratevex.ielts.R.id.iv_back;
      ImageView backIcon = (ImageView) ViewFinder.findViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.iv_more;
      ImageView moreIcon = (ImageView) ViewFinder.findViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_title;
      TextView titleView = (TextView) ViewFinder.findViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new IncludeBinding(layout, layout, backIcon, moreIcon, titleView);
    }
    // The message names an id inside the included layout, such as iv_back, not the id the parent
    // used for the include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
