/*
 * Binds the reading_answer_activity layout: a title bar include, a MySlidingTabLayout and a
 * ViewPager, score and time text, a back control and their containers. inflate builds the tree and
 * passes the root to bind, which checks the nine ids in order. It wraps the include5 view in an
 * IncludeBinding as soon as that view is found and builds the instance only if nothing is missing.
 * A missing id raises a NullPointerException carrying its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.weight.MySlidingTabLayout;

import views.ViewFinder;

/**
 * ViewBinding for {@code reading_answer_activity.xml}.
 */
public final class ReadingAnswerBinding {
  private final ConstraintLayout rootView;

  /**
   * Cast as a TextView although the id is btn_back, so the layout must give this id a TextView or
   * a subclass of it.
   */
  public final TextView btnBack;

  public final ConstraintLayout clBtn;

  public final IncludeBinding titleBar;

  public final ConstraintLayout llTop;

  /**
   * Found under mslt_content; the cast needs that view to be a MySlidingTabLayout.
   */
  public final MySlidingTabLayout tabLayout;

  public final TextView tvScore;

  public final TextView tvTime;

  public final View divider;

  /**
   * Found under vp_content and cast to the androidx ViewPager.
   */
  public final ViewPager viewPager;

  private ReadingAnswerBinding(ConstraintLayout rootView, TextView btnBack,
      ConstraintLayout clBtn, IncludeBinding titleBar,
      ConstraintLayout llTop, MySlidingTabLayout tabLayout,
      TextView tvScore, TextView tvTime, View divider,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clBtn = clBtn;
    this.titleBar = titleBar;
    this.llTop = llTop;
    this.tabLayout = tabLayout;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root stays detached and gets no container layout parameters.
   */
  public static ReadingAnswerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReadingAnswerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the returned binding always wraps the inflated layout
    // itself.
    View root = inflater.inflate(com.dratevex.ielts.R.layout.reading_answer_activity, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReadingAnswerBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.btn_back;
      TextView btnBack = (TextView) ViewFinder.findViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.cl_btn;
      ConstraintLayout clBtn = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (clBtn == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.include5;
      View include5 = ViewFinder.findViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // Binding the include here means a missing iv_back, iv_more or tv_title inside it throws
      // from IncludeBinding before ll_top is checked.
      IncludeBinding binding_titleBar = IncludeBinding.bind(include5);

      id = com.dratevex.ielts.R.id.ll_top;
      ConstraintLayout llTop = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.mslt_content;
      MySlidingTabLayout tabLayout = (MySlidingTabLayout) ViewFinder.findViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_score;
      TextView tvScore = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_time;
      TextView tvTime = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.view13;
      View divider = ViewFinder.findViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.vp_content;
      ViewPager viewPager = (ViewPager) ViewFinder.findViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The final cast needs the root itself to be a ConstraintLayout.
      return new ReadingAnswerBinding((ConstraintLayout) rootView, btnBack, clBtn, binding_titleBar,
          llTop, tabLayout, tvScore, tvTime, divider, viewPager);
    }
    // id holds the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
