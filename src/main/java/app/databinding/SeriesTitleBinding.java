package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for series_title_bar.xml, the title bar the Series screens include. The screens name
 * its parts differently (root, layoutTitle, titleLayout, clTitle, toolbar for the bar; tvTitle,
 * titleText for the title; ivBack, backButton for the back button), so each part has those names.
 */
public final class SeriesTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout layoutTitle;
  @NonNull
  public final ConstraintLayout titleLayout;
  @NonNull
  public final ConstraintLayout clTitle;
  @NonNull
  public final ConstraintLayout toolbar;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView titleText;

  private SeriesTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutTitle = this.titleLayout = this.clTitle = this.toolbar = rootView;
    this.ivBack = this.backButton = ivBack;
    this.tvTitle = this.titleText = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesTitleBinding bind(@NonNull View rootView) {
    ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (ivBack == null || tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(ivBack == null ? R.id.iv_back : R.id.tv_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SeriesTitleBinding((ConstraintLayout) rootView, ivBack, tvTitle);
  }
}
