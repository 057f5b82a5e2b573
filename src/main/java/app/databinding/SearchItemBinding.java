/*
 * Binds an item layout and exposes a title container, a label RecyclerView and two text views
 * under a ConstraintLayout root. inflate turns the layout resource into a tree, and bind resolves
 * the four ids in order, throwing on the first absent one so that no partly filled binding is
 * returned.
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

import androidx.viewbinding.ViewBindings;

public final class SearchItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final RecyclerView labelRecycler;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView topicNameText;

  private SearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull RecyclerView labelRecycler,
      @NonNull TextView contentText, @NonNull TextView topicNameText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.labelRecycler = labelRecycler;
    this.contentText = contentText;
    this.topicNameText = topicNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflate call so the returned view is this layout's root, not
    // parent; the explicit addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_title;
      // A view with id cl_title that is not a ConstraintLayout fails this cast with
      // ClassCastException, which bind does not turn into the missing-view message.
      ConstraintLayout titleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_label;
      RecyclerView labelRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (labelRecycler == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView topicNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topicNameText == null) {
        break missingId;
      }

      // The four children join the cast root in constructor order, and getRoot later returns that
      // same root view.
      return new SearchItemBinding((ConstraintLayout) rootView, titleLayout, labelRecycler,
          contentText, topicNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
