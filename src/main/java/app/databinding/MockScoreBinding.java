/*
 * Holds typed references to the views of the mock_score_activity layout. These include an
 * AppBarLayout and a CoordinatorLayout, a RecyclerView, a CircleProgressBar, a GifView and a
 * nested title bar binding. Creation always runs through bind: the inflate overloads inflate
 * mock_score_activity and hand its root to bind. Bind looks up each required child and the
 * included title bar in a fixed order, then passes them to the private constructor. Any missing id
 * stops the process with an exception naming that id, so a returned binding always has every field
 * filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;
import com.dratevex.ielts.weight.CircleProgressBar;
import com.cunoraz.gifview.library.GifView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The private constructor only stores references, so the non-null annotations hold only because
 * bind checks each lookup before constructing.
 */
public final class MockScoreBinding {
    /**
     * Exposed through getRoot. It is the view handed to bind, cast to ConstraintLayout, not a
     * child found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout ablContent;

    /**
     * Bound as a TextView even though its id starts with btn. A Button in the layout would still
     * pass the cast in bind, because Button extends TextView.
     */
    @NonNull
    public final TextView btnOperate;

    /**
     * The cast in bind requires a CoordinatorLayout or a subclass at cdl_content.
     */
    @NonNull
    public final CoordinatorLayout cdlContent;

    @NonNull
    public final ConstraintLayout clLoading;

    @NonNull
    public final ConstraintLayout clScore;

    @NonNull
    public final ConstraintLayout clStatus;

    @NonNull
    public final ConstraintLayout constraintLayout9;

    @NonNull
    public final CircleProgressBar cpbContent;

    /**
     * Typed as GifView from the com.cunoraz.gifview library, so the layout must declare that class
     * or a subclass at gf_loading for the cast in bind to succeed.
     */
    @NonNull
    public final GifView gfLoading;

    /**
     * The numbered image and text views keep their layout ids unchanged as field names. Each field
     * matches exactly one id in bind, and the numbers are not consecutive: there is no imageView37
     * or imageView40.
     */
    @NonNull
    public final ImageView imageView36;

    @NonNull
    public final ImageView imageView38;

    @NonNull
    public final ImageView imageView39;

    @NonNull
    public final ImageView imageView41;

    @NonNull
    public final ImageView imageView42;

    @NonNull
    public final ImageView imageView43;

    @NonNull
    public final ImageView imageView44;

    /**
     * Holds the nested binding built from the view with R.id.inc_top, not the raw included view.
     */
    @NonNull
    public final TitleBarBinding3 incTop;

    @NonNull
    public final ImageView ivLoadingBg;

    /**
     * Bound from R.id.iv_p_b; the field name drops the underscores.
     */
    @NonNull
    public final ImageView ivPB;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView textView47;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvMockName;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTime;

    /**
     * Bound as a plain View, so any view type at v_null passes without a cast.
     */
    @NonNull
    public final View vNull;

    /**
     * Stores its arguments only. It runs no lookups and no null checks of its own.
     */
    private MockScoreBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout ablContent,
            @NonNull TextView btnOperate, @NonNull CoordinatorLayout cdlContent,
            @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout clScore,
            @NonNull ConstraintLayout clStatus, @NonNull ConstraintLayout constraintLayout9,
            @NonNull CircleProgressBar cpbContent, @NonNull GifView gfLoading,
            @NonNull ImageView imageView36, @NonNull ImageView imageView38,
            @NonNull ImageView imageView39, @NonNull ImageView imageView41,
            @NonNull ImageView imageView42, @NonNull ImageView imageView43,
            @NonNull ImageView imageView44, @NonNull TitleBarBinding3 incTop,
            @NonNull ImageView ivLoadingBg, @NonNull ImageView ivPB,
            @NonNull RecyclerView rvContent, @NonNull TextView textView47,
            @NonNull TextView tvContent, @NonNull TextView tvMockName, @NonNull TextView tvScore,
            @NonNull TextView tvTime, @NonNull View vNull) {
        this.rootView = rootView;
        this.ablContent = ablContent;
        this.btnOperate = btnOperate;
        this.cdlContent = cdlContent;
        this.clLoading = clLoading;
        this.clScore = clScore;
        this.clStatus = clStatus;
        this.constraintLayout9 = constraintLayout9;
        this.cpbContent = cpbContent;
        this.gfLoading = gfLoading;
        this.imageView36 = imageView36;
        this.imageView38 = imageView38;
        this.imageView39 = imageView39;
        this.imageView41 = imageView41;
        this.imageView42 = imageView42;
        this.imageView43 = imageView43;
        this.imageView44 = imageView44;
        this.incTop = incTop;
        this.ivLoadingBg = ivLoadingBg;
        this.ivPB = ivPB;
        this.rvContent = rvContent;
        this.textView47 = textView47;
        this.tvContent = tvContent;
        this.tvMockName = tvMockName;
        this.tvScore = tvScore;
        this.tvTime = tvTime;
        this.vNull = vNull;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MockScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent layout parameters and stays
        // detached until the caller adds getRoot to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MockScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than the
        // parent, which bind needs as its rootView. A non-null parent still shapes the root's
        // layout parameters.
        View root = inflater.inflate(R.layout.mock_score_activity, parent, false);
        // Attaching happens by hand, so a true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads converge here, so a layout that lacks a required id fails the
        // same way as a direct bind call.
        return bind(root);
    }

    @NonNull
    public static MockScoreBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it still names the view whose lookup
        // returned null.
        int id;
        // Each failed lookup breaks to the error path after this labelled block. The block itself
        // always ends in a return, so successful binding never reaches that path. The label and
        // the later String local share a name, which Java permits.
        missingId: {
            id = R.id.abl_content;
            // findChildViewById searches rootView's children and their descendants and returns
            // null when no view has the id. A view of the wrong type raises ClassCastException at
            // the cast instead.
            AppBarLayout ablContent = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (ablContent == null) {
                break missingId;
            }

            id = R.id.btn_operate;
            TextView btnOperate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnOperate == null) {
                break missingId;
            }

            id = R.id.cdl_content;
            CoordinatorLayout cdlContent = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (cdlContent == null) {
                break missingId;
            }

            id = R.id.cl_loading;
            ConstraintLayout clLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clLoading == null) {
                break missingId;
            }

            id = R.id.cl_score;
            ConstraintLayout clScore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clScore == null) {
                break missingId;
            }

            id = R.id.cl_status;
            ConstraintLayout clStatus = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clStatus == null) {
                break missingId;
            }

            id = R.id.constraintLayout9;
            ConstraintLayout constraintLayout9 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout9 == null) {
                break missingId;
            }

            id = R.id.cpb_content;
            CircleProgressBar cpbContent = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (cpbContent == null) {
                break missingId;
            }

            id = R.id.gf_loading;
            GifView gfLoading = (GifView) ViewBindings.findChildViewById(rootView, id);
            if (gfLoading == null) {
                break missingId;
            }

            id = R.id.imageView36;
            ImageView imageView36 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView36 == null) {
                break missingId;
            }

            id = R.id.imageView38;
            ImageView imageView38 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView38 == null) {
                break missingId;
            }

            id = R.id.imageView39;
            ImageView imageView39 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView39 == null) {
                break missingId;
            }

            id = R.id.imageView41;
            ImageView imageView41 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView41 == null) {
                break missingId;
            }

            id = R.id.imageView42;
            ImageView imageView42 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView42 == null) {
                break missingId;
            }

            id = R.id.imageView43;
            ImageView imageView43 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView43 == null) {
                break missingId;
            }

            id = R.id.imageView44;
            ImageView imageView44 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView44 == null) {
                break missingId;
            }

            id = R.id.inc_top;
            // Kept as a plain View because only its presence is checked; its contents are resolved
            // by TitleBarBinding3.
            View incTop = ViewBindings.findChildViewById(rootView, id);
            if (incTop == null) {
                break missingId;
            }
            // Called only after the null check, so TitleBarBinding3.bind always receives a found
            // view. An exception from inside it propagates out of this method directly.
            TitleBarBinding3 binding_incTop = TitleBarBinding3.bind(incTop);

            id = R.id.iv_loading_bg;
            ImageView ivLoadingBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingBg == null) {
                break missingId;
            }

            id = R.id.iv_p_b;
            ImageView ivPB = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPB == null) {
                break missingId;
            }

            id = R.id.rv_content;
            // Only the RecyclerView itself is bound; bind sets no adapter or layout manager on it.
            RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.textView47;
            TextView textView47 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView47 == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_mock_name;
            TextView tvMockName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMockName == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.v_null;
            View vNull = ViewBindings.findChildViewById(rootView, id);
            if (vNull == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root cast assumes
            // mock_score_activity's top element is a ConstraintLayout; any other root type raises
            // ClassCastException here.
            return new MockScoreBinding((ConstraintLayout) rootView, ablContent, btnOperate,
                    cdlContent, clLoading, clScore, clStatus, constraintLayout9, cpbContent,
                    gfLoading, imageView36, imageView38, imageView39, imageView41, imageView42,
                    imageView43, imageView44, binding_incTop, ivLoadingBg, ivPB, rvContent,
                    textView47, tvContent, tvMockName, tvScore, tvTime, vNull);
        }
        // Example: if abl_content, btn_operate and cdl_content are found but cl_loading is
        // missing, id holds R.id.cl_loading. getResourceName expands it to its full
        // package:type/entry name, and the message names cl_loading. An id unknown to the
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null gives callers a simple rule: bind and both inflate
        // overloads either return a binding with every field set or fail here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
