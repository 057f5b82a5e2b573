/*
 * Binds the read_select_inner_item layout: a ConstraintLayout root with four required children,
 * one ImageView, two TextViews and a plain View. The inflate method hands the new root to bind,
 * which resolves the children in order and throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binding for {@code R.layout.read_select_inner_item}
 */
public final class ReadSelectItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivStatus;

  /**
   * Filled from the id spelled tv_lable; renaming the field leaves the id unchanged.
   */
  public final TextView tvLabel;

  public final TextView tvOption;

  /**
   * Filled from id view_d and typed as plain View, so no cast is applied.
   */
  public final View viewD;

  private ReadSelectItemBinding(ConstraintLayout rootView, ImageView ivStatus,
      TextView tvLabel, TextView tvOption, View viewD) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvLabel = tvLabel;
    this.tvOption = tvOption;
    this.viewD = viewD;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReadSelectItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.read_select_inner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReadSelectItemBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_lable;
      TextView tvLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.view_d;
      View viewD = ViewFinder.findChildViewById(rootView, id);
      if (viewD == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new ReadSelectItemBinding((ConstraintLayout) rootView, ivStatus, tvLabel, tvOption,
          viewD);
    }
    // id still holds the failed lookup, e.g. tv_option when iv_status and tv_lable were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
