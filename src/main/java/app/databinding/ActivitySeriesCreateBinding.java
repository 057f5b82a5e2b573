/*
 * Gives typed access to the views of R.layout.activity_series_create, whose root is a
 * LinearLayout. inflate inflates the layout and calls bind, which looks up the eight child ids in
 * a fixed order and stores the results in an array. The private constructor then casts each array
 * slot by the same position. The header slot is an included layout, so SeriesTitleBinding.bind
 * wraps it instead of casting it.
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
 * Binding for activity_series_create.xml.
 */
public final class ActivitySeriesCreateBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SeriesTitleBinding header;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final EditText titleInput;
  @NonNull
  public final EditText contentInput;
  @NonNull
  public final TextView selectedCountText;
  @NonNull
  public final TextView previewButton;
  @NonNull
  public final RecyclerView questionList;
  @NonNull
  public final TextView submitButton;

  /**
   * Slot k of views matches entry k of the ids array in bind. Reordering one without the other
   * puts the wrong view in a field; swapping title_input and content_input, for example, would
   * swap the two EditText fields without any error.
   */
  private ActivitySeriesCreateBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.header = SeriesTitleBinding.bind(views[0]);
    this.scrollView = (ScrollView) views[1];
    this.titleInput = (EditText) views[2];
    this.contentInput = (EditText) views[3];
    this.selectedCountText = (TextView) views[4];
    this.previewButton = (TextView) views[5];
    this.questionList = (RecyclerView) views[6];
    this.submitButton = (TextView) views[7];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. The view
    // is added to the parent separately, and only when the caller asks.
    View root = inflater.inflate(R.layout.activity_series_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesCreateBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.header, R.id.scroll_view, R.id.title_input, R.id.content_input,
        R.id.selected_count_text, R.id.preview_button, R.id.question_list, R.id.submit_button};
    View[] views = new View[ids.length];
    // Stops at the first id that is not found and throws a NullPointerException carrying that id's
    // resource name, so a missing view fails here before any cast.
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new ActivitySeriesCreateBinding((LinearLayout) rootView, views);
  }
}
