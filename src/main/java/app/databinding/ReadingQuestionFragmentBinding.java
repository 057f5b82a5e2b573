/*
 * Binds the reading_question_fragment layout, whose NestedScrollView root contains a LinearLayout.
 * Only ll_father is looked up. scrollView is the root itself, so bind can fail only on a missing
 * ll_father or a root that is not a NestedScrollView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class ReadingQuestionFragmentBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llFather;

  /**
   * The same object as rootView, not a separate child, so changes through either reference affect
   * one view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private ReadingQuestionFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llFather, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.llFather = llFather;
    this.scrollView = scrollView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and false, so the attach branch is skipped and no parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.reading_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingQuestionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_father;
      LinearLayout llFather = ViewFinder.findChildViewById(rootView, id);
      if (llFather == null) {
        break missingId;
      }

      // Taken from the root by cast instead of an ID lookup, so it cannot be missing. A root of
      // another type throws ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new ReadingQuestionFragmentBinding((NestedScrollView) rootView, llFather, scrollView);
    }
    // Reached only when ll_father is absent, so the message always names ll_father.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
