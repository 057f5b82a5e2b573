/*
 * Binds the reading_list_activity layout: an included header bound through IncludeBinding, an
 * image, a segment tab layout and a ViewPager. All of them are reachable as fields once bind
 * succeeds. The one-argument inflate builds the tree with no parent, while the three-argument form
 * may attach it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySegmentTablayout;

import views.ViewFinder;

public final class ReadingListActivityBinding {
    private final ConstraintLayout rootView;

    /**
     * Built from the view with id include3.
     */
    public final IncludeBinding include;

    public final ImageView iv;

    /**
     * Cast to MySegmentTablayout, so a view of another tab type under stl_content fails with
     * ClassCastException.
     */
    public final MySegmentTablayout stlContent;

    public final ViewPager vpContent;

    private ReadingListActivityBinding(ConstraintLayout rootView,
            IncludeBinding include, ImageView iv,
            MySegmentTablayout stlContent, ViewPager vpContent) {
        this.rootView = rootView;
        this.include = include;
        this.iv = iv;
        this.stlContent = stlContent;
        this.vpContent = vpContent;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReadingListActivityBinding bind(View rootView) {
        // Any missing view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.include3;
            // The included view stays a plain View and goes to IncludeBinding.bind; an exception
            // thrown inside that call propagates directly instead of going through the missingId
            // path.
            View include3 = ViewFinder.find(rootView, id);
            if (include3 == null) {
                break missingId;
            }
            IncludeBinding binding_include = IncludeBinding.bind(include3);

            id = R.id.iv;
            ImageView iv = (ImageView) ViewFinder.find(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.stl_content;
            MySegmentTablayout stlContent = (MySegmentTablayout) ViewFinder.find(rootView, id);
            if (stlContent == null) {
                break missingId;
            }

            id = R.id.vp_content;
            ViewPager vpContent = (ViewPager) ViewFinder.find(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            return new ReadingListActivityBinding((ConstraintLayout) rootView, binding_include, iv,
                    stlContent, vpContent);
        }
        // id still holds the failed lookup's id, for example R.id.vp_content when only the
        // ViewPager is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is harmless here because attachToParent is false, so addView is never reached.
     */
    public static ReadingListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReadingListActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reading_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
