/*
 * Binds the reading_select_input_fragment layout into typed fields under a ConstraintLayout root.
 * inBase is a nested NameDescBinding, and rvQues has the custom RecycleViewScroll type. Both
 * inflate overloads end in bind, which checks in_base first, then the plain views in a fixed
 * order. It throws a NullPointerException naming the first id whose lookup returned null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class ReadingSelectInputFragmentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding built by NameDescBinding.bind from the view with id in_base. Reach that
     * include's children through this object.
     */
    @NonNull
    public final NameDescBinding inBase;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Cast to RecycleViewScroll in bind, so the layout must declare this id with that type or a
     * subtype.
     */
    @NonNull
    public final RecycleViewScroll rvQues;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * viewB and viewD are kept as plain View because bind does not cast them.
     */
    @NonNull
    public final View viewB;

    @NonNull
    public final View viewD;

    private ReadingSelectInputFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull NameDescBinding inBase, @NonNull LinearLayout llContent, @NonNull RecycleViewScroll rvQues, @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull View viewB, @NonNull View viewD) {
        this.rootView = rootView;
        this.inBase = inBase;
        this.llContent = llContent;
        this.rvQues = rvQues;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewB = viewB;
        this.viewD = viewD;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReadingSelectInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadingSelectInputFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.reading_select_input_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadingSelectInputFragmentBinding bind(@NonNull View rootView) {
        // Assigned only after in_base is found, so it is set on every path that reaches the
        // constructor.
        NameDescBinding nameDescBindingBind;
        int id = R.id.in_base;
        // in_base is the first id checked, so NameDescBinding.bind runs before any other lookup.
        // If in_base is missing, the message names it and nothing else is checked.
        View viewInBase = ViewFinder.findView(rootView, id);
        if (viewInBase != null) {
            nameDescBindingBind = NameDescBinding.bind(viewInBase);
            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) ViewFinder.findView(rootView, id);
            if (llContent != null) {
                id = R.id.rv_ques;
                // A view with this id of another type makes the cast throw ClassCastException
                // instead of the missing-view exception.
                RecycleViewScroll rvQues = (RecycleViewScroll) ViewFinder.findView(rootView, id);
                if (rvQues != null) {
                    id = R.id.tv_content;
                    TextView tvContent = (TextView) ViewFinder.findView(rootView, id);
                    if (tvContent != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
                        if (tvTitle != null) {
                            id = R.id.view_b;
                            View viewB = ViewFinder.findView(rootView, id);
                            if (viewB != null) {
                                id = R.id.view_d;
                                View viewD = ViewFinder.findView(rootView, id);
                                if (viewD != null) {
                                    // Reached only when all seven lookups returned non-null. The
                                    // root must be a ConstraintLayout for the cast to succeed.
                                    return new ReadingSelectInputFragmentBinding((ConstraintLayout) rootView, nameDescBindingBind, llContent, rvQues, tvContent, tvTitle, viewB, viewD);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id that returned null. For example, if everything up to tv_title was
        // found, the message names view_b.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
