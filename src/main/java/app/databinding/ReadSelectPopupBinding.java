/*
 * Holds the views of the read_select_popupwindow layout: a RecyclerView, two TextViews and a View
 * under a ConstraintLayout root. The class name differs from the layout name, and inflate is the
 * only place that ties them together. Both inflate overloads end in bind, which looks up
 * rv_content, textView48, tv_cancel and view14 in that order and throws for the first one that is
 * missing.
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

public final class ReadSelectPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View view14;

  private ReadSelectPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TextView textView48, @NonNull TextView tvCancel,
      @NonNull View view14) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.textView48 = textView48;
    this.tvCancel = tvCancel;
    this.view14 = view14;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwarding null and false means the root is never attached here; the caller places getRoot
    // into whatever container it uses.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the class's only reference to a layout resource, and bind then requires
    // read_select_popupwindow to contain all four ids.
    View root = inflater.inflate(R.layout.read_select_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSelectPopupBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewFinder.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewFinder.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewFinder.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = ViewFinder.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      return new ReadSelectPopupBinding((ConstraintLayout) rootView, rvContent, textView48,
          tvCancel, view14);
    }
    // id still holds the id of the failed lookup, because the block exits only through a break
    // placed right after that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
