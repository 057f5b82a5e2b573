/*
 * Binds the series_detail layout: a title bar, the series content text, a series_list_entry text,
 * a divider, and a tab strip next to a ViewPager. bind walks six IDs in order and throws at the
 * first one not found among the root's descendants. The private constructor then casts each array
 * slot by position. The tab strip and pager are only exposed; this class does not link them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.dratevex.ielts.weight.MySlidingTabLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for series_detail.xml.
 */
public final class SeriesDetailBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SeriesTitleBinding titleBar;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final TextView seriesListEntry;
  @NonNull
  public final View contentDivider;
  @NonNull
  public final MySlidingTabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;

  /**
   * Indexes follow the ids array in bind: 0 title bar, 1 content text, 2 list entry, 3 divider, 4
   * tab layout, 5 pager. Reordering one side without the other makes a cast fail or hands out the
   * wrong view.
   */
  private SeriesDetailBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.titleBar = SeriesTitleBinding.bind(views[0]);
    this.contentText = (TextView) views[1];
    this.seriesListEntry = (TextView) views[2];
    this.contentDivider = (View) views[3];
    this.tabLayout = (MySlidingTabLayout) views[4];
    this.viewPager = (ViewPager) views[5];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesDetailBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.title_bar, R.id.content_text, R.id.series_list_entry, R.id.content_divider,
        R.id.tab_layout, R.id.view_pager};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast requires the layout root to be a LinearLayout.
    return new SeriesDetailBinding((LinearLayout) rootView, views);
  }
}
