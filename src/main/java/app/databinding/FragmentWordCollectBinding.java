/*
 * Gives typed access to R.layout.fragment_word_collect: a ConstraintLayout root holding an
 * included smart_list layout. inflate inflates the layout without a parent, finds smart_list
 * through ViewFinder.findView and wraps it in SmartListBinding. Unlike the other bindings here,
 * this one has no bind method and no inflate overload that takes a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

/** Binding for R.layout.fragment_word_collect: the collected-word list, an include of smart_list. */
public final class FragmentWordCollectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartListBinding smartList;

  private FragmentWordCollectBinding(@NonNull ConstraintLayout rootView, @NonNull SmartListBinding smartList) {
    this.rootView = rootView;
    this.smartList = smartList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root in the XML are not turned into layout
    // parameters, so whoever adds the view has to supply them.
    View root = inflater.inflate(R.layout.fragment_word_collect, null, false);
    View smartList = ViewFinder.findView(root, R.id.smart_list);
    // If smart_list is missing, this throws a NullPointerException carrying that id's resource
    // name instead of returning a binding.
    if (smartList == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.smart_list));
    }
    return new FragmentWordCollectBinding((ConstraintLayout) root, SmartListBinding.bind(smartList));
  }
}
