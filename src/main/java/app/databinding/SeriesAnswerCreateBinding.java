/*
 * Binds the series_answer_create layout: a question's title, text and detail list inside a scroll
 * view, an answer input, a submit button and a shared title bar. bind resolves nine IDs into an
 * array in a fixed order, and the private constructor reads that array by index and casts each
 * entry. The ids list in bind and the indexes in the constructor must therefore change together.
 * The title bar entry is itself bound through SeriesTitleBinding, which needs its own back button
 * and title views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for series_answer_create.xml.
 */
public final class SeriesAnswerCreateBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SeriesTitleBinding titleBar;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final TextView questionTitle;
  @NonNull
  public final TextView questionText;
  @NonNull
  public final TextView detailsHeader;
  @NonNull
  public final RecyclerView detailList;
  @NonNull
  public final View detailsFooter;
  @NonNull
  public final EditText contentInput;
  @NonNull
  public final TextView submitButton;

  private SeriesAnswerCreateBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // views[0] is the included title bar root. Binding it here throws again if the included layout
    // lacks its back or title view, and it also needs that root to be a ConstraintLayout.
    this.titleBar = SeriesTitleBinding.bind(views[0]);
    this.scrollView = (ScrollView) views[1];
    this.questionTitle = (TextView) views[2];
    this.questionText = (TextView) views[3];
    this.detailsHeader = (TextView) views[4];
    this.detailList = (RecyclerView) views[5];
    this.detailsFooter = (View) views[6];
    this.contentInput = (EditText) views[7];
    this.submitButton = (TextView) views[8];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesAnswerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesAnswerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_answer_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesAnswerCreateBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.title_bar, R.id.scroll_view, R.id.question_title, R.id.question_text,
        R.id.details_header, R.id.detail_list, R.id.details_footer, R.id.content_input,
        R.id.submit_button};
    // Any null ends binding at once. For example, if details_header is absent, the loop stops at k
    // = 4 and the message carries that ID's resource name; later views are never looked up.
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new SeriesAnswerCreateBinding((LinearLayout) rootView, views);
  }
}
