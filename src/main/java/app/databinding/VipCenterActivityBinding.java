/*
 * Holds typed references to the views of the vip_center_activity layout, so callers reach them as
 * fields instead of repeating ID lookups. Either inflate builds the tree from the layout resource
 * and hands it to bind, or bind is called directly on a tree inflated elsewhere. bind resolves
 * each view by ID in a fixed order and delegates the nested title bar to TitleBarBinding3.bind. It
 * constructs the holder only once all lookups succeed. All fields are final and set once in the
 * private constructor, so a binding reflects one view tree and must be rebuilt if that tree is
 * inflated again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class VipCenterActivityBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind casts the view it was given to
   * ConstraintLayout when it builds the holder.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl_r;

  @NonNull
  public final ConstraintLayout cl_vip_l;

  @NonNull
  public final ConstraintLayout cl_vip_lsh;

  @NonNull
  public final ConstraintLayout clVipRights;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  /**
   * Guidelines only position other views in a ConstraintLayout, yet bind still requires both of
   * them and fails if either is absent.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageViewc;

  /**
   * Not a view but a nested binding built from the include9 child, so its own fields such as
   * ivBack and tvTitle are reached through this object. It is non-null because bind throws before
   * construction if include9 or any of its required children is missing.
   */
  @NonNull
  public final TitleBarBinding3 includeHeader;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView iv_status;

  @NonNull
  public final ImageView iv_zs;

  /**
   * Typed as plain View, so callers must cast it themselves if they need a more specific type.
   */
  @NonNull
  public final View ll_vip;

  /**
   * recyclerView and rvQuestion share the RecycleViewScroll type; bind casts to it, so the layout
   * must declare that class for these IDs or binding fails with ClassCastException.
   */
  @NonNull
  public final RecycleViewScroll recyclerView;

  @NonNull
  public final RelativeLayout rl_free;

  @NonNull
  public final RecycleViewScroll rvQuestion;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  /**
   * The field names tvTag33 and tvTag34 differ from their layout IDs, tv_33 and tv_34, so search
   * by ID when tracing them into the layout.
   */
  @NonNull
  public final TextView tvTag33;

  @NonNull
  public final TextView tvTag34;

  @NonNull
  public final TextView tv_agree;

  @NonNull
  public final TextView tv_ape_vip;

  @NonNull
  public final TextView tv_contact_us;

  @NonNull
  public final TextView tv_free_vip;

  @NonNull
  public final TextView tv_status;

  @NonNull
  public final TextView tv_u_chat;

  @NonNull
  public final TextView tv_u_one;

  @NonNull
  public final TextView tv_u_three;

  @NonNull
  public final TextView tv_u_two;

  @NonNull
  public final TextView tv_useful;

  @NonNull
  public final View view10;

  @NonNull
  public final View view9;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null and cast it to its declared type.
   */
  private VipCenterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl_r, @NonNull ConstraintLayout cl_vip_l,
      @NonNull ConstraintLayout cl_vip_lsh, @NonNull ConstraintLayout clVipRights,
      @NonNull ConstraintLayout constraintLayout5, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull ImageView imageView15,
      @NonNull ImageView imageView16, @NonNull ImageView imageView17,
      @NonNull ImageView imageView18, @NonNull ImageView imageView20, @NonNull ImageView imageViewc,
      @NonNull TitleBarBinding3 includeHeader, @NonNull ImageView ivHeader,
      @NonNull ImageView iv_status, @NonNull ImageView iv_zs, @NonNull View ll_vip,
      @NonNull RecycleViewScroll recyclerView, @NonNull RelativeLayout rl_free,
      @NonNull RecycleViewScroll rvQuestion, @NonNull TextView textView22,
      @NonNull TextView textView24, @NonNull TextView textView27, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView textView30, @NonNull TextView textView31,
      @NonNull TextView textView32, @NonNull TextView textView33, @NonNull TextView textView34,
      @NonNull TextView textView35, @NonNull TextView textView36, @NonNull TextView textView37,
      @NonNull TextView textView38, @NonNull TextView textView39, @NonNull TextView tvTag33,
      @NonNull TextView tvTag34, @NonNull TextView tv_agree, @NonNull TextView tv_ape_vip,
      @NonNull TextView tv_contact_us, @NonNull TextView tv_free_vip, @NonNull TextView tv_status,
      @NonNull TextView tv_u_chat, @NonNull TextView tv_u_one, @NonNull TextView tv_u_three,
      @NonNull TextView tv_u_two, @NonNull TextView tv_useful, @NonNull View view10,
      @NonNull View view9) {
    // Plain assignment with no checks; the non-null and type guarantees come entirely from bind.
    this.rootView = rootView;
    this.cl_r = cl_r;
    this.cl_vip_l = cl_vip_l;
    this.cl_vip_lsh = cl_vip_lsh;
    this.clVipRights = clVipRights;
    this.constraintLayout5 = constraintLayout5;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView20 = imageView20;
    this.imageViewc = imageViewc;
    this.includeHeader = includeHeader;
    this.ivHeader = ivHeader;
    this.iv_status = iv_status;
    this.iv_zs = iv_zs;
    this.ll_vip = ll_vip;
    this.recyclerView = recyclerView;
    this.rl_free = rl_free;
    this.rvQuestion = rvQuestion;
    this.textView22 = textView22;
    this.textView24 = textView24;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.tvTag33 = tvTag33;
    this.tvTag34 = tvTag34;
    this.tv_agree = tv_agree;
    this.tv_ape_vip = tv_ape_vip;
    this.tv_contact_us = tv_contact_us;
    this.tv_free_vip = tv_free_vip;
    this.tv_status = tv_status;
    this.tv_u_chat = tv_u_chat;
    this.tv_u_one = tv_u_one;
    this.tv_u_three = tv_u_three;
    this.tv_u_two = tv_u_two;
    this.tv_useful = tv_useful;
    this.view10 = view10;
    this.view9 = view9;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, i.e. the top of the layout, which is what gets
    // attached to a window or parent.
    return rootView;
  }

  @NonNull
  public static VipCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are not turned into
    // layout params until it is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for the root from that parent, and attachment, if requested, is done explicitly just
    // below.
    View root = inflater.inflate(R.layout.vip_center_activity, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing ID still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static VipCenterActivityBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a lookup yields null the break
    // leaves it pointing at the missing view for the error message.
    int id;
    // Labelled block: every break jumps straight past the return to the error path, so the
    // constructor is reached only if all lookups succeed.
    missingId: {
      id = R.id.cl_r;
      // Lookups run in a fixed order, and only the first missing view in that order is reported.
      // For example, if cl_r exists but both cl_vip_l and guideline3 are absent, the message names
      // cl_vip_l.
      ConstraintLayout cl_r = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (cl_r == null) {
        break missingId;
      }

      id = R.id.cl_vip_l;
      ConstraintLayout cl_vip_l = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (cl_vip_l == null) {
        break missingId;
      }

      id = R.id.cl_vip_lsh;
      ConstraintLayout cl_vip_lsh = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (cl_vip_lsh == null) {
        break missingId;
      }

      id = R.id.cl_vip_rights;
      ConstraintLayout clVipRights = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clVipRights == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageViewc;
      ImageView imageViewc = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageViewc == null) {
        break missingId;
      }

      // The lookup uses include9, the ID of the included subtree, and the title-bar children are
      // then resolved inside that subtree.
      id = R.id.include9;
      View include9 = ViewFinder.findChildViewById(rootView, id);
      if (include9 == null) {
        break missingId;
      }
      // Can throw its own NullPointerException naming an ID inside the title bar (iv_back,
      // iv_more, tv_title or v_top). That exception propagates without passing through this
      // method's error path. The included root must also be a ConstraintLayout, or
      // TitleBarBinding3.bind throws ClassCastException.
      TitleBarBinding3 includeHeader = TitleBarBinding3.bind(include9);

      id = R.id.iv_header;
      ImageView ivHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView iv_status = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iv_status == null) {
        break missingId;
      }

      id = R.id.iv_zs;
      ImageView iv_zs = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iv_zs == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      // No cast, so a view of any type with this ID is accepted.
      View ll_vip = ViewFinder.findChildViewById(rootView, id);
      if (ll_vip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The cast is only checked at runtime: a view with this ID of another class raises
      // ClassCastException, not the missing-ID message.
      RecycleViewScroll recyclerView = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_free;
      RelativeLayout rl_free = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (rl_free == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecycleViewScroll rvQuestion = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.tv_33;
      TextView tvTag33 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTag33 == null) {
        break missingId;
      }

      id = R.id.tv_34;
      TextView tvTag34 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTag34 == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tv_agree = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_agree == null) {
        break missingId;
      }

      id = R.id.tv_ape_vip;
      TextView tv_ape_vip = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_ape_vip == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tv_contact_us = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_contact_us == null) {
        break missingId;
      }

      id = R.id.tv_free_vip;
      TextView tv_free_vip = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_free_vip == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tv_status = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_status == null) {
        break missingId;
      }

      id = R.id.tv_u_chat;
      TextView tv_u_chat = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_u_chat == null) {
        break missingId;
      }

      id = R.id.tv_u_one;
      TextView tv_u_one = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_u_one == null) {
        break missingId;
      }

      id = R.id.tv_u_three;
      TextView tv_u_three = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_u_three == null) {
        break missingId;
      }

      id = R.id.tv_u_two;
      TextView tv_u_two = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_u_two == null) {
        break missingId;
      }

      id = R.id.tv_useful;
      TextView tv_useful = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tv_useful == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewFinder.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewFinder.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException only once all children were found. Argument
      // order must match the constructor exactly, since many neighbouring parameters share a type
      // and a swap would still compile.
      return new VipCenterActivityBinding((ConstraintLayout) rootView, cl_r, cl_vip_l, cl_vip_lsh,
          clVipRights, constraintLayout5, guideline3, guideline4, imageView15, imageView16,
          imageView17, imageView18, imageView20, imageViewc, includeHeader, ivHeader, iv_status,
          iv_zs, ll_vip, recyclerView, rl_free, rvQuestion, textView22, textView24, textView27,
          textView28, textView29, textView30, textView31, textView32, textView33, textView34,
          textView35, textView36, textView37, textView38, textView39, tvTag33, tvTag34, tv_agree,
          tv_ape_vip, tv_contact_us, tv_free_vip, tv_status, tv_u_chat, tv_u_one, tv_u_three,
          tv_u_two, tv_useful, view10, view9);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the ID is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that catch it around bind
    // get the view's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
