/*
 * Binds the sure_pass_list_ac layout: two included layouts, one wrapped as SmartListBinding and
 * one as IncludeBinding, plus a ConstraintLayout, all under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind finds in_r and builds its SmartListBinding, then finds include5 and
 * builds its IncludeBinding, then finds ll_top. Each nested binding is created before the next id
 * is searched, and the first missing id is the one reported.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class SurePassListAcBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartListBinding inR;

  @NonNull
  public final IncludeBinding include5;

  @NonNull
  public final ConstraintLayout llTop;

  private SurePassListAcBinding(@NonNull ConstraintLayout rootView, @NonNull SmartListBinding inR,
      @NonNull IncludeBinding include5, @NonNull ConstraintLayout llTop) {
    this.rootView = rootView;
    this.inR = inR;
    this.include5 = include5;
    this.llTop = llTop;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurePassListAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurePassListAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sure_pass_list_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurePassListAcBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.in_r;
      // Only the nested binding is kept, so the raw included view stays a local variable.
      View inR = ViewFinder.findChildViewById(rootView, id);
      if (inR == null) {
        break missingId;
      }
      SmartListBinding binding_inR = SmartListBinding.bind(inR);

      id = R.id.include5;
      View include5 = ViewFinder.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      IncludeBinding binding_include5 = IncludeBinding.bind(include5);

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewFinder.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // binding_inR and binding_include5 have different types, so the compiler checks their order.
      // The root and llTop are both ConstraintLayout, so the compiler cannot catch a swap between
      // them.
      return new SurePassListAcBinding((ConstraintLayout) rootView, binding_inR, binding_include5,
          llTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
