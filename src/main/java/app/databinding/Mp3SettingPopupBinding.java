/*
 * Binds the mp3_setting_pop layout: a seek bar, its indicator layout, a relative layout, three
 * text views and one plain view, all required, plus the ConstraintLayout root. The one-argument
 * inflate delegates to the three-argument one with no parent and no attaching; that one inflates
 * the tree and hands it to bind. bind looks up the seven children by id and either builds the
 * binding or throws, naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import views.ViewFinder;

public final class Mp3SettingPopupBinding {
  /**
   * seekBar is found under R.id.id_seekB and closeText under R.id.tv_close; the other fields keep
   * their id names.
   */
  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final IndicatorStayLayout islDs;

  @NonNull
  public final RelativeLayout rlDs;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final View vD;

  private Mp3SettingPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar idSeekB, @NonNull IndicatorStayLayout islDs,
      @NonNull RelativeLayout rlDs, @NonNull TextView textView68, @NonNull TextView textView69,
      @NonNull TextView tvClose, @NonNull View vD) {
    this.rootView = rootView;
    this.seekBar = idSeekB;
    this.islDs = islDs;
    this.rlDs = rlDs;
    this.textView68 = textView68;
    this.textView69 = textView69;
    this.closeText = tvClose;
    this.vD = vD;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater gives the inflated root no LayoutParams from a container.
   */
  @NonNull
  public static Mp3SettingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Mp3SettingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects, and
    // attaching happens only through addView below.
    View root = inflater.inflate(R.layout.mp3_setting_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp3SettingPopupBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run id_seekB, isl_ds, rl_ds, textView68, textView69, tv_close, v_d; a missing view
      // later in this order is reported only if every earlier one was found.
      id = R.id.id_seekB;
      IndicatorSeekBar idSeekB = (IndicatorSeekBar) ViewFinder.findChildViewById(rootView, id);
      if (idSeekB == null) {
        break missingId;
      }

      id = R.id.isl_ds;
      IndicatorStayLayout islDs = (IndicatorStayLayout) ViewFinder.findChildViewById(rootView, id);
      if (islDs == null) {
        break missingId;
      }

      id = R.id.rl_ds;
      RelativeLayout rlDs = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlDs == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }

      id = R.id.textView69;
      TextView textView69 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.v_d;
      View vD = ViewFinder.findChildViewById(rootView, id);
      if (vD == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new Mp3SettingPopupBinding((ConstraintLayout) rootView, idSeekB, islDs, rlDs,
          textView68, textView69, tvClose, vD);
    }
    // id names the lookup that failed, e.g. ending in id/tv_close when only the close text is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
