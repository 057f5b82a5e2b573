/*
 * Static lookups for view bindings, in which findView, findViewById and find all delegate to
 * findChildViewById and so behave identically. That method calls ViewBindings.findChildViewById,
 * casts the match to the caller's T, and returns null when nothing has the id.
 */
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Binding 类查找子 View 的入口，几个方法名都在 rootView 的子 View 中按 id 查找
 */
public class ViewFinder {

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
