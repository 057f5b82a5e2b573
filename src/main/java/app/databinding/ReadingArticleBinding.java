/*
 * Binds the reading_article_fragment layout, whose root is a NestedScrollView holding title, intro
 * and content text plus a divider found under view_b. bind casts the root, looks up the four ids
 * in order and throws a NullPointerException naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import views.ViewFinder;

/**
 * ViewBinding for {@code reading_article_fragment.xml}.
 */
public final class ReadingArticleBinding {
  /**
   * The same object as scrollView; both are the view given to bind.
   */
  private final NestedScrollView rootView;

  public final NestedScrollView scrollView;

  public final TextView tvContent;

  public final TextView tvIntro;

  public final TextView tvTitle;

  public final View divider;

  private ReadingArticleBinding(NestedScrollView rootView,
      NestedScrollView scrollView, TextView tvContent,
      TextView tvIntro, TextView tvTitle, View divider) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
    this.divider = divider;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static ReadingArticleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout parameters unless attachToParent is true, in which
   * case parent must be non-null for addView.
   */
  public static ReadingArticleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dratevex.ielts.R.layout.reading_article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with tv_intro and tv_title both missing, tv_intro is looked up first and is the id
   * reported.
   */
  public static ReadingArticleBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a NestedScrollView throws
      // ClassCastException instead of the missing-view exception.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = com.dratevex.ielts.R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_intro;
      TextView tvIntro = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.view_b;
      View divider = ViewFinder.findViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ReadingArticleBinding((NestedScrollView) rootView, scrollView, tvContent, tvIntro,
          tvTitle, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
