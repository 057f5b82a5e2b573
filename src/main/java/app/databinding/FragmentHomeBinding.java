/*
 * Gives typed access to the 42 required child views of the fragment_home layout and to its
 * ConstraintLayout root. inflate creates the tree unattached, adds it to the parent only when
 * asked, and passes it to bind. bind fetches every child by id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. Otherwise it passes all 42
 * views positionally to the private constructor, which stores them in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class FragmentHomeBinding {
  /**
   * Found under R.id.cb_banner; like many fields here it is named differently from its layout id,
   * so search bind for the field to trace a view back to the layout.
   */
  @NonNull
  public final ConvenientBanner banner;

  /**
   * aiLayout, readingLayout, speakingLayout and writingLayout come from crl_ai, ctl_reading,
   * ctl_speaking and ctl_writing, in that order.
   */
  @NonNull
  public final ConstraintLayout aiLayout;

  @NonNull
  public final ConstraintLayout readingLayout;

  @NonNull
  public final ConstraintLayout speakingLayout;

  @NonNull
  public final ConstraintLayout writingLayout;

  /**
   * collCard, mockCard and mp3Card map to cv_coll, cv_mock and cv_mp3; the other CardView fields
   * keep their id names in camel case, e.g. cv_wriging becomes cvWriging.
   */
  @NonNull
  public final CardView collCard;

  @NonNull
  public final CardView mockCard;

  @NonNull
  public final CardView mp3Card;

  @NonNull
  public final CardView cvNext;

  @NonNull
  public final CardView cvPrac;

  @NonNull
  public final CardView cvReading;

  @NonNull
  public final CardView cvWriging;

  /**
   * headImage is found under R.id.gf_head.
   */
  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView imageView46;

  @NonNull
  public final LinearLayout llC;

  @NonNull
  public final ImageView ivColl;

  /**
   * defaultImage is found under R.id.iv_default.
   */
  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final ImageView ivMock;

  @NonNull
  public final ImageView ivMp3;

  @NonNull
  public final ImageView ivNext;

  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * searchLayout is found under R.id.rl_search.
   */
  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * contentList comes from rvs_content and is typed as RecycleViewScroll, so callers get that
   * subclass without casting.
   */
  @NonNull
  public final RecycleViewScroll contentList;

  /**
   * refreshLayout is the SmartRefreshLayout found under R.id.srl_home.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * textView through textView46 mirror their layout ids exactly, including the gap between
   * textView43 and textView45.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  /**
   * changeHeadText, eventText and msgText come from tv_change_head, tv_event and tv_msg.
   */
  @NonNull
  public final TextView changeHeadText;

  @NonNull
  public final TextView eventText;

  @NonNull
  public final TextView msgText;

  /**
   * tvRead, tvRead1 and tvReads come from tv_read, tv_read_1 and tv_reads; the underscore before
   * the digit is dropped in the field name.
   */
  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvRead1;

  @NonNull
  public final TextView tvReads;

  @NonNull
  public final TextView tvTool;

  /**
   * unreadText is found under R.id.tv_unread.
   */
  @NonNull
  public final TextView unreadText;

  /**
   * tvWrit, tvWrit1 and tvWrits come from tv_writ, tv_writ_1 and tv_writs.
   */
  @NonNull
  public final TextView tvWrit;

  @NonNull
  public final TextView tvWrit1;

  @NonNull
  public final TextView tvWrits;

  /**
   * Parameters follow the order of the lookups in bind, not the order of the field declarations.
   * Because many of them share a type (seven CardViews, seven ImageViews, nineteen TextViews),
   * swapping two at the call site would still compile but bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConvenientBanner cbBanner, @NonNull ConstraintLayout crlAi,
      @NonNull ConstraintLayout ctlReading, @NonNull ConstraintLayout ctlSpeaking,
      @NonNull ConstraintLayout ctlWriting, @NonNull CardView cvColl, @NonNull CardView cvMock,
      @NonNull CardView cvMp3, @NonNull CardView cvNext, @NonNull CardView cvPrac,
      @NonNull CardView cvReading, @NonNull CardView cvWriging, @NonNull ImageView gfHead,
      @NonNull ImageView imageView46, @NonNull ImageView ivColl,
      @NonNull ImageView ivDefault, @NonNull ImageView ivMock, @NonNull ImageView ivMp3,
      @NonNull ImageView ivNext, @NonNull LinearLayout llC, @NonNull RelativeLayout rlSearch,
      @NonNull RecycleViewScroll rvsContent, @NonNull SmartRefreshLayout srlHome,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView42, @NonNull TextView textView43,
      @NonNull TextView textView45, @NonNull TextView textView46,
      @NonNull TextView tvChangeHead, @NonNull TextView tvEvent, @NonNull TextView tvMsg,
      @NonNull TextView tvRead, @NonNull TextView tvRead1, @NonNull TextView tvReads,
      @NonNull TextView tvTool, @NonNull TextView tvUnread, @NonNull TextView tvWrit,
      @NonNull TextView tvWrit1, @NonNull TextView tvWrits) {
    this.rootView = rootView;
    this.banner = cbBanner;
    this.aiLayout = crlAi;
    this.readingLayout = ctlReading;
    this.speakingLayout = ctlSpeaking;
    this.writingLayout = ctlWriting;
    this.collCard = cvColl;
    this.mockCard = cvMock;
    this.mp3Card = cvMp3;
    this.cvNext = cvNext;
    this.cvPrac = cvPrac;
    this.cvReading = cvReading;
    this.cvWriging = cvWriging;
    this.headImage = gfHead;
    this.imageView46 = imageView46;
    this.ivColl = ivColl;
    this.defaultImage = ivDefault;
    this.ivMock = ivMock;
    this.ivMp3 = ivMp3;
    this.ivNext = ivNext;
    this.llC = llC;
    this.searchLayout = rlSearch;
    this.contentList = rvsContent;
    this.refreshLayout = srlHome;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.changeHeadText = tvChangeHead;
    this.eventText = tvEvent;
    this.msgText = tvMsg;
    this.tvRead = tvRead;
    this.tvRead1 = tvRead1;
    this.tvReads = tvReads;
    this.tvTool = tvTool;
    this.unreadText = tvUnread;
    this.tvWrit = tvWrit;
    this.tvWrit1 = tvWrit1;
    this.tvWrits = tvWrits;
  }

  /**
   * Returns the root that bind received; when inflate was called without attaching, this is the
   * view the caller must add to a hierarchy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, which bind must receive;
    // when a parent is given, it is still used to create the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Adding the view after inflation gives the same tree as attaching during inflation, while
    // keeping the returned view the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also be called on any view tree already inflated from fragment_home, not only from
   * inflate; the view passed in must itself be a ConstraintLayout.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in a fixed order starting with cb_banner. If several views are absent, only
      // the first one reached is named; e.g. with both tv_msg and tv_unread missing, the message
      // names tv_msg.
      id = R.id.cb_banner;
      // A view that exists under this id but has another class throws ClassCastException here
      // rather than the missing-view exception.
      ConvenientBanner cbBanner = (ConvenientBanner) ViewFinder.findChildViewById(rootView, id);
      if (cbBanner == null) {
        break missingId;
      }

      id = R.id.crl_ai;
      ConstraintLayout crlAi = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (crlAi == null) {
        break missingId;
      }

      id = R.id.ctl_reading;
      ConstraintLayout ctlReading = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (ctlReading == null) {
        break missingId;
      }

      id = R.id.ctl_speaking;
      ConstraintLayout ctlSpeaking = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (ctlSpeaking == null) {
        break missingId;
      }

      id = R.id.ctl_writing;
      ConstraintLayout ctlWriting = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (ctlWriting == null) {
        break missingId;
      }

      id = R.id.cv_coll;
      CardView cvColl = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvColl == null) {
        break missingId;
      }

      id = R.id.cv_mock;
      CardView cvMock = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvMock == null) {
        break missingId;
      }

      id = R.id.cv_mp3;
      CardView cvMp3 = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvMp3 == null) {
        break missingId;
      }

      id = R.id.cv_next;
      CardView cvNext = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvNext == null) {
        break missingId;
      }

      id = R.id.cv_prac;
      CardView cvPrac = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvPrac == null) {
        break missingId;
      }

      id = R.id.cv_reading;
      CardView cvReading = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvReading == null) {
        break missingId;
      }

      id = R.id.cv_wriging;
      CardView cvWriging = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (cvWriging == null) {
        break missingId;
      }

      // gf_head is looked up as an ImageView, so any view placed under that id must extend
      // ImageView.
      id = R.id.gf_head;
      ImageView gfHead = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (gfHead == null) {
        break missingId;
      }

      id = R.id.imageView46;
      ImageView imageView46 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView46 == null) {
        break missingId;
      }

      id = R.id.iv_coll;
      ImageView ivColl = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivColl == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_mock;
      ImageView ivMock = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivMock == null) {
        break missingId;
      }

      id = R.id.iv_mp3;
      ImageView ivMp3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivMp3 == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ll_c;
      LinearLayout llC = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llC == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rvs_content;
      RecycleViewScroll rvsContent = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (rvsContent == null) {
        break missingId;
      }

      id = R.id.srl_home;
      SmartRefreshLayout srlHome = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (srlHome == null) {
        break missingId;
      }

      // From here on every lookup is a TextView.
      id = R.id.textView;
      TextView textView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.tv_change_head;
      TextView tvChangeHead = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvChangeHead == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_read_1;
      TextView tvRead1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvRead1 == null) {
        break missingId;
      }

      id = R.id.tv_reads;
      TextView tvReads = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvReads == null) {
        break missingId;
      }

      id = R.id.tv_tool;
      TextView tvTool = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTool == null) {
        break missingId;
      }

      id = R.id.tv_unread;
      TextView tvUnread = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.tv_writ;
      TextView tvWrit = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvWrit == null) {
        break missingId;
      }

      id = R.id.tv_writ_1;
      TextView tvWrit1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvWrit1 == null) {
        break missingId;
      }

      id = R.id.tv_writs;
      TextView tvWrits = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvWrits == null) {
        break missingId;
      }

      // Reached only when all 42 lookups returned non-null; the root cast throws
      // ClassCastException if fragment_home's root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, cbBanner, crlAi, ctlReading,
          ctlSpeaking, ctlWriting, cvColl, cvMock, cvMp3, cvNext, cvPrac, cvReading, cvWriging,
          gfHead, imageView46, ivColl, ivDefault, ivMock, ivMp3, ivNext, llC, rlSearch, rvsContent,
          srlHome, textView, textView2, textView3, textView4, textView42, textView43, textView45,
          textView46, tvChangeHead, tvEvent, tvMsg, tvRead, tvRead1, tvReads, tvTool, tvUnread,
          tvWrit, tvWrit1, tvWrits);
    }
    // After a break, id holds the id that failed; getResourceName renders it as
    // package:type/entry, e.g. ending in id/tv_msg, and throws Resources.NotFoundException if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
