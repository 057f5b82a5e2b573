/*
 * Binds a search bar from a root view that callers have already inflated, since bind is this
 * class's only entry point. The root must be a ConstraintLayout; bind finds the search field, the
 * back and search images and the rl_search RelativeLayout. The four lookups run in order and the
 * first absent ID ends in an exception. Otherwise the root is kept both as rootView and as the
 * public constraintRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class SearchBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull RelativeLayout rlSearch) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.rlSearch = rlSearch;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
    // before a missing ID could be reported.
    ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

    int id;
    // Example: if et_search and iv_back exist but iv_search does not, id is R.id.iv_search at the
    // break, and rl_search is never searched.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewFinder.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewFinder.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewFinder.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // rootView and constraintRoot receive the same object. rootView is private, so
      // constraintRoot is how callers reach the root.
      return new SearchBarBinding((ConstraintLayout) rootView, constraintRoot, etSearch, ivBack,
          ivSearch, rlSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
