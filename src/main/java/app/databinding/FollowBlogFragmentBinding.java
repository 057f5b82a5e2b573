/*
 * Binds the follow_blog_fragment layout: a ConstraintLayout root with two text views, a guideline
 * and a WebView. inflate produces the root and passes it to bind. bind looks up each view and
 * either builds the binding or throws a NullPointerException naming the first missing view's id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class FollowBlogFragmentBinding {
  private final ConstraintLayout rootView;

  public final TextView btnCancel;

  public final Guideline guideline;

  public final TextView tvSure;

  public final WebView webContent;

  private FollowBlogFragmentBinding(ConstraintLayout rootView,
      TextView btnCancel, Guideline guideline, TextView tvSure,
      WebView webContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.guideline = guideline;
    this.tvSure = tvSure;
    this.webContent = webContent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FollowBlogFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FollowBlogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_blog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowBlogFragmentBinding bind(View rootView) {
    int id;
    // A labelled block replaces deep nesting. Each failed check breaks out with id already holding
    // the missing view's id, and only a full pass reaches the return inside.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Filled from the id guideline6, so the field name guideline does not match its id.
      id = R.id.guideline6;
      Guideline guideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.wv_content;
      WebView webContent = (WebView) ViewFinder.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The root View is cast to ConstraintLayout here, so binding a root of another type fails
      // with a ClassCastException rather than the message below.
      return new FollowBlogFragmentBinding((ConstraintLayout) rootView, btnCancel, guideline,
          tvSure, webContent);
    }
    // Runs only after a break, since the block otherwise returns. The local name missingId does
    // not clash with the label, because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
