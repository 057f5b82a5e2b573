/*
 * Wraps the sp_new_topic_create_item layout: a ConstraintLayout root with two ImageViews, two
 * TextViews and a plain View. inflate only builds the tree and delegates to bind. bind looks up
 * iv_delete, iv_edit, tv_part, tv_type_t and view19 in that order. The first absent view stops the
 * lookups and produces a NullPointerException naming its id. On success all five views and the
 * root are held in final fields.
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

public final class SpNewTopicCreateItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvTypeT;

  @NonNull
  public final View view19;

  private SpNewTopicCreateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull TextView tvPart,
      @NonNull TextView tvTypeT, @NonNull View view19) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvPart = tvPart;
    this.tvTypeT = tvTypeT;
    this.view19 = view19;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpNewTopicCreateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root rather than the parent. When
    // attachToParent is true, parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.sp_new_topic_create_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpNewTopicCreateItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewFinder.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewFinder.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_part;
      TextView tvPart = ViewFinder.findChildViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      id = R.id.tv_type_t;
      TextView tvTypeT = ViewFinder.findChildViewById(rootView, id);
      if (tvTypeT == null) {
        break missingId;
      }

      // If every view except view19 is present, id equals R.id.view19 at the break and the message
      // names it. If two views are missing, only the earlier one in this order is reported.
      id = R.id.view19;
      View view19 = ViewFinder.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws
      // ClassCastException.
      return new SpNewTopicCreateItemBinding((ConstraintLayout) rootView, ivDelete, ivEdit, tvPart,
          tvTypeT, view19);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
