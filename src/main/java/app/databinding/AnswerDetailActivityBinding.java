/*
 * Holds typed references to the twenty child views of the answer_detail_activity layout, plus its
 * ConstraintLayout root. The two inflate overloads produce the root and pass it to bind; bind can
 * also be called directly on a root that is already inflated. bind looks up each required child in
 * a fixed order and stops at the first one that is missing. That view's id is turned into a
 * resource name and thrown in a NullPointerException. When every child is present, the private
 * constructor stores them all in final fields, so the references stay fixed for the life of the
 * instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySlidingTabLayout;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;
import com.google.android.material.appbar.AppBarLayout;

import views.ViewFinder;

public final class AnswerDetailActivityBinding {
    /**
     * The View given to bind, cast to ConstraintLayout and exposed only through getRoot. Binding a
     * root of any other type fails with a ClassCastException at the end of bind.
     */
    private final ConstraintLayout rootView;

    public final AppBarLayout ablContent;

    public final CoordinatorLayout cdlContent;

    public final ConstraintLayout clTop;

    public final CardView cvRa;

    public final ImageView ivBack;

    /**
     * Filled from the view with id iv_more, which bind holds in a local named add_more_icom.
     * ivPlay below is filled the same way from iv_play through add_play_icom.
     */
    public final ImageView ivMore;

    public final ImageView ivPlay;

    public final LinearLayout llTotal;

    /**
     * Filled from the id mslt_content, whose spelling differs from this field's name.
     */
    public final MySlidingTabLayout mslContent;

    public final RecycleViewScroll rvsContent;

    /**
     * Filled from the id sb_redio, so searching for sbRadio in the layout finds nothing.
     */
    public final SeekBar sbRadio;

    public final TextView tvAllScore;

    public final TextView tvAudioTimes;

    public final TextView tvFreeCard;

    /**
     * A separate view from tvFreeCard, looked up under its own id tv_free_card_n, so a layout with
     * only one of the two fails bind.
     */
    public final TextView tvFreeCardN;

    public final TextView tvTitle;

    public final TextView tvTotalScore;

    public final TextView tvVersion;

    /**
     * Filled from the id v_d. The field is typed as plain View, so bind accepts any view class
     * there without a cast.
     */
    public final View vDivider;

    public final ViewPager vpContent;

    /**
     * Private, so bind is the only way to get an instance. bind calls this only after each of the
     * twenty child arguments has been found non-null.
     */
    private AnswerDetailActivityBinding(ConstraintLayout rootView,
            AppBarLayout ablContent, CoordinatorLayout cdlContent,
            ConstraintLayout clTop, CardView cvRa, ImageView ivBack,
            ImageView ivMore, ImageView ivPlay, LinearLayout llTotal,
            MySlidingTabLayout mslContent, RecycleViewScroll rvsContent, SeekBar sbRadio,
            TextView tvAllScore, TextView tvAudioTimes, TextView tvFreeCard,
            TextView tvFreeCardN, TextView tvTitle, TextView tvTotalScore,
            TextView tvVersion, View vDivider, ViewPager vpContent) {
        this.rootView = rootView;
        this.ablContent = ablContent;
        this.cdlContent = cdlContent;
        this.clTop = clTop;
        this.cvRa = cvRa;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivPlay = ivPlay;
        this.llTotal = llTotal;
        this.mslContent = mslContent;
        this.rvsContent = rvsContent;
        this.sbRadio = sbRadio;
        this.tvAllScore = tvAllScore;
        this.tvAudioTimes = tvAudioTimes;
        this.tvFreeCard = tvFreeCard;
        this.tvFreeCardN = tvFreeCardN;
        this.tvTitle = tvTitle;
        this.tvTotalScore = tvTotalScore;
        this.tvVersion = tvVersion;
        this.vDivider = vDivider;
        this.vpContent = vpContent;
    }

    /**
     * Returns the same object bind received, so a caller can attach or display the whole layout
     * through it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. The caller must add the returned root somewhere
     * itself, and no parent shapes its layout params during inflation.
     */
    public static AnswerDetailActivityBinding inflate(
            LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AnswerDetailActivityBinding inflate(
            LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Attaching is left to addView below, so inflate returns the layout root itself for bind.
        // With attachToParent true, viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.answer_detail_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static AnswerDetailActivityBinding bind(View view) {
        // id always names the view currently being looked up, which is what lets the single throw
        // at the end report the right view. Example: if the first eight lookups succeed but
        // mslt_content is missing, id was set to R.id.mslt_content just before that lookup, and
        // that is the name in the exception.
        int id = R.id.abl_content;
        // Lookups run in the order of the constructor's parameters. When several views are
        // missing, only the first in this order is reported; for example, if both tv_title and v_d
        // are absent, the message names tv_title.
        AppBarLayout abl_content = (AppBarLayout) ViewFinder.findChildViewById(view, R.id.abl_content);
        if (abl_content != null) {
            id = R.id.cdl_content;
            CoordinatorLayout cdl_content = (CoordinatorLayout) ViewFinder.findChildViewById(view, R.id.cdl_content);
            if (cdl_content != null) {
                id = R.id.cl_top;
                ConstraintLayout cl_top = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.cl_top);
                if (cl_top != null) {
                    id = R.id.cv_ra;
                    CardView cv_ra = (CardView) ViewFinder.findChildViewById(view, R.id.cv_ra);
                    if (cv_ra != null) {
                        id = R.id.iv_back;
                        ImageView iv_back = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_back);
                        if (iv_back != null) {
                            id = R.id.iv_more;
                            ImageView add_more_icom = (ImageView) ViewFinder.findChildViewById(view,
                                    R.id.iv_more);
                            if (add_more_icom != null) {
                                id = R.id.iv_play;
                                ImageView add_play_icom = (ImageView) ViewFinder.findChildViewById(view,
                                        R.id.iv_play);
                                if (add_play_icom != null) {
                                    id = R.id.ll_total;
                                    LinearLayout ll_total = (LinearLayout) ViewFinder.findChildViewById(view,
                                            R.id.ll_total);
                                    if (ll_total != null) {
                                        id = R.id.mslt_content;
                                        // The result is cast to MySlidingTabLayout before the null
                                        // check. If a view with this id exists but is some other
                                        // class, the result is a ClassCastException, not the
                                        // missing-view message.
                                        MySlidingTabLayout sliding_tab = (MySlidingTabLayout) ViewFinder.findChildViewById(
                                                view, R.id.mslt_content);
                                        if (sliding_tab != null) {
                                            id = R.id.rvs_content;
                                            RecycleViewScroll rvs_content = (RecycleViewScroll) ViewFinder.findChildViewById(
                                                    view, R.id.rvs_content);
                                            if (rvs_content != null) {
                                                // id is advanced only after the previous view passed
                                                // its check, so id never points past the first
                                                // missing view.
                                                id = R.id.sb_redio;
                                                SeekBar sb_redio = (SeekBar) ViewFinder.findChildViewById(
                                                        view, R.id.sb_redio);
                                                if (sb_redio != null) {
                                                    id = R.id.tv_all_score;
                                                    TextView tv_all_score = (TextView) ViewFinder.findChildViewById(
                                                            view, R.id.tv_all_score);
                                                    if (tv_all_score != null) {
                                                        id = R.id.tv_audio_times;
                                                        TextView tv_audio_times = (TextView) ViewFinder.findChildViewById(
                                                                view, R.id.tv_audio_times);
                                                        if (tv_audio_times != null) {
                                                            id = R.id.tv_free_card;
                                                            TextView tv_free_card = (TextView) ViewFinder.findChildViewById(
                                                                    view, R.id.tv_free_card);
                                                            if (tv_free_card != null) {
                                                                id = R.id.tv_free_card_n;
                                                                TextView tv_free_card_n = (TextView) ViewFinder.findChildViewById(
                                                                        view, R.id.tv_free_card_n);
                                                                if (tv_free_card_n != null) {
                                                                    id = R.id.tv_title;
                                                                    TextView tv_title = (TextView) ViewFinder.findChildViewById(
                                                                            view, R.id.tv_title);
                                                                    if (tv_title != null) {
                                                                        id = R.id.tv_total_score;
                                                                        TextView tv_total_score = (TextView) ViewFinder.findChildViewById(
                                                                                view, R.id.tv_total_score);
                                                                        if (tv_total_score !=
                                                                                null) {
                                                                            id = R.id.tv_version;
                                                                            TextView tv_version = (TextView) ViewFinder.findChildViewById(
                                                                                    view, R.id.tv_version);
                                                                            if (tv_version !=
                                                                                    null) {
                                                                                // v_d is not cast, so any view class with this id
                                                                                // passes, as long as the lookup returns something.
                                                                                id = R.id.v_d;
                                                                                View v_d = ViewFinder.findChildViewById(
                                                                                        view, R.id.v_d);
                                                                                if (v_d !=
                                                                                        null) {
                                                                                    id = R.id.vp_content;
                                                                                    ViewPager vp_content = (ViewPager) ViewFinder.findChildViewById(
                                                                                            view, R.id.vp_content);
                                                                                    if (vp_content !=
                                                                                            null) {
                                                                                        // Reached only after all twenty lookups succeed. The
                                                                                        // final cast of view to ConstraintLayout is the only
                                                                                        // remaining step that can fail.
                                                                                        return new AnswerDetailActivityBinding(
                                                                                                (ConstraintLayout) view,
                                                                                                abl_content,
                                                                                                cdl_content,
                                                                                                cl_top,
                                                                                                cv_ra,
                                                                                                iv_back,
                                                                                                add_more_icom,
                                                                                                add_play_icom,
                                                                                                ll_total,
                                                                                                sliding_tab,
                                                                                                rvs_content,
                                                                                                sb_redio,
                                                                                                tv_all_score,
                                                                                                tv_audio_times,
                                                                                                tv_free_card,
                                                                                                tv_free_card_n,
                                                                                                tv_title,
                                                                                                tv_total_score,
                                                                                                tv_version,
                                                                                                v_d,
                                                                                                vp_content);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls out of its nested block to here, since each successful
        // path returns. id still holds the failing lookup's id, and getResourceName turns it into
        // a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
