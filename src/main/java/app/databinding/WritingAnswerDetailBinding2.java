/*
 * Gives typed access to the views of the writing_answer_detail_fragment layout, whose root is a
 * NestedScrollView. inflate creates the root and passes it to bind, which looks up twenty-eight
 * child views in a fixed order. At the first missing view, bind throws a NullPointerException
 * built from that view's resource name. When all are present, it passes them, together with the
 * root as scrollContent, to the private constructor. Several fields are named differently from
 * their ids, and some ids that start with tv_ or textView are bound as ImageView, so the field
 * types here show what the layout must hold.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.dratevex.ielts.R;
import com.cunoraz.gifview.library.GifView;

import views.ViewFinder;

public final class WritingAnswerDetailBinding2 {
    /**
     * The View given to bind, cast to NestedScrollView. This is the same object that scrollContent
     * holds.
     */
    private final NestedScrollView rootView;

    public final TextView btnImprove;

    public final TextView btnRetry;

    public final ConstraintLayout clDetail;

    public final ConstraintLayout ctlBlue;

    public final ConstraintLayout ctlFailed;

    public final ConstraintLayout ctlStatus;

    /**
     * A GifView from the imported gif library. Its lookup is cast to that type, so the layout must
     * declare the view as that class.
     */
    public final GifView gfLoading;

    /**
     * Filled from imageView5, and imageEight below from imageView8, so searching for the field
     * names in the layout finds nothing.
     */
    public final ImageView imageFive;

    public final ImageView imageEight;

    /**
     * Filled from the id iv_aliter, whose spelling differs from this field's name.
     */
    public final ImageView ivAlter;

    public final ImageView ivBlue;

    /**
     * Filled from iv_improve. Do not confuse it with ivImproveIcon, which comes from the id
     * tv_improve.
     */
    public final ImageView ivImprove;

    public final LinearLayout llContent;

    /**
     * Not looked up. bind assigns the root view itself here, so scrollContent == getRoot() for
     * every instance.
     */
    public final NestedScrollView scrollContent;

    /**
     * Filled from textView14. tvTextFortyNine and tvTextFiftyOne below come from textView49 and
     * textView51.
     */
    public final TextView tvTextFourteen;

    /**
     * Filled from the id textView16 but typed ImageView, so the layout must put an ImageView under
     * that id.
     */
    public final ImageView ivTextSixteen;

    public final TextView tvTextFortyNine;

    public final TextView tvTextFiftyOne;

    public final TextView tvAnswer;

    public final TextView tvAnswerCount;

    public final TextView tvContent;

    public final TextView tvCopyAi;

    /**
     * An ImageView filled from the id tv_improve, not from iv_improve, which feeds ivImprove.
     */
    public final ImageView ivImproveIcon;

    public final TextView tvImproveMsg;

    public final TextView tvMore;

    public final TextView tvNotice;

    public final TextView tvTime;

    /**
     * An ImageView filled from the id tv_tips, so the tv_ prefix of the id does not mean a
     * TextView here.
     */
    public final ImageView ivTips;

    /**
     * Filled from v_divide and stored as plain View, so any view class with that id is accepted.
     */
    public final View vDivide;

    /**
     * Private, so bind is the only way to build an instance. bind checks every view argument
     * except rootView and scrollContent for null before calling it.
     */
    private WritingAnswerDetailBinding2(NestedScrollView rootView,
            TextView btnImprove, TextView btnRetry, ConstraintLayout clDetail,
            ConstraintLayout ctlBlue, ConstraintLayout ctlFailed, ConstraintLayout ctlStatus,
            GifView gfLoading, ImageView imageFive, ImageView imageEight, ImageView ivAlter,
            ImageView ivBlue, ImageView ivImprove, LinearLayout llContent,
            NestedScrollView scrollContent, TextView tvTextFourteen, ImageView ivTextSixteen,
            TextView tvTextFortyNine, TextView tvTextFiftyOne, TextView tvAnswer,
            TextView tvAnswerCount, TextView tvContent, TextView tvCopyAi, ImageView ivImproveIcon,
            TextView tvImproveMsg, TextView tvMore, TextView tvNotice, TextView tvTime,
            ImageView ivTips, View vDivide) {
        this.rootView = rootView;
        this.btnImprove = btnImprove;
        this.btnRetry = btnRetry;
        this.clDetail = clDetail;
        this.ctlBlue = ctlBlue;
        this.ctlFailed = ctlFailed;
        this.ctlStatus = ctlStatus;
        this.gfLoading = gfLoading;
        this.imageFive = imageFive;
        this.imageEight = imageEight;
        this.ivAlter = ivAlter;
        this.ivBlue = ivBlue;
        this.ivImprove = ivImprove;
        this.llContent = llContent;
        this.scrollContent = scrollContent;
        this.tvTextFourteen = tvTextFourteen;
        this.ivTextSixteen = ivTextSixteen;
        this.tvTextFortyNine = tvTextFortyNine;
        this.tvTextFiftyOne = tvTextFiftyOne;
        this.tvAnswer = tvAnswer;
        this.tvAnswerCount = tvAnswerCount;
        this.tvContent = tvContent;
        this.tvCopyAi = tvCopyAi;
        this.ivImproveIcon = ivImproveIcon;
        this.tvImproveMsg = tvImproveMsg;
        this.tvMore = tvMore;
        this.tvNotice = tvNotice;
        this.tvTime = tvTime;
        this.ivTips = ivTips;
        this.vDivide = vDivide;
    }

    /**
     * Returns the same NestedScrollView that bind received, which is also the object in
     * scrollContent.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * The inflater is told not to attach, so it returns the NestedScrollView root that bind needs.
     * When attachToParent is true, attaching is done by addView, which needs a non-null viewGroup.
     */
    public static WritingAnswerDetailBinding2 inflate(
            LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // There is no one-argument overload, so each caller must pass a parent and the attach
        // flag.
        View root = layoutInflater.inflate(R.layout.writing_answer_detail_fragment, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static WritingAnswerDetailBinding2 bind(View view) {
        // id always holds the id of the view being looked up, so the throw at the end names the
        // first missing one. For example, if the first six lookups succeed and gf_loading is
        // missing, id is R.id.gf_loading when the chain falls through.
        int id = R.id.btn_improve;
        // Lookups follow the constructor's parameter order. When several views are absent, only
        // the first in this order is reported.
        TextView btn_improve = (TextView) ViewFinder.findChildViewById(view, R.id.btn_improve);
        if (btn_improve != null) {
            id = R.id.btn_retry;
            TextView btn_retry = (TextView) ViewFinder.findChildViewById(view, R.id.btn_retry);
            if (btn_retry != null) {
                id = R.id.cl_detail;
                ConstraintLayout cl_detail = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.cl_detail);
                if (cl_detail != null) {
                    id = R.id.ctl_blue;
                    ConstraintLayout ctl_blue = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.ctl_blue);
                    if (ctl_blue != null) {
                        id = R.id.ctl_failed;
                        ConstraintLayout ctl_failed = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                R.id.ctl_failed);
                        if (ctl_failed != null) {
                            id = R.id.ctl_status;
                            ConstraintLayout ctl_status = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                    R.id.ctl_status);
                            if (ctl_status != null) {
                                id = R.id.gf_loading;
                                // The cast to GifView happens before the null check, so a view
                                // with this id of another class causes a ClassCastException, not
                                // the missing-view message.
                                GifView gf_loading = (GifView) ViewFinder.findChildViewById(view,
                                        R.id.gf_loading);
                                if (gf_loading != null) {
                                    id = R.id.imageView5;
                                    ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(view,
                                            R.id.imageView5);
                                    if (imageView5 != null) {
                                        id = R.id.imageView8;
                                        ImageView imageView8 = (ImageView) ViewFinder.findChildViewById(view,
                                                R.id.imageView8);
                                        if (imageView8 != null) {
                                            // The id iv_aliter is checked exactly as spelled. A
                                            // layout that uses a differently spelled id fails bind
                                            // here.
                                            id = R.id.iv_aliter;
                                            ImageView iv_aliter = (ImageView) ViewFinder.findChildViewById(view,
                                                    R.id.iv_aliter);
                                            if (iv_aliter != null) {
                                                id = R.id.iv_blue;
                                                ImageView iv_blue = (ImageView) ViewFinder.findChildViewById(
                                                        view, R.id.iv_blue);
                                                if (iv_blue != null) {
                                                    id = R.id.iv_improve;
                                                    ImageView iv_improve = (ImageView) ViewFinder.findChildViewById(
                                                            view, R.id.iv_improve);
                                                    if (iv_improve != null) {
                                                        id = R.id.ll_content;
                                                        LinearLayout ll_content = (LinearLayout) ViewFinder.findChildViewById(
                                                                view, R.id.ll_content);
                                                        if (ll_content != null) {
                                                            // The root is cast instead of looked up, and id is
                                                            // not changed for it. A root that is not a
                                                            // NestedScrollView throws ClassCastException here,
                                                            // after ll_content was already found, and the
                                                            // exception does not say which view was wrong.
                                                            NestedScrollView scroll_content = (NestedScrollView) view;
                                                            // id moves on past ll_content only after that view
                                                            // and the root cast have both succeeded.
                                                            id = R.id.textView14;
                                                            TextView textView14 = (TextView) ViewFinder.findChildViewById(
                                                                    view, R.id.textView14);
                                                            if (textView14 != null) {
                                                                id = R.id.textView16;
                                                                // Cast to ImageView although the id reads
                                                                // textView16. If the layout holds a TextView under
                                                                // this id, bind fails with a ClassCastException, not
                                                                // with a message naming the id.
                                                                ImageView textView16 = (ImageView) ViewFinder.findChildViewById(
                                                                        view, R.id.textView16);
                                                                if (textView16 != null) {
                                                                    id = R.id.textView49;
                                                                    TextView textView49 = (TextView) ViewFinder.findChildViewById(
                                                                            view, R.id.textView49);
                                                                    if (textView49 != null) {
                                                                        id = R.id.textView51;
                                                                        TextView textView51 = (TextView) ViewFinder.findChildViewById(
                                                                                view, R.id.textView51);
                                                                        if (textView51 != null) {
                                                                            id = R.id.tv_answer;
                                                                            TextView tv_answer = (TextView) ViewFinder.findChildViewById(
                                                                                    view, R.id.tv_answer);
                                                                            if (tv_answer != null) {
                                                                                id = R.id.tv_answer_count;
                                                                                TextView tv_answer_count = (TextView) ViewFinder.findChildViewById(
                                                                                        view, R.id.tv_answer_count);
                                                                                if (tv_answer_count != null) {
                                                                                    id = R.id.tv_content;
                                                                                    TextView tv_content = (TextView) ViewFinder.findChildViewById(
                                                                                            view, R.id.tv_content);
                                                                                    if (tv_content != null) {
                                                                                        id = R.id.tv_copy_ai;
                                                                                        TextView tv_copy_ai = (TextView) ViewFinder.findChildViewById(
                                                                                                view, R.id.tv_copy_ai);
                                                                                        if (tv_copy_ai != null) {
                                                                                            id = R.id.tv_improve;
                                                                                            // Also cast to ImageView despite the tv_ prefix. The
                                                                                            // result becomes ivImproveIcon, separate from
                                                                                            // ivImprove, which came from iv_improve.
                                                                                            ImageView tv_improve = (ImageView) ViewFinder.findChildViewById(
                                                                                                    view, R.id.tv_improve);
                                                                                            if (tv_improve !=
                                                                                                    null) {
                                                                                                id = R.id.tv_improve_msg;
                                                                                                TextView tv_improve_msg = (TextView) ViewFinder.findChildViewById(
                                                                                                        view, R.id.tv_improve_msg);
                                                                                                if (tv_improve_msg !=
                                                                                                        null) {
                                                                                                    id = R.id.tv_more;
                                                                                                    TextView tv_more = (TextView) ViewFinder.findChildViewById(
                                                                                                            view, R.id.tv_more);
                                                                                                    if (tv_more !=
                                                                                                            null) {
                                                                                                        id = R.id.tv_notice;
                                                                                                        TextView tv_notice = (TextView) ViewFinder.findChildViewById(
                                                                                                                view, R.id.tv_notice);
                                                                                                        if (tv_notice !=
                                                                                                                null) {
                                                                                                            id = R.id.tv_time;
                                                                                                            TextView tv_time = (TextView) ViewFinder.findChildViewById(
                                                                                                                    view, R.id.tv_time);
                                                                                                            if (tv_time !=
                                                                                                                    null) {
                                                                                                                id = R.id.tv_tips;
                                                                                                                // tv_tips is likewise cast to ImageView and ends up
                                                                                                                // in ivTips.
                                                                                                                ImageView tv_tips = (ImageView) ViewFinder.findChildViewById(
                                                                                                                        view, R.id.tv_tips);
                                                                                                                if (tv_tips !=
                                                                                                                        null) {
                                                                                                                    id = R.id.v_divide;
                                                                                                                    // No cast on this last lookup, so only a missing
                                                                                                                    // view, not a wrong class, can fail here.
                                                                                                                    View v_divide = ViewFinder.findChildViewById(
                                                                                                                            view, R.id.v_divide);
                                                                                                                    if (v_divide !=
                                                                                                                            null) {
                                                                                                                        // Reached only after all twenty-eight lookups
                                                                                                                        // succeed. view is passed twice, once as the root
                                                                                                                        // and once as scrollContent, so both fields point to
                                                                                                                        // the same object.
                                                                                                                        return new WritingAnswerDetailBinding2(
                                                                                                                                (NestedScrollView) view,
                                                                                                                                btn_improve,
                                                                                                                                btn_retry,
                                                                                                                                cl_detail,
                                                                                                                                ctl_blue,
                                                                                                                                ctl_failed,
                                                                                                                                ctl_status,
                                                                                                                                gf_loading,
                                                                                                                                imageView5,
                                                                                                                                imageView8,
                                                                                                                                iv_aliter,
                                                                                                                                iv_blue,
                                                                                                                                iv_improve,
                                                                                                                                ll_content,
                                                                                                                                scroll_content,
                                                                                                                                textView14,
                                                                                                                                textView16,
                                                                                                                                textView49,
                                                                                                                                textView51,
                                                                                                                                tv_answer,
                                                                                                                                tv_answer_count,
                                                                                                                                tv_content,
                                                                                                                                tv_copy_ai,
                                                                                                                                tv_improve,
                                                                                                                                tv_improve_msg,
                                                                                                                                tv_more,
                                                                                                                                tv_notice,
                                                                                                                                tv_time,
                                                                                                                                tv_tips,
                                                                                                                                v_divide);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null check that fails drops out of its nested block to this line, since each
        // successful path returns. getResourceName turns the numeric id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
