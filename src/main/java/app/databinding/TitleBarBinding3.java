/*
 * Binds a title-bar view tree that has already been inflated. bind treats the given root as the
 * container, then looks up the back icon, the more icon, the title text and the top view by ID, in
 * that order, and wraps them in an immutable holder. The first ID that can't be found stops the
 * lookups. That ID is reported by resource name in a NullPointerException, so a caller either gets
 * every view or none.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class TitleBarBinding3 {
  @NonNull
  private final ConstraintLayout  container;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTop;

  private TitleBarBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container2, @NonNull ImageView ivBack, @NonNull ImageView ivMore,
      @NonNull TextView tvTitle, @NonNull View vTop) {
    // container and container2 receive the same object, because bind passes its cast root for both
    // parameters.
    this.container = rootView;
    this.container2 = container2;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
    this.vTop = vTop;
  }

  @NonNull
  public static TitleBarBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException rather than with the missing-ID message.
      ConstraintLayout container2 = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewFinder.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      return new TitleBarBinding3(container2, container2, ivBack, ivMore, tvTitle,
          vTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
