/*
 * Wraps the mp3_top_item layout: a nested ConstraintLayout, a RecyclerView, an ImageView, two
 * TextViews and a plain View, all under a ConstraintLayout root. inflate makes a detached root and
 * passes it to bind. bind resolves the six ids in order and either returns a binding holding all
 * of them or throws for the first absent id. Field types follow what bind looks up, not the field
 * names; for example, tvAiTitle is an ImageView.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class Mp3TopItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout crlAiModel;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final ImageView tvAiTitle;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTopicCount;

  @NonNull
  public final View view2;

  private Mp3TopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout crlAiModel, @NonNull RecyclerView rvTag,
      @NonNull ImageView tvAiTitle, @NonNull TextView tvSelect, @NonNull TextView tvTopicCount,
      @NonNull View view2) {
    this.rootView = rootView;
    this.crlAiModel = crlAiModel;
    this.rvTag = rvTag;
    this.tvAiTitle = tvAiTitle;
    this.tvSelect = tvSelect;
    this.tvTopicCount = tvTopicCount;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mp3TopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise the addView below is called
    // on null.
    View root = inflater.inflate(R.layout.mp3_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp3TopItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.crl_ai_model;
      ConstraintLayout crlAiModel = ViewFinder.findChildViewById(rootView, id);
      if (crlAiModel == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewFinder.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_ai_title;
      ImageView tvAiTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvAiTitle == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewFinder.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_topic_count;
      TextView tvTopicCount = ViewFinder.findChildViewById(rootView, id);
      if (tvTopicCount == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 is held as a plain View, so any view type under this id passes the lookup; only its
      // absence fails.
      View view2 = ViewFinder.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The six children and the cast root are passed in constructor order. crlAiModel and the
      // root are both ConstraintLayout, so a swap between them would still compile.
      return new Mp3TopItemBinding((ConstraintLayout) rootView, crlAiModel, rvTag, tvAiTitle,
          tvSelect, tvTopicCount, view2);
    }
    // This is reached only through a break, and id still holds the lookup that failed. For
    // example, a missing tv_select reports tv_select, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
