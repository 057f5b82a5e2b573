/*
 * Gives a screen typed access to the reading_board layout: two radio buttons for the all and mine
 * filters, a RecyclerView and the refresh container around it. The one-argument inflate creates a
 * detached root, and the three-argument form can also attach it to a parent; both end in bind.
 * bind looks up the four views in a fixed order and stops at the first one missing, throwing with
 * that view's resource name. A layout edit that renames or drops one of these IDs therefore fails
 * here rather than later in the screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

/**
 * Binding for reading_board: the "all" and "mine" filters over a refreshable answer list.
 */
public final class ReadingBoardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbMine;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout srlContent;

  private ReadingBoardBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton rbAll,
      @NonNull RadioButton rbMine, @NonNull RecyclerView rvContent,
      @NonNull SmartRefreshLayout srlContent) {
    this.rootView = rootView;
    this.rbAll = rbAll;
    this.rbMine = rbMine;
    this.rvContent = rvContent;
    this.srlContent = srlContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is never attached and gets no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reading_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingBoardBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing: rb_all, then
    // rb_mine, then rv_content, then srl_content.
    missingId: {
      id = R.id.rb_all;
      RadioButton rbAll = ViewFinder.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_mine;
      RadioButton rbMine = ViewFinder.findChildViewById(rootView, id);
      if (rbMine == null) {
        break missingId;
      }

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

      return new ReadingBoardBinding((ConstraintLayout) rootView, rbAll, rbMine, rvContent,
          srlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
