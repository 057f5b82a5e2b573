/*
 * Wraps the my_mock_item layout: a ConstraintLayout root with three TextViews, an ImageView and a
 * plain View. bind resolves btn_operate, iv_delete, tv_create_time, tv_mock_name and view_d in
 * that order. The first null lookup ends the search and raises a NullPointerException naming that
 * id. A successful bind stores each child in a final public field, and inflate only creates the
 * tree before calling bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class MyMockItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOperate;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvMockName;

  @NonNull
  public final View viewD;

  private MyMockItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOperate,
      @NonNull ImageView ivDelete, @NonNull TextView tvCreateTime, @NonNull TextView tvMockName,
      @NonNull View viewD) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.ivDelete = ivDelete;
    this.tvCreateTime = tvCreateTime;
    this.tvMockName = tvMockName;
    this.viewD = viewD;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from returning the parent instead of the new root; attaching
    // happens by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.my_mock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMockItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.btn_operate;
      TextView btnOperate = ViewFinder.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewFinder.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewFinder.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_mock_name;
      TextView tvMockName = ViewFinder.findChildViewById(rootView, id);
      if (tvMockName == null) {
        break missingId;
      }

      // If only view_d is missing, the four earlier lookups succeed and id is R.id.view_d at the
      // break, so the message ends with that resource's name.
      id = R.id.view_d;
      View viewD = ViewFinder.findChildViewById(rootView, id);
      if (viewD == null) {
        break missingId;
      }

      // Private constructor plus this cast mean an instance exists only for a ConstraintLayout
      // root whose five children were all found.
      return new MyMockItemBinding((ConstraintLayout) rootView, btnOperate, ivDelete, tvCreateTime,
          tvMockName, viewD);
    }
    // This point is reached only through a break, since the block's one normal exit is the return
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
