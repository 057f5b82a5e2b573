/*
 * Wraps the collect_sentence_fg layout, whose one required child is the include with ID in_rv.
 * bind finds that child and passes it to SmartListBinding.bind, and the nested binding it returns
 * is exposed as inRv. The inflate methods build the tree, optionally add it to a parent, and then
 * delegate to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class CollectSentenceFgBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartListBinding inRv;

  private CollectSentenceFgBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartListBinding inRv) {
    this.rootView = rootView;
    this.inRv = inRv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectSentenceFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectSentenceFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_sentence_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectSentenceFgBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.in_rv;
      // Kept as a plain View because only SmartListBinding.bind uses it. Any exception thrown by
      // that call passes out unchanged rather than through the missing-ID message below.
      View inRv = ViewFinder.findView(rootView, id);
      if (inRv == null) {
        break missingId;
      }
      SmartListBinding binding_inRv = SmartListBinding.bind(inRv);

      return new CollectSentenceFgBinding((ConstraintLayout) rootView, binding_inRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
