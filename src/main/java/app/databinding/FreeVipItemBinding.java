/*
 * Gives typed references to the four views of R.layout.free_vip_item under a ConstraintLayout
 * root. bind looks up each id with ViewFinder.findChildViewById inside a labeled block. Each
 * lookup first records its id, and the first one that finds nothing breaks out of the block, so
 * the code after it can name that id in the exception. The block returns a binding only when all
 * four lookups succeed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binds free_vip_item: one free-VIP offer with its tags, name, description and button.
 */
public final class FreeVipItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvNameDesc;

  @NonNull
  public final TextView tvVipName;

  private FreeVipItemBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvTag,
      @NonNull TextView tvBtn, @NonNull TextView tvNameDesc, @NonNull TextView tvVipName) {
    this.rootView = rootView;
    this.rvTag = rvTag;
    this.tvBtn = tvBtn;
    this.tvNameDesc = tvNameDesc;
    this.tvVipName = tvVipName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.free_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeVipItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view. If tv_name_desc is absent, for example, rv_tag and tv_btn succeed and the message
    // names tv_name_desc.
    int id;
    missingId: {
      id = R.id.rv_tag;
      RecyclerView rvTag = ViewFinder.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewFinder.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_name_desc;
      TextView tvNameDesc = ViewFinder.findChildViewById(rootView, id);
      if (tvNameDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = ViewFinder.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's root must be of that type.
      return new FreeVipItemBinding((ConstraintLayout) rootView, rvTag, tvBtn, tvNameDesc,
          tvVipName);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
