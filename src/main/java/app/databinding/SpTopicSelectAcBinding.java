/*
 * Binds the sp_topic_select_ac layout to typed fields: a ConstraintLayout root, nineteen directly
 * found views and an IncludeBinding built from the included view with id include5. inflate and its
 * one-argument overload both end in bind, which resolves the twenty ids in a fixed order, converts
 * the include along the way, and throws a NullPointerException with the resource name of the first
 * id it cannot find. Several fields carry names that differ from their ids, so a field name alone
 * will not locate the matching layout entry.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.FixGridLayoutV2;
import com.dratevex.ielts.weight.MySlidingTabLayout;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class SpTopicSelectAcBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout ablContent;

  public final Button btnSure;

  public final CoordinatorLayout cdlContent;

  public final ConstraintLayout clBtn;

  public final ConstraintLayout clSearch;

  public final ConstraintLayout clSearchQ;

  public final ConstraintLayout clTopic;

  public final EditText etSearch;

  /**
   * bind only checks that the view under fgl_content can be cast to the project class
   * FixGridLayoutV2.
   */
  public final FixGridLayoutV2 fglContent;

  /**
   * Built from the view under include5; the field name topBar does not match that id.
   */
  public final IncludeBinding topBar;

  public final ImageView ivSearch;

  public final LinearLayout llM;

  public final ConstraintLayout llTop;

  /**
   * Filled from the id mslt_content and cast to the project class MySlidingTabLayout.
   */
  public final MySlidingTabLayout sltContent;

  public final RecyclerView rvQues;

  /**
   * Found under rvs_new and cast to RecycleViewScroll; it is a separate view from the plain
   * RecyclerView in rvQues.
   */
  public final RecycleViewScroll rvsNew;

  public final TextView tvCancel;

  public final TextView tvNew;

  public final TextView tvTopic;

  /**
   * Only located by bind; no adapter is attached here.
   */
  public final ViewPager vpContent;

  private SpTopicSelectAcBinding(ConstraintLayout rootView, AppBarLayout ablContent, Button btnSure,
      CoordinatorLayout cdlContent, ConstraintLayout clBtn, ConstraintLayout clSearch,
      ConstraintLayout clSearchQ, ConstraintLayout clTopic, EditText etSearch,
      FixGridLayoutV2 fglContent, IncludeBinding topBar, ImageView ivSearch, LinearLayout llM,
      ConstraintLayout llTop, MySlidingTabLayout sltContent, RecyclerView rvQues,
      RecycleViewScroll rvsNew, TextView tvCancel, TextView tvNew, TextView tvTopic,
      ViewPager vpContent) {
    this.rootView = rootView;
    this.ablContent = ablContent;
    this.btnSure = btnSure;
    this.cdlContent = cdlContent;
    this.clBtn = clBtn;
    this.clSearch = clSearch;
    this.clSearchQ = clSearchQ;
    this.clTopic = clTopic;
    this.etSearch = etSearch;
    this.fglContent = fglContent;
    this.topBar = topBar;
    this.ivSearch = ivSearch;
    this.llM = llM;
    this.llTop = llTop;
    this.sltContent = sltContent;
    this.rvQues = rvQues;
    this.rvsNew = rvsNew;
    this.tvCancel = tvCancel;
    this.tvNew = tvNew;
    this.tvTopic = tvTopic;
    this.vpContent = vpContent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SpTopicSelectAcBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false yields layout params of the parent's type without adding
    // the view; the addView below does the attaching, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.sp_topic_select_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpTopicSelectAcBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  public static SpTopicSelectAcBinding bind(View rootView) {
    int id;
    // For example, if cl_search_q is absent, id holds R.id.cl_search_q at the break, the lookups
    // from cl_topic onward never run, and the exception names cl_search_q even if later views are
    // absent too.
    missingId: {
      id = R.id.abl_content;
      AppBarLayout ablContent = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (ablContent == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cdl_content;
      CoordinatorLayout cdlContent = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (cdlContent == null) {
        break missingId;
      }

      id = R.id.cl_btn;
      ConstraintLayout clBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.cl_search_q;
      ConstraintLayout clSearchQ = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSearchQ == null) {
        break missingId;
      }

      id = R.id.cl_topic;
      ConstraintLayout clTopic = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTopic == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fgl_content;
      FixGridLayoutV2 fglContent = (FixGridLayoutV2) ViewBindings.findChildViewById(rootView, id);
      if (fglContent == null) {
        break missingId;
      }

      id = R.id.include5;
      // The include is bound mid-sequence, so the lookups from iv_search onward run only after
      // IncludeBinding.bind returns.
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // Only the include's view is null-checked here. Its inner views are left to
      // IncludeBinding.bind.
      IncludeBinding binding_topBar = IncludeBinding.bind(include5);

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_m;
      LinearLayout llM = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llM == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mslt_content;
      MySlidingTabLayout sltContent = (MySlidingTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (sltContent == null) {
        break missingId;
      }

      id = R.id.rv_ques;
      RecyclerView rvQues = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvQues == null) {
        break missingId;
      }

      id = R.id.rvs_new;
      RecycleViewScroll rvsNew = (RecycleViewScroll) ViewBindings.findChildViewById(rootView, id);
      if (rvsNew == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list; neighbours such as the
      // ConstraintLayouts clBtn, clSearch, clSearchQ and clTopic share a type, so swapping them
      // would still compile but assign the wrong views.
      return new SpTopicSelectAcBinding((ConstraintLayout) rootView, ablContent, btnSure,
          cdlContent, clBtn, clSearch, clSearchQ, clTopic, etSearch, fglContent, binding_topBar,
          ivSearch, llM, llTop, sltContent, rvQues, rvsNew, tvCancel, tvNew, tvTopic, vpContent);
    }
    // The resource name is looked up only on the failure path, after the block has been left by a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
