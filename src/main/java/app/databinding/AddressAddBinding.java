/*
 * Holds typed references to the views of the sp_address_add_ac layout, so callers use fields
 * instead of repeated lookups. Callers get an instance from an inflate overload, which inflates
 * the layout and hands its root to bind, or they call bind on a root they already have. bind looks
 * up the child views one at a time in a fixed order. On the first one it cannot find, it throws a
 * NullPointerException that names that view's id. Otherwise it builds the object through the
 * private constructor. Every field is final, so an instance does not change after bind returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MyEditText;

import views.ViewFinder;

public final class AddressAddBinding {
    /**
     * The View given to bind, cast to ConstraintLayout. It is kept private and handed out only
     * through getRoot, so that View must be a ConstraintLayout or bind fails with a
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final Button btnSure;

    public final ConstraintLayout clInfo;

    /**
     * Filled from the view with id constraintLayout2, not from an id that matches this field's
     * name.
     */
    public final ConstraintLayout layoutSecond;

    public final MyEditText etCity;

    public final MyEditText etName;

    /**
     * A nested binding that IncludeBinding.bind builds from the view with id include5, so the
     * views inside that block are reached through this object's fields rather than through this
     * class.
     */
    public final IncludeBinding includeInfo;

    public final ConstraintLayout llTop;

    /**
     * Filled from tv_address_t. tvDateTitle and tvTypeTitle below are filled the same way from
     * tv_date_t and tv_type_t, so a field's name does not match its id.
     */
    public final TextView tvAddressTitle;

    public final TextView tvDateTitle;

    public final TextView tvExam;

    public final TextView tvTypeTitle;

    public final View view1;

    public final View view2;

    /**
     * Only bind calls this, and only after every argument except rootView has passed its null
     * check, so none of the public view fields of a built instance is null.
     */
    private AddressAddBinding(ConstraintLayout rootView, Button btnSure,
            ConstraintLayout clInfo, ConstraintLayout layoutSecond, MyEditText etCity,
            MyEditText etName, IncludeBinding includeInfo, ConstraintLayout llTop,
            TextView tvAddressTitle, TextView tvDateTitle, TextView tvExam, TextView tvTypeTitle,
            View view1, View view2) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.clInfo = clInfo;
        this.layoutSecond = layoutSecond;
        this.etCity = etCity;
        this.etName = etName;
        this.includeInfo = includeInfo;
        this.llTop = llTop;
        this.tvAddressTitle = tvAddressTitle;
        this.tvDateTitle = tvDateTitle;
        this.tvExam = tvExam;
        this.tvTypeTitle = tvTypeTitle;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Returns exactly the View that bind received. After inflate, that is the freshly inflated
     * layout root, and it is the view a caller adds or shows.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Gives the inflater no parent, so the caller must decide where the returned root goes and how
     * it is laid out.
     */
    public static AddressAddBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AddressAddBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while telling the inflater not to attach still lets viewGroup shape
        // the root's layout params. It also makes the call return the layout root itself rather
        // than viewGroup.
        View root = layoutInflater.inflate(R.layout.sp_address_add_ac, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null. The one-argument overload always passes false.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static AddressAddBinding bind(View view) {
        // id is set to each view's id just before that view is looked up, so when a check fails
        // the exception names exactly that view. For example, if btn_sure and cl_info are found
        // but constraintLayout2 is not, the chain falls through with id equal to
        // R.id.constraintLayout2.
        int id = R.id.btn_sure;
        Button btn_sure = (Button) ViewFinder.findChildViewById(view, R.id.btn_sure);
        if (btn_sure != null) {
            id = R.id.cl_info;
            ConstraintLayout cl_info = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.cl_info);
            if (cl_info != null) {
                id = R.id.constraintLayout2;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view,
                        R.id.constraintLayout2);
                if (constraintLayout2 != null) {
                    id = R.id.et_city;
                    MyEditText et_city = (MyEditText) ViewFinder.findChildViewById(view, R.id.et_city);
                    if (et_city != null) {
                        id = R.id.et_name;
                        MyEditText et_name = (MyEditText) ViewFinder.findChildViewById(view, R.id.et_name);
                        if (et_name != null) {
                            id = R.id.include5;
                            View include5 = ViewFinder.findChildViewById(view, R.id.include5);
                            if (include5 != null) {
                                // Anything IncludeBinding.bind throws is not caught here, so
                                // such a failure is not reported through id.
                                IncludeBinding bind = IncludeBinding.bind(include5);
                                id = R.id.ll_top;
                                ConstraintLayout ll_top = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                        R.id.ll_top);
                                if (ll_top != null) {
                                    id = R.id.tv_address_t;
                                    TextView tv_address_t = (TextView) ViewFinder.findChildViewById(view,
                                            R.id.tv_address_t);
                                    if (tv_address_t != null) {
                                        id = R.id.tv_date_t;
                                        TextView tv_date_t = (TextView) ViewFinder.findChildViewById(view,
                                                R.id.tv_date_t);
                                        if (tv_date_t != null) {
                                            id = R.id.tv_exam;
                                            TextView tv_exam = (TextView) ViewFinder.findChildViewById(view,
                                                    R.id.tv_exam);
                                            if (tv_exam != null) {
                                                id = R.id.tv_type_t;
                                                TextView tv_type_t = (TextView) ViewFinder.findChildViewById(
                                                        view, R.id.tv_type_t);
                                                if (tv_type_t != null) {
                                                    id = R.id.view_1;
                                                    View view_1 = ViewFinder.findChildViewById(view,
                                                            R.id.view_1);
                                                    if (view_1 != null) {
                                                        id = R.id.view_2;
                                                        View view_2 = ViewFinder.findChildViewById(
                                                                view, R.id.view_2);
                                                        if (view_2 != null) {
                                                            // Reached only when all twelve lookups found their
                                                            // views. The cast of the root is the last step that
                                                            // can still fail, with a ClassCastException instead
                                                            // of the message below.
                                                            return new AddressAddBinding(
                                                                    (ConstraintLayout) view,
                                                                    btn_sure, cl_info,
                                                                    constraintLayout2, et_city,
                                                                    et_name, bind, ll_top,
                                                                    tv_address_t, tv_date_t,
                                                                    tv_exam, tv_type_t, view_1,
                                                                    view_2);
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
        // Reached only when some lookup returned null, because each fully successful branch
        // returns above. getResourceName turns the numeric id into its full resource name for the
        // message, so the error reads as a name rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }
}
