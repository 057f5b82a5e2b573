/*
 * Gives typed access to the account-deletion screen's layout: its buttons, code input, message
 * area, scroll view, notice texts and the included title bar. inflate creates the tree from the
 * layout resource and optionally adds it to a parent, then bind resolves every child by ID in a
 * fixed sequence. The included bar is turned into its own IncludeBinding before the remaining
 * lookups continue. A failed lookup leaves bind through a NullPointerException that names the
 * missing ID, and the constructor runs only after every lookup succeeded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binding for delete_account_activity, including a nested IncludeBinding for the included title
 * bar. An instance exists only when every required view was found.
 */
public final class DeleteAccountActivityBinding {
    /**
     * Private and returned unchanged by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final ConstraintLayout clInput;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView ivImage13;

    /**
     * A nested binding built from the include8 view, not the View itself; use include8.getRoot()
     * if the included container is needed.
     */
    @NonNull
    public final IncludeBinding include8;

    @NonNull
    public final LinearLayout llMsg;

    @NonNull
    public final ScrollView svDelete;

    @NonNull
    public final TextView tvAcount;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDeleted;

    /**
     * Found under ID textView11, and tvLabel19 below under textView19; the field names differ from
     * the IDs.
     */
    @NonNull
    public final TextView tvLabel11;

    @NonNull
    public final TextView tvLabel19;

    @NonNull
    public final TextView tvNoticeTip;

    @NonNull
    public final TextView tvNoticeTitle;

    /**
     * The parameters put tvLabel11 and tvLabel19 before tvAcount, unlike the field declarations.
     * bind's call is positional, so when adding a view, match this list rather than the field
     * list.
     */
    private DeleteAccountActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
            @NonNull Button btnDelete, @NonNull ConstraintLayout clInput, @NonNull EditText etCode,
            @NonNull ImageView ivImage13, @NonNull IncludeBinding include8, @NonNull LinearLayout llMsg,
            @NonNull ScrollView svDelete, @NonNull TextView tvLabel11, @NonNull TextView tvLabel19,
            @NonNull TextView tvAcount, @NonNull TextView tvCode, @NonNull TextView tvDelete,
            @NonNull TextView tvDeleted, @NonNull TextView tvNoticeTip, @NonNull TextView tvNoticeTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.clInput = clInput;
        this.etCode = etCode;
        this.ivImage13 = ivImage13;
        this.include8 = include8;
        this.llMsg = llMsg;
        this.svDelete = svDelete;
        this.tvLabel11 = tvLabel11;
        this.tvLabel19 = tvLabel19;
        this.tvAcount = tvAcount;
        this.tvCode = tvCode;
        this.tvDelete = tvDelete;
        this.tvDeleted = tvDeleted;
        this.tvNoticeTip = tvNoticeTip;
        this.tvNoticeTitle = tvNoticeTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller decides later where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params because attachToRoot is false.
        // Attaching is left to the addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.delete_account_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteAccountActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            // Lookups run in this order, and id is overwritten before each one. That is what lets
            // the code after the block report exactly which view stopped the chain.
            id = R.id.btn_back;
            Button btnBack = ViewFinder.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            Button btnDelete = ViewFinder.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.cl_input;
            ConstraintLayout clInput = ViewFinder.findChildViewById(rootView, id);
            if (clInput == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText etCode = ViewFinder.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView ivImage13 = ViewFinder.findChildViewById(rootView, id);
            if (ivImage13 == null) {
                break missingId;
            }

            // The include is found by the ID set on the include tag in the outer layout, not by an
            // ID inside the included layout.
            id = R.id.include8;
            View include8 = ViewFinder.findChildViewById(rootView, id);
            if (include8 == null) {
                break missingId;
            }
            // The include is checked only by its own ID here. Its inner views are left to
            // IncludeBinding.bind, and its exceptions pass straight out of this method instead
            // of reaching the message below.
            IncludeBinding binding_include8 = IncludeBinding.bind(include8);

            id = R.id.ll_msg;
            LinearLayout llMsg = ViewFinder.findChildViewById(rootView, id);
            if (llMsg == null) {
                break missingId;
            }

            id = R.id.sv_delete;
            ScrollView svDelete = ViewFinder.findChildViewById(rootView, id);
            if (svDelete == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView tvLabel11 = ViewFinder.findChildViewById(rootView, id);
            if (tvLabel11 == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView tvLabel19 = ViewFinder.findChildViewById(rootView, id);
            if (tvLabel19 == null) {
                break missingId;
            }

            id = R.id.tv_acount;
            TextView tvAcount = ViewFinder.findChildViewById(rootView, id);
            if (tvAcount == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = ViewFinder.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewFinder.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_deleted;
            TextView tvDeleted = ViewFinder.findChildViewById(rootView, id);
            if (tvDeleted == null) {
                break missingId;
            }

            id = R.id.tv_notice_tip;
            TextView tvNoticeTip = ViewFinder.findChildViewById(rootView, id);
            if (tvNoticeTip == null) {
                break missingId;
            }

            id = R.id.tv_notice_title;
            TextView tvNoticeTitle = ViewFinder.findChildViewById(rootView, id);
            if (tvNoticeTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the lookup order. The cast
            // to ConstraintLayout throws ClassCastException if the root is of another type, and
            // only after all seventeen children were resolved.
            return new DeleteAccountActivityBinding((ConstraintLayout) rootView, btnBack, btnDelete, clInput, etCode,
                    ivImage13, binding_include8, llMsg, svDelete, tvLabel11, tvLabel19, tvAcount, tvCode, tvDelete,
                    tvDeleted, tvNoticeTip, tvNoticeTitle);
        }
        // Reached only through a break, with id naming the failed lookup. For example, if
        // sv_delete is missing, btn_back through ll_msg were found, and the message ends with the
        // name for sv_delete.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
