/*
 * Maps the activity_main layout to the home frame, an unread indicator image, the bottom
 * navigation view and a view named vCircl. The root is kept twice: privately as rootView and
 * publicly as constraintRoot. inflate builds the tree and passes its root to bind, which checks
 * the four child IDs in order. A binding comes back only when all four are found; the first absent
 * one ends in an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import views.ViewFinder;

public final class MainActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final FrameLayout flHome;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final View vCircl;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull FrameLayout flHome,
      @NonNull ImageView ivUnread, @NonNull BottomNavigationView navView, @NonNull View vCircl) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.flHome = flHome;
    this.ivUnread = ivUnread;
    this.navView = navView;
    this.vCircl = vCircl;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The root itself is exposed as constraintRoot rather than looked up by ID, so this cast runs
    // before any child check. A root that is not a ConstraintLayout fails here with
    // ClassCastException.
    ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

    int id;
    // With fl_home found and iv_unread absent, id holds R.id.iv_unread at the break. The message
    // then names iv_unread, and nav_view and v_circl are never searched.
    missingId: {
      id = R.id.fl_home;
      FrameLayout flHome = ViewFinder.findChildViewById(rootView, id);
      if (flHome == null) {
        break missingId;
      }

      id = R.id.iv_unread;
      ImageView ivUnread = ViewFinder.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewFinder.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.v_circl;
      View vCircl = ViewFinder.findChildViewById(rootView, id);
      if (vCircl == null) {
        break missingId;
      }

      // rootView and constraintRoot passed here refer to the same object.
      return new MainActivityBinding((ConstraintLayout) rootView, constraintRoot, flHome,
          ivUnread, navView, vCircl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
