/*
 * Binds the question-list layout, whose root must be a FrameLayout, to typed references for 9
 * child views. bind finds them by id in a fixed order and fails on the first missing one. The
 * private constructor casts them by array position and wraps the first in a SeriesTitleBinding.
 */
package databinding;

import app.databinding.SeriesTitleBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for series_ques_list.xml.
 */
public final class SeriesQuesListBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final SeriesTitleBinding titleBar;
  @NonNull
  public final TextView tvNoFusion;
  @NonNull
  public final TextView viewFilter;
  @NonNull
  public final RecyclerView rvTags;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rvQuestions;
  @NonNull
  public final TextView tvSelectedCount;
  @NonNull
  public final TextView tvComplete;
  @NonNull
  public final View ivMask;

  /**
   * The constructor's indices follow the order of the ids in bind, so both lists must change
   * together.
   */
  private SeriesQuesListBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.titleBar = SeriesTitleBinding.bind(views[0]);
    this.tvNoFusion = (TextView) views[1];
    this.viewFilter = (TextView) views[2];
    this.rvTags = (RecyclerView) views[3];
    this.refreshLayout = (SmartRefreshLayout) views[4];
    this.rvQuestions = (RecyclerView) views[5];
    this.tvSelectedCount = (TextView) views[6];
    this.tvComplete = (TextView) views[7];
    // ivMask is cast to plain View, so any view type satisfies it.
    this.ivMask = (View) views[8];
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesQuesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesQuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the return value is the layout root. The root
    // is then added to the parent when attachToParent is true, and the parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.series_ques_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesQuesListBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.title_bar, R.id.tv_no_fusion, R.id.view_filter, R.id.rv_tags,
        R.id.refresh_layout, R.id.rv_questions, R.id.tv_selected_count, R.id.tv_complete,
        R.id.iv_mask};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      // Looks only below the root. A null result throws with the missing id's resource name.
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new SeriesQuesListBinding((FrameLayout) rootView, views);
  }
}
