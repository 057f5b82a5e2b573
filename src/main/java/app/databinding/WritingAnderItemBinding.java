/*
 * Binds the writing_ander_item layout, a RelativeLayout root with ten required children, to typed
 * fields. inflate creates the tree detached, optionally adds it to parent, and hands it to bind,
 * which looks up each id in order and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.FixGridLayoutV2;

import androidx.viewbinding.ViewBindings;

public final class WritingAnderItemBinding {
  private final RelativeLayout rootView;

  /**
   * Cast from the view under fgl_content to the project class FixGridLayoutV2.
   */
  public final FixGridLayoutV2 fglContent;

  public final ImageView ivDelete;

  public final ImageView ivUser;

  /**
   * Filled from the view whose id is tv_ai_impr; bind casts it to ImageView, so the layout element
   * under that id must be an ImageView or a subclass of it.
   */
  public final ImageView ivAiImpr;

  public final TextView tvContent;

  public final TextView tvDate;

  public final TextView tvName;

  public final TextView tvScore;

  public final TextView tvVersion;

  /**
   * Holds the view under view4, kept as a plain View.
   */
  public final View divider;

  private WritingAnderItemBinding(RelativeLayout rootView, FixGridLayoutV2 fglContent,
      ImageView ivDelete, ImageView ivUser, ImageView ivAiImpr, TextView tvContent,
      TextView tvDate, TextView tvName, TextView tvScore, TextView tvVersion, View divider) {
    this.rootView = rootView;
    this.fglContent = fglContent;
    this.ivDelete = ivDelete;
    this.ivUser = ivUser;
    this.ivAiImpr = ivAiImpr;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.tvVersion = tvVersion;
    this.divider = divider;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WritingAnderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.writing_ander_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WritingAnderItemBinding bind(View rootView) {
    int id;
    // id is set before each lookup so the error path can report which one failed; a missing
    // tv_date, for example, leaves id at R.id.tv_date and skips the lookups from tv_name through
    // view4.
    missingId: {
      id = R.id.fgl_content;
      FixGridLayoutV2 fglContent = (FixGridLayoutV2) ViewBindings.findChildViewById(rootView, id);
      if (fglContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_ai_impr;
      ImageView ivAiImpr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAiImpr == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Root is cast to RelativeLayout; a root of another class throws ClassCastException here,
      // after all the children were found.
      return new WritingAnderItemBinding((RelativeLayout) rootView, fglContent, ivDelete, ivUser,
          ivAiImpr, tvContent, tvDate, tvName, tvScore, tvVersion, view4);
    }
    // getResourceName gives the full resource name for the message instead of the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
