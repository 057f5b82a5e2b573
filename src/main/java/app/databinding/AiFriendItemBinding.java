/*
 * Wraps one inflated item layout so its five child views can be reached as typed final fields.
 * inflate builds the view tree from the layout resource and hands it to bind, which finds each
 * child by id in a fixed order and stops at the first one that is absent. The binding holds only
 * the references taken at bind time, so each instance belongs to one inflated tree.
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

import androidx.viewbinding.ViewBindings;

public final class AiFriendItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView unreadText;

  @NonNull
  public final View divider;

  private AiFriendItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headImage,
      @NonNull TextView messageText, @NonNull TextView nameText, @NonNull TextView unreadText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.messageText = messageText;
    this.nameText = nameText;
    this.unreadText = unreadText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from parent while
    // returning this layout's own root; attachToParent true with a null parent reaches
    // parent.addView and throws.
    View root = inflater.inflate(R.layout.ai_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFriendItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor; e.g. with
    // tv_msg absent, iv_head is found, id then holds R.id.tv_msg, and the message ends with that
    // id's resource name.
    missingId: {
      id = R.id.iv_head;
      ImageView headImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView unreadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unreadText == null) {
        break missingId;
      }

      id = R.id.vd;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here instead of the missing-view error.
      return new AiFriendItemBinding((ConstraintLayout) rootView, headImage, messageText, nameText,
          unreadText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
