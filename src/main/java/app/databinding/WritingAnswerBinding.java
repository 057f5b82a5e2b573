/*
 * Binds the writing_answer_fragment layout: a FrameLayout root holding one required RecyclerView,
 * exposed as rvContent. The inflate method passes the new root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binding for {@code R.layout.writing_answer_fragment}
 */
public final class WritingAnswerBinding {
  private final FrameLayout rootView;

  public final RecyclerView rvContent;

  private WritingAnswerBinding(FrameLayout rootView, RecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static WritingAnswerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.writing_answer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WritingAnswerBinding bind(View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though
      // rv_content was found.
      return new WritingAnswerBinding((FrameLayout) rootView, rvContent);
    }
    // With a single lookup, id here is always rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
