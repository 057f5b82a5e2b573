/*
 * Binds the sp_ques_choice_ac layout into typed fields: a confirm text view, two ConstraintLayout
 * containers, an included header wrapped in IncludeBinding, and views of the MyScrollerView and
 * RecycleViewScroll types. inflate creates the tree, and bind resolves each id in order, returning
 * the binding or throwing with the first missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class SpQuesChoiceAcBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as TextView, so any TextView subclass under btn_sure passes the cast.
     */
    public final TextView btnSure;

    /**
     * Filled from R.id.constraintLayout2.
     */
    public final ConstraintLayout layoutContent;

    /**
     * Filled from R.id.include5 through IncludeBinding.bind.
     */
    public final IncludeBinding include;

    public final ConstraintLayout llTop;

    public final MyScrollerView msvContent;

    public final RecycleViewScroll rvContent;

    private SpQuesChoiceAcBinding(ConstraintLayout rootView, TextView btnSure,
            ConstraintLayout layoutContent, IncludeBinding include,
            ConstraintLayout llTop, MyScrollerView msvContent,
            RecycleViewScroll rvContent) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.layoutContent = layoutContent;
        this.include = include;
        this.llTop = llTop;
        this.msvContent = msvContent;
        this.rvContent = rvContent;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SpQuesChoiceAcBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.btn_sure;
            TextView btnSure = (TextView) ViewFinder.find(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout layoutContent = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.include5;
            // The include is checked for null before IncludeBinding.bind runs, so that call
            // receives a non-null view.
            View include5 = ViewFinder.find(rootView, id);
            if (include5 == null) {
                break missingId;
            }
            // If ll_top or a later view is missing, this IncludeBinding is built and then
            // discarded when the block breaks.
            IncludeBinding binding_include = IncludeBinding.bind(include5);

            id = R.id.ll_top;
            ConstraintLayout llTop = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.msv_content;
            MyScrollerView msvContent = (MyScrollerView) ViewFinder.find(rootView, id);
            if (msvContent == null) {
                break missingId;
            }

            id = R.id.rv_content;
            // The cast targets RecycleViewScroll, so the layout must declare that class or a
            // subclass under rv_content.
            RecycleViewScroll rvContent = (RecycleViewScroll) ViewFinder.find(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            return new SpQuesChoiceAcBinding((ConstraintLayout) rootView, btnSure, layoutContent,
                    binding_include, llTop, msvContent, rvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same as inflate(inflater, null, false); the null parent is never touched.
     */
    public static SpQuesChoiceAcBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpQuesChoiceAcBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sp_ques_choice_ac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
