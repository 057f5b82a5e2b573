/*
 * Binds series_list_of_ques, a title bar over one RecyclerView. bind checks both IDs in order,
 * throwing with the resource name of the first one missing. It then passes the found views to the
 * private constructor, which binds slot 0 as a SeriesTitleBinding and casts slot 1 to
 * RecyclerView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for series_list_of_ques.xml.
 */
public final class SeriesListOfQuesBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SeriesTitleBinding titleBar;
  @NonNull
  public final RecyclerView recyclerView;

  private SeriesListOfQuesBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.titleBar = SeriesTitleBinding.bind(views[0]);
    this.recyclerView = (RecyclerView) views[1];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesListOfQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesListOfQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.series_list_of_ques, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesListOfQuesBinding bind(@NonNull View rootView) {
    // The array order is the contract with the constructor: title_bar must stay first and
    // recycler_view second.
    int[] ids = {
        R.id.title_bar, R.id.recycler_view};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A root that is not a LinearLayout throws ClassCastException here, after all lookups have
    // succeeded.
    return new SeriesListOfQuesBinding((LinearLayout) rootView, views);
  }
}
