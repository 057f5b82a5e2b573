/*
 * Exposes the ten views of the mp3_list_fg layout, among them layouts, two images, a RecyclerView,
 * a SmartRefreshLayout and three text views, as typed final fields. Only the three-argument
 * inflate exists, so callers always state a parent and whether to attach. bind resolves all nine
 * children beneath the root in a fixed order. It returns a holder only when each one is found, and
 * otherwise throws naming the first missing id. Every field in a returned holder is therefore
 * non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class Mp3ListFgBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView topicText;

  private Mp3ListFgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout historyLayout, @NonNull ImageView imageView,
      @NonNull ImageView deleteIcon, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView contentList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView topicText) {
    this.rootView = rootView;
    this.historyLayout = historyLayout;
    this.imageView = imageView;
    this.deleteIcon = deleteIcon;
    this.contentLayout = contentLayout;
    this.contentList = contentList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.contentText = contentText;
    this.topicText = topicText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mp3ListFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent, when given, only supplies layout params unless
    // attachToParent asks for addView, and then parent must be non-null.
    View root = inflater.inflate(R.layout.mp3_list_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp3ListFgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these nine lookups fixes which id an error reports. Missing cl_history and
      // tv_topic together yields a message about cl_history.
      id = R.id.cl_history;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree under the root, so rv_content and srl_content
      // are found whether or not one is nested inside the other.
      id = R.id.rv_content;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.srl_content;
      // findChildViewById returns its result as the requested type, so a view of another class
      // under srl_content fails with ClassCastException at this assignment rather than taking the
      // null branch.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The lookup is confined to this root's subtree, so tv_content here cannot pick up a view
      // with the same id from another layout's hierarchy.
      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView topicText = ViewBindings.findChildViewById(rootView, id);
      if (topicText == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's parameter order, which must stay in
      // step with this call.
      return new Mp3ListFgBinding((ConstraintLayout) rootView, historyLayout, imageView, deleteIcon,
          contentLayout, contentList, refreshLayout, titleText, contentText, topicText);
    }
    // The message uses getResourceName, so a missing iv_delete reads as <package>:id/iv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
