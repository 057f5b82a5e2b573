/*
 * Binds the mock_answer_detail_activity layout into sixteen typed fields under a ConstraintLayout
 * root. One field, include5, is a nested IncludeBinding rather than a view. Both inflate overloads
 * end in bind, which looks up each id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. The nested binding is built as soon as its include root is found,
 * before the remaining views are checked. Instances are created only through bind, and every field
 * is final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class MockAnswerDetailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPrac;

    @NonNull
    public final ConstraintLayout clAnswer;

    @NonNull
    public final ConstraintLayout conCont;

    @NonNull
    public final ConstraintLayout constraintLayout4;

    /**
     * A nested binding built by IncludeBinding.bind from the view with id include5. Views inside
     * that include are reached through include5's own fields, not through fields of this class.
     */
    @NonNull
    public final IncludeBinding include5;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ConstraintLayout llTop;

    @NonNull
    public final SeekBar sbRedio;

    @NonNull
    public final TextView tvAudioTimes;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTopicName;

    @NonNull
    public final TextView tvYourAnswer;

    /**
     * Private so that only bind creates instances after every lookup has succeeded. The order of
     * arguments here must match the order used in the call inside bind.
     */
    private MockAnswerDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPrac, @NonNull ConstraintLayout clAnswer, @NonNull ConstraintLayout conCont, @NonNull ConstraintLayout constraintLayout4, @NonNull IncludeBinding include5, @NonNull ImageView ivPlay, @NonNull ImageView ivStatus, @NonNull ConstraintLayout llTop, @NonNull SeekBar sbRedio, @NonNull TextView tvAudioTimes, @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvScore, @NonNull TextView tvTime, @NonNull TextView tvTopicName, @NonNull TextView tvYourAnswer) {
        this.rootView = rootView;
        this.btnPrac = btnPrac;
        this.clAnswer = clAnswer;
        this.conCont = conCont;
        this.constraintLayout4 = constraintLayout4;
        this.include5 = include5;
        this.ivPlay = ivPlay;
        this.ivStatus = ivStatus;
        this.llTop = llTop;
        this.sbRedio = sbRedio;
        this.tvAudioTimes = tvAudioTimes;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvScore = tvScore;
        this.tvTime = tvTime;
        this.tvTopicName = tvTopicName;
        this.tvYourAnswer = tvYourAnswer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MockAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the caller must place getRoot() into a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MockAnswerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the root itself is returned, then attaches by hand. This requires
        // parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.mock_answer_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MockAnswerDetailBinding bind(@NonNull View rootView) {
        // Declared before the lookups and assigned only once include5 is found. Every path that
        // reaches the constructor has set it.
        IncludeBinding titleBarBinding2Bind;
        // id always tracks the current lookup. When any lookup returns null, the nested ifs fall
        // through to the throw with id still on the failed view. For example, if the first four
        // views are found but include5 is not, the message names include5.
        int id = R.id.btn_prac;
        Button btnPrac = (Button) ViewFinder.findView(rootView, id);
        if (btnPrac != null) {
            id = R.id.cl_answer;
            ConstraintLayout clAnswer = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clAnswer != null) {
                id = R.id.con_cont;
                ConstraintLayout conCont = (ConstraintLayout) ViewFinder.findView(rootView, id);
                if (conCont != null) {
                    id = R.id.constraintLayout4;
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.findView(rootView, id);
                    if (constraintLayout4 != null) {
                        id = R.id.include5;
                        // Looked up as a plain View because only its children are needed.
                        // IncludeBinding binds those children, not this method.
                        View viewInclude5 = ViewFinder.findView(rootView, id);
                        if (viewInclude5 != null) {
                            // Runs right after include5 is found and before iv_play and the later
                            // ids are checked. The nested binding is therefore built even if a
                            // later lookup fails and the method throws.
                            titleBarBinding2Bind = IncludeBinding.bind(viewInclude5);
                            id = R.id.iv_play;
                            ImageView ivPlay = (ImageView) ViewFinder.findView(rootView, id);
                            if (ivPlay != null) {
                                id = R.id.iv_status;
                                ImageView ivStatus = (ImageView) ViewFinder.findView(rootView, id);
                                if (ivStatus != null) {
                                    id = R.id.ll_top;
                                    ConstraintLayout llTop = (ConstraintLayout) ViewFinder.findView(rootView, id);
                                    if (llTop != null) {
                                        id = R.id.sb_redio;
                                        SeekBar sbRedio = (SeekBar) ViewFinder.findView(rootView, id);
                                        if (sbRedio != null) {
                                            id = R.id.tv_audio_times;
                                            TextView tvAudioTimes = (TextView) ViewFinder.findView(rootView, id);
                                            if (tvAudioTimes != null) {
                                                id = R.id.tv_content;
                                                TextView tvContent = (TextView) ViewFinder.findView(rootView, id);
                                                if (tvContent != null) {
                                                    id = R.id.tv_date;
                                                    TextView tvDate = (TextView) ViewFinder.findView(rootView, id);
                                                    if (tvDate != null) {
                                                        id = R.id.tv_score;
                                                        TextView tvScore = (TextView) ViewFinder.findView(rootView, id);
                                                        if (tvScore != null) {
                                                            id = R.id.tv_time;
                                                            TextView tvTime = (TextView) ViewFinder.findView(rootView, id);
                                                            if (tvTime != null) {
                                                                id = R.id.tv_topic_name;
                                                                TextView tvTopicName = (TextView) ViewFinder.findView(rootView, id);
                                                                if (tvTopicName != null) {
                                                                    id = R.id.tv_your_answer;
                                                                    TextView tvYourAnswer = (TextView) ViewFinder.findView(rootView, id);
                                                                    if (tvYourAnswer != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // non-null. The cast requires the bound root to be a
                                                                        // ConstraintLayout; otherwise ClassCastException is
                                                                        // thrown here.
                                                                        return new MockAnswerDetailBinding((ConstraintLayout) rootView, btnPrac, clAnswer, conCont, constraintLayout4, titleBarBinding2Bind, ivPlay, ivStatus, llTop, sbRedio, tvAudioTimes, tvContent, tvDate, tvScore, tvTime, tvTopicName, tvYourAnswer);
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
        // Gives the resource name of the first id that returned null. Later ids are never checked,
        // so at most one missing view is reported per call.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
