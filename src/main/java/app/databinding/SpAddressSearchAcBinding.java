/*
 * Binds the sp_address_search_ac layout: a top ConstraintLayout, an included search bar wrapped as
 * SearchBarBinding, a RecyclerView and a SmartRefreshLayout, all under a ConstraintLayout root.
 * inflate produces a detached root and passes it to bind. bind resolves cl_top, in_top, rv_content
 * and srl_content in that order. The in_top view is turned into its nested binding before
 * rv_content is looked up, and the first missing id ends the lookup with an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class SpAddressSearchAcBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final SearchBarBinding inTop;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout srlContent;

  private SpAddressSearchAcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull SearchBarBinding inTop,
      @NonNull RecyclerView rvContent, @NonNull SmartRefreshLayout srlContent) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.inTop = inTop;
    this.rvContent = rvContent;
    this.srlContent = srlContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpAddressSearchAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpAddressSearchAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true the addView below attaches it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.sp_address_search_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpAddressSearchAcBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewFinder.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.in_top;
      // Fetched as a plain View because only the SearchBarBinding built from it is stored; the
      // inTop field holds that nested binding.
      View inTop = ViewFinder.findChildViewById(rootView, id);
      if (inTop == null) {
        break missingId;
      }
      SearchBarBinding binding_inTop = SearchBarBinding.bind(inTop);

      id = R.id.rv_content;
      RecyclerView rvContent = ViewFinder.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout srlContent = ViewFinder.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      // The four checked children and the cast root are passed in the constructor's parameter
      // order. clTop and the root are both ConstraintLayout, so swapping them would still compile.
      return new SpAddressSearchAcBinding((ConstraintLayout) rootView, clTop, binding_inTop,
          rvContent, srlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
