/*
 * Binds the write_prac_activity layout to typed fields: app bar and coordinator containers, image
 * and photo views, a tab layout, a refresh layout, a ViewPager, text views, an edit field, and a
 * nested binding for the included layout with id include5. inflate builds the layout and passes
 * its root to bind. bind looks up each view by id in a fixed order, stops at the first absent one
 * and throws a NullPointerException naming it. For include5 it also builds the nested
 * IncludeBinding from the found view. A binding is constructed only when every lookup succeeds,
 * and all fields are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MyEditText;
import com.dratevex.ielts.weight.MySlidingTabLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class WritePracBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; it is read only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ablContent and cdlContent are the AppBarLayout and CoordinatorLayout found under abl_content
   * and cdl_content.
   */
  @NonNull
  public final AppBarLayout ablContent;

  @NonNull
  public final CoordinatorLayout cdlContent;

  /**
   * clHp, clPic, clSp and constraintLayout2 are ConstraintLayout containers bound from cl_hp,
   * cl_pic, cl_sp and constraintLayout2.
   */
  @NonNull
  public final ConstraintLayout clHp;

  @NonNull
  public final ConstraintLayout clPic;

  @NonNull
  public final ConstraintLayout clSp;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * imageView6 and the iv-prefixed fields below are plain ImageViews whose ids are their names in
   * snake case; for example, ivTurnHp comes from iv_turn_hp.
   */
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivAiAnswer;

  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivDivide;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSmHp;

  @NonNull
  public final ImageView ivSmSp;

  @NonNull
  public final ImageView ivTurnHp;

  @NonNull
  public final ImageView ivTurnSp;

  /**
   * llLast and llNext are bound as LinearLayout, but llTop, from ll_top, is bound as
   * ConstraintLayout, so changing the class of any of these views in the layout needs the field
   * type and the cast in bind changed together.
   */
  @NonNull
  public final LinearLayout llLast;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final ConstraintLayout llTop;

  /**
   * Bound from mslt_content as the app's own MySlidingTabLayout class.
   */
  @NonNull
  public final MySlidingTabLayout msltContent;

  /**
   * pvHp and pvSp are the PhotoView instances with ids pv_hp and pv_sp.
   */
  @NonNull
  public final PhotoView pvHp;

  @NonNull
  public final PhotoView pvSp;

  /**
   * The SmartRefreshLayout found under srl_content.
   */
  @NonNull
  public final SmartRefreshLayout srlContent;

  /**
   * textView45 and the tv-prefixed TextViews come from ids matching their names in snake case; for
   * example, tvFreeCard comes from tv_free_card and tvWordCount from tv_word_count.
   */
  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvFanw;

  @NonNull
  public final TextView tvFreeCard;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Taken as a plain View with no cast, so any view class may carry the id view12.
   */
  @NonNull
  public final View view12;

  /**
   * The ViewPager found under vp_content.
   */
  @NonNull
  public final ViewPager vpContent;

  /**
   * A nested binding, not a view: bind finds the view with id include5 and stores the result of
   * IncludeBinding.bind on it.
   */
  @NonNull
  public final IncludeBinding binding_include5;

  /**
   * Despite its binding_ prefix, this is the MyEditText view found under et_answer, not a nested
   * binding.
   */
  @NonNull
  public final MyEditText binding_etAnswer;

  /**
   * Parameters follow the lookup order in bind, with et_answer after constraintLayout2 and
   * include5 after imageView6, not the field order. Eight ImageView and eight TextView parameters
   * run in a row, so a swapped argument in the final call would compile but bind the wrong view.
   */
  private WritePracBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout ablContent,
      @NonNull CoordinatorLayout cdlContent, @NonNull ConstraintLayout clHp,
      @NonNull ConstraintLayout clPic, @NonNull ConstraintLayout clSp,
      @NonNull ConstraintLayout constraintLayout2, @NonNull MyEditText binding_etAnswer,
      @NonNull ImageView imageView6, @NonNull IncludeBinding binding_include5,
      @NonNull ImageView ivAiAnswer, @NonNull ImageView ivBig, @NonNull ImageView ivDivide,
      @NonNull ImageView ivPic, @NonNull ImageView ivSmHp, @NonNull ImageView ivSmSp,
      @NonNull ImageView ivTurnHp, @NonNull ImageView ivTurnSp, @NonNull LinearLayout llLast,
      @NonNull LinearLayout llNext, @NonNull ConstraintLayout llTop,
      @NonNull MySlidingTabLayout msltContent, @NonNull PhotoView pvHp, @NonNull PhotoView pvSp,
      @NonNull SmartRefreshLayout srlContent, @NonNull TextView textView45,
      @NonNull TextView tvContent, @NonNull TextView tvDone, @NonNull TextView tvFanw,
      @NonNull TextView tvFreeCard, @NonNull TextView tvTime, @NonNull TextView tvTopicName,
      @NonNull TextView tvWordCount, @NonNull View view12, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.ablContent = ablContent;
    this.cdlContent = cdlContent;
    this.clHp = clHp;
    this.clPic = clPic;
    this.clSp = clSp;
    this.constraintLayout2 = constraintLayout2;
    this.binding_etAnswer = binding_etAnswer;
    this.imageView6 = imageView6;
    this.binding_include5 = binding_include5;
    this.ivAiAnswer = ivAiAnswer;
    this.ivBig = ivBig;
    this.ivDivide = ivDivide;
    this.ivPic = ivPic;
    this.ivSmHp = ivSmHp;
    this.ivSmSp = ivSmSp;
    this.ivTurnHp = ivTurnHp;
    this.ivTurnSp = ivTurnSp;
    this.llLast = llLast;
    this.llNext = llNext;
    this.llTop = llTop;
    this.msltContent = msltContent;
    this.pvHp = pvHp;
    this.pvSp = pvSp;
    this.srlContent = srlContent;
    this.textView45 = textView45;
    this.tvContent = tvContent;
    this.tvDone = tvDone;
    this.tvFanw = tvFanw;
    this.tvFreeCard = tvFreeCard;
    this.tvTime = tvTime;
    this.tvTopicName = tvTopicName;
    this.tvWordCount = tvWordCount;
    this.view12 = view12;
    this.vpContent = vpContent;
  }

  /**
   * Returns the same root that bind received, already checked as a ConstraintLayout by the cast
   * there.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is inflated without any parent's layout
   * parameters.
   */
  @NonNull
  public static WritePracBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WritePracBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's root rather than parent,
    // while a non-null parent still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.write_prac_activity, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is cast to its declared type, so a view of another class under one of these ids
   * throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static WritePracBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the failed id and skips both the remaining
    // lookups and the constructor; reaching the return means every view, including include5, was
    // found.
    missingId: {
      id = R.id.abl_content;
      AppBarLayout ablContent = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (ablContent == null) {
        break missingId;
      }

      id = R.id.cdl_content;
      CoordinatorLayout cdlContent = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (cdlContent == null) {
        break missingId;
      }

      id = R.id.cl_hp;
      ConstraintLayout clHp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHp == null) {
        break missingId;
      }

      id = R.id.cl_pic;
      ConstraintLayout clPic = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPic == null) {
        break missingId;
      }

      id = R.id.cl_sp;
      ConstraintLayout clSp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSp == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.et_answer;
      MyEditText etAnswer = (MyEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.include5;
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // IncludeBinding.bind runs only after include5 is known to exist, so an absent include is
      // reported by the exception below, and the field keeps this binding rather than the raw
      // view.
      IncludeBinding binding_include5 = IncludeBinding.bind(include5);

      id = R.id.iv_ai_answer;
      ImageView ivAiAnswer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAiAnswer == null) {
        break missingId;
      }

      id = R.id.iv_big;
      ImageView ivBig = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBig == null) {
        break missingId;
      }

      id = R.id.iv_divide;
      ImageView ivDivide = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDivide == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_sm_hp;
      ImageView ivSmHp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSmHp == null) {
        break missingId;
      }

      id = R.id.iv_sm_sp;
      ImageView ivSmSp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSmSp == null) {
        break missingId;
      }

      id = R.id.iv_turn_hp;
      ImageView ivTurnHp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTurnHp == null) {
        break missingId;
      }

      id = R.id.iv_turn_sp;
      ImageView ivTurnSp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTurnSp == null) {
        break missingId;
      }

      id = R.id.ll_last;
      LinearLayout llLast = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLast == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mslt_content;
      MySlidingTabLayout msltContent = (MySlidingTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (msltContent == null) {
        break missingId;
      }

      id = R.id.pv_hp;
      PhotoView pvHp = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (pvHp == null) {
        break missingId;
      }

      id = R.id.pv_sp;
      PhotoView pvSp = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (pvSp == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout srlContent = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_fanw;
      TextView tvFanw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFanw == null) {
        break missingId;
      }

      id = R.id.tv_free_card;
      TextView tvFreeCard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCard == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root cast happens only after all child lookups succeed and throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new WritePracBinding((ConstraintLayout) rootView, ablContent, cdlContent, clHp, clPic,
          clSp, constraintLayout2, etAnswer, imageView6, binding_include5, ivAiAnswer, ivBig,
          ivDivide, ivPic, ivSmHp, ivSmSp, ivTurnHp, ivTurnSp, llLast, llNext, llTop, msltContent,
          pvHp, pvSp, srlContent, textView45, tvContent, tvDone, tvFanw, tvFreeCard, tvTime,
          tvTopicName, tvWordCount, view12, vpContent);
    }
    // getResourceName turns the failed id into its full resource name; for example, if tv_done is
    // the first absent view, the message names tv_done even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
