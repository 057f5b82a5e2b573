/*
 * Binds a popup layout and exposes a button, an animated GIF view, a record-time text and a
 * divider view as typed fields. The one-argument inflate returns a detached tree, and the
 * three-argument form can also add it to a parent. bind resolves the four ids in order and throws
 * on the first missing one, so it never returns a partly bound instance.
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

import androidx.viewbinding.ViewBindings;
import com.cunoraz.gifview.library.GifView;

public final class MockRecordPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mockButton;

  @NonNull
  public final GifView gifView;

  @NonNull
  public final TextView recordTimeText;

  @NonNull
  public final View divider;

  private MockRecordPopupBinding(@NonNull ConstraintLayout rootView, @NonNull Button mockButton,
      @NonNull GifView gifView, @NonNull TextView recordTimeText, @NonNull View divider) {
    this.rootView = rootView;
    this.mockButton = mockButton;
    this.gifView = gifView;
    this.recordTimeText = recordTimeText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockRecordPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root carries no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockRecordPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mock_record_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockRecordPopupBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_mock;
      Button mockButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (mockButton == null) {
        break missingId;
      }

      id = R.id.gifView;
      // The direct cast means the layout must declare a GifView under gifView; a plain view with
      // that id would throw ClassCastException here rather than the missing-view error.
      GifView gifView = (GifView) ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView recordTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordTimeText == null) {
        break missingId;
      }

      id = R.id.view6;
      // divider is bound to the id view6; the field name and the id differ, so search by id when
      // tracing it in the layout.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new MockRecordPopupBinding((ConstraintLayout) rootView, mockButton, gifView,
          recordTimeText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
