/*
 * Gives typed access to the views of the report screen's layout. inflate builds the view tree from
 * the layout resource, adds it to a parent if asked, and hands the root to bind. bind looks up
 * each required child by ID in a fixed order and delegates the included bar to
 * IncludeBinding.bind. Only after all of that does it call the private constructor, so a caller
 * never sees a partly filled instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.FixGridLayoutV2;

import views.ViewFinder;

/**
 * Binding for ai_report_activity, including a nested IncludeBinding for the included title bar.
 * Every field is non-null once bind returns.
 */
public final class AiReportActivityBinding {
    /**
     * Kept private and reached only through getRoot; bind fills it with the very view it was
     * given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSure;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final FixGridLayoutV2 fglContent;

    @NonNull
    public final ImageView ivImage47;

    @NonNull
    public final ImageView ivImage48;

    /**
     * Filled from the view with ID constraintLayout2, not from an ID matching this field's name.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView tvType;

    /**
     * Holds a nested binding rather than a View, so the included bar's children are reached
     * through it.
     */
    @NonNull
    public final IncludeBinding includeBar;

    /**
     * Parameter order differs from field order (llContainer is fourth here, includeBar ninth). The
     * call in bind passes arguments by position, so a new view must be added at the same position
     * in both places.
     */
    private AiReportActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnSure, @NonNull LinearLayout llContainer, @NonNull EditText etContent,
            @NonNull FixGridLayoutV2 fglContent, @NonNull ImageView ivImage47, @NonNull ImageView ivImage48,
            @NonNull IncludeBinding includeBar, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.etContent = etContent;
        this.fglContent = fglContent;
        this.ivImage47 = ivImage47;
        this.ivImage48 = ivImage48;
        this.llContainer = llContainer;
        this.tvType = tvType;
        this.includeBar = includeBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not turned into layout params
        // until it is placed in some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. The
        // addView below does the attaching, and when attachToParent is true a null parent makes
        // that call throw a NullPointerException.
        View root = inflater.inflate(R.layout.ai_report_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiReportActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewFinder.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_sure;
            TextView btnSure = ViewFinder.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            LinearLayout llContainer = ViewFinder.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = ViewFinder.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.fgl_content;
            FixGridLayoutV2 fglContent = ViewFinder.findChildViewById(rootView, id);
            if (fglContent == null) {
                break missingId;
            }

            id = R.id.imageView47;
            ImageView ivImage47 = ViewFinder.findChildViewById(rootView, id);
            if (ivImage47 == null) {
                break missingId;
            }

            id = R.id.imageView48;
            ImageView ivImage48 = ViewFinder.findChildViewById(rootView, id);
            if (ivImage48 == null) {
                break missingId;
            }

            // id is assigned inside the argument, so it still names include14 when this lookup
            // returns null and the break is taken.
            View includeBar = ViewFinder.findChildViewById(rootView, id = R.id.include14);
            if (includeBar == null) {
                break missingId;
            }
            // Only the include's root ID is checked above. Its inner views are left to
            // IncludeBinding.bind, whose exceptions pass straight out of this method.
            IncludeBinding binding_includeBar = IncludeBinding.bind(includeBar);

            id = R.id.tv_type;
            TextView tvType = ViewFinder.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The cast runs after every lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException only once all children were found.
            return new AiReportActivityBinding((ConstraintLayout) rootView, btnCancel, btnSure, llContainer, etContent,
                    fglContent, ivImage47, ivImage48, binding_includeBar, tvType);
        }
        // id still holds the last ID tried, which is the missing one. For example, if btn_sure is
        // absent, the message ends with its full resource name in package:id/btn_sure form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
