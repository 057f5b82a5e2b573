/*
 * Gives typed access to the nine views of R.layout.activity_series_select, whose root is a
 * LinearLayout. bind looks up every id in a fixed order into an array, throwing on the first
 * missing one, and the private constructor casts each slot by position. The title_bar slot is an
 * included layout, so it is wrapped by SeriesTitleBinding.bind instead of being cast. inflate
 * inflates the layout and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for activity_series_select.xml.
 */
public final class ActivitySeriesSelectBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SeriesTitleBinding titleBar;
  @NonNull
  public final TextView tvTopicName;
  @NonNull
  public final TextView tvQuestionText;
  @NonNull
  public final LinearLayout emptyView;
  @NonNull
  public final TextView emptyOpenButton;
  @NonNull
  public final LinearLayout listContainer;
  @NonNull
  public final LinearLayout listHeader;
  @NonNull
  public final TextView openButton;
  @NonNull
  public final RecyclerView rvSeries;

  /**
   * Slot k of views must line up with entry k of ids in bind. For example, views[3] is empty_view,
   * cast to LinearLayout, and views[4] is empty_open_button, cast to TextView; swapping them in
   * only one of the two places breaks the casts.
   */
  private ActivitySeriesSelectBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.titleBar = SeriesTitleBinding.bind(views[0]);
    this.tvTopicName = (TextView) views[1];
    this.tvQuestionText = (TextView) views[2];
    this.emptyView = (LinearLayout) views[3];
    this.emptyOpenButton = (TextView) views[4];
    this.listContainer = (LinearLayout) views[5];
    this.listHeader = (LinearLayout) views[6];
    this.openButton = (TextView) views[7];
    this.rvSeries = (RecyclerView) views[8];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the view is added to the parent afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_series_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesSelectBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.title_bar, R.id.tv_topic_name, R.id.tv_question_text, R.id.empty_view,
        R.id.empty_open_button, R.id.list_container, R.id.list_header, R.id.open_button,
        R.id.rv_series};
    View[] views = new View[ids.length];
    // Throws a NullPointerException naming the first id that is not found, before any cast is
    // tried.
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Requires the inflated root to be a LinearLayout.
    return new ActivitySeriesSelectBinding((LinearLayout) rootView, views);
  }
}
