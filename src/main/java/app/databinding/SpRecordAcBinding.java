/*
 * Binds the sp_record_ac layout under a ConstraintLayout root into typed fields, including two
 * nested bindings. inR is a SmartListBinding and include5 is an IncludeBinding. Both inflate
 * overloads end in bind, which checks ids in a fixed order and builds each nested binding as soon
 * as its include root is found. If a lookup returns null, bind throws a NullPointerException
 * naming that id, and no instance is created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class SpRecordAcBinding {
    @NonNull
    public final Button btnSure;

    @NonNull
    public final ConstraintLayout clBtn;

    @NonNull
    public final ConstraintLayout clNew;

    /**
     * A nested binding built by SmartListBinding.bind from the view with id in_r. Reach that
     * include's children through this object.
     */
    @NonNull
    public final SmartListBinding inR;

    @NonNull
    public final IncludeBinding include5;

    @NonNull
    public final ConstraintLayout llTop;

    /**
     * Private and returned by getRoot. It is declared after the public fields, but the constructor
     * still assigns it first.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCreate;

    private SpRecordAcBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSure, @NonNull ConstraintLayout clBtn, @NonNull ConstraintLayout clNew, @NonNull SmartListBinding inR, @NonNull IncludeBinding include5, @NonNull ConstraintLayout llTop, @NonNull TextView tvCreate) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.clBtn = clBtn;
        this.clNew = clNew;
        this.inR = inR;
        this.include5 = include5;
        this.llTop = llTop;
        this.tvCreate = tvCreate;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpRecordAcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpRecordAcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.sp_record_ac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpRecordAcBinding bind(@NonNull View rootView) {
        // Assigned only after include5 is found, so every path to the constructor has set it.
        IncludeBinding titleBarBinding2Bind;
        // id follows the current lookup, so the throw names the first missing view. For example,
        // if btn_sure and cl_btn exist but cl_new does not, the message names cl_new.
        int id = R.id.btn_sure;
        Button btnSure = (Button) ViewFinder.findView(rootView, id);
        if (btnSure != null) {
            id = R.id.cl_btn;
            ConstraintLayout clBtn = (ConstraintLayout) ViewFinder.findView(rootView, id);
            if (clBtn != null) {
                id = R.id.cl_new;
                ConstraintLayout clNew = (ConstraintLayout) ViewFinder.findView(rootView, id);
                if (clNew != null) {
                    id = R.id.in_r;
                    View viewInR = ViewFinder.findView(rootView, id);
                    if (viewInR != null) {
                        // Built before include5, ll_top and tv_create are checked, so this nested
                        // binding exists even if one of those later lookups fails.
                        SmartListBinding smartListBindingBind = SmartListBinding.bind(viewInR);
                        id = R.id.include5;
                        View viewInclude5 = ViewFinder.findView(rootView, id);
                        if (viewInclude5 != null) {
                            // The second nested binding, built before ll_top and tv_create are
                            // checked.
                            titleBarBinding2Bind = IncludeBinding.bind(viewInclude5);
                            id = R.id.ll_top;
                            ConstraintLayout llTop = (ConstraintLayout) ViewFinder.findView(rootView, id);
                            if (llTop != null) {
                                id = R.id.tv_create;
                                TextView tvCreate = (TextView) ViewFinder.findView(rootView, id);
                                if (tvCreate != null) {
                                    // Reached only when all seven lookups returned non-null. The
                                    // cast requires the root to be a ConstraintLayout.
                                    return new SpRecordAcBinding((ConstraintLayout) rootView, btnSure, clBtn, clNew, smartListBindingBind, titleBarBinding2Bind, llTop, tvCreate);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resource name of the first id whose lookup returned null. Ids after it are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
