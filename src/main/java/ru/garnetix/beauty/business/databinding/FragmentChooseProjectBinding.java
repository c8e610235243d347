/*
 * Binds the fragment_choose_project layout, a ConstraintLayout root with two CardViews, one
 * ConstraintLayout, seven images and five text views, to typed fields. bind looks up all fifteen
 * views by ID and none is optional. If any is absent from the layout, binding throws a
 * NullPointerException naming the first missing one. Instances come only from bind, called
 * directly or through the inflate overloads.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentChooseProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvAccess;

  /**
   * Typed as ConstraintLayout, unlike cvAccess and cvCreateProject, which are CardView; bind
   * assigns the found view to this type.
   */
  @NonNull
  public final ConstraintLayout cvAddition;

  @NonNull
  public final CardView cvCreateProject;

  @NonNull
  public final ImageView icHuawei;

  @NonNull
  public final ImageView icRuStore;

  @NonNull
  public final ImageView ivGarnetix;

  @NonNull
  public final ImageView ivGooglePlay;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPhoneBottom;

  @NonNull
  public final ImageView ivRocket;

  @NonNull
  public final TextView tvAddProject;

  @NonNull
  public final TextView tvAddition;

  @NonNull
  public final TextView tvInstallHint;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleTwo;

  /**
   * Takes the root followed by the fifteen views in the order bind passes them; being private, it
   * is reached only after every lookup has passed.
   */
  private FragmentChooseProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvAccess, @NonNull ConstraintLayout cvAddition,
      @NonNull CardView cvCreateProject, @NonNull ImageView icHuawei,
      @NonNull ImageView icRuStore, @NonNull ImageView ivGarnetix,
      @NonNull ImageView ivGooglePlay, @NonNull ImageView ivLock,
      @NonNull ImageView ivPhoneBottom, @NonNull ImageView ivRocket,
      @NonNull TextView tvAddProject, @NonNull TextView tvAddition, @NonNull TextView tvInstallHint,
      @NonNull TextView tvTitleOne, @NonNull TextView tvTitleTwo) {
    this.rootView = rootView;
    this.cvAccess = cvAccess;
    this.cvAddition = cvAddition;
    this.cvCreateProject = cvCreateProject;
    this.icHuawei = icHuawei;
    this.icRuStore = icRuStore;
    this.ivGarnetix = ivGarnetix;
    this.ivGooglePlay = ivGooglePlay;
    this.ivLock = ivLock;
    this.ivPhoneBottom = ivPhoneBottom;
    this.ivRocket = ivRocket;
    this.tvAddProject = tvAddProject;
    this.tvAddition = tvAddition;
    this.tvInstallHint = tvInstallHint;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleTwo = tvTitleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither a parent nor attaching, so the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by addView below when requested, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseProjectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so the break that leaves this block carries the
    // ID of the first absent view in field order. For example, with ivLock and tvAddition both
    // absent, the break happens at ivLock and the message names it.
    missingId: {
      id = R.id.cvAccess;
      CardView cvAccess = ViewBindings.findChildViewById(rootView, id);
      if (cvAccess == null) {
        break missingId;
      }

      id = R.id.cvAddition;
      ConstraintLayout cvAddition = ViewBindings.findChildViewById(rootView, id);
      if (cvAddition == null) {
        break missingId;
      }

      id = R.id.cvCreateProject;
      CardView cvCreateProject = ViewBindings.findChildViewById(rootView, id);
      if (cvCreateProject == null) {
        break missingId;
      }

      id = R.id.icHuawei;
      ImageView icHuawei = ViewBindings.findChildViewById(rootView, id);
      if (icHuawei == null) {
        break missingId;
      }

      id = R.id.icRuStore;
      ImageView icRuStore = ViewBindings.findChildViewById(rootView, id);
      if (icRuStore == null) {
        break missingId;
      }

      id = R.id.ivGarnetix;
      ImageView ivGarnetix = ViewBindings.findChildViewById(rootView, id);
      if (ivGarnetix == null) {
        break missingId;
      }

      id = R.id.ivGooglePlay;
      ImageView ivGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePlay == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivPhoneBottom;
      ImageView ivPhoneBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBottom == null) {
        break missingId;
      }

      id = R.id.ivRocket;
      ImageView ivRocket = ViewBindings.findChildViewById(rootView, id);
      if (ivRocket == null) {
        break missingId;
      }

      id = R.id.tvAddProject;
      TextView tvAddProject = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProject == null) {
        break missingId;
      }

      id = R.id.tvAddition;
      TextView tvAddition = ViewBindings.findChildViewById(rootView, id);
      if (tvAddition == null) {
        break missingId;
      }

      id = R.id.tvInstallHint;
      TextView tvInstallHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallHint == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field uses camel case; findChildViewById
      // matches on the ID value only, so the field name has no effect on the lookup.
      id = R.id.tv_title_one;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other type throws ClassCastException
      // after all lookups pass.
      return new FragmentChooseProjectBinding((ConstraintLayout) rootView, cvAccess, cvAddition,
          cvCreateProject, icHuawei, icRuStore, ivGarnetix, ivGooglePlay, ivLock, ivPhoneBottom,
          ivRocket, tvAddProject, tvAddition, tvInstallHint, tvTitleOne, tvTitleTwo);
    }
    // getResourceName turns the numeric ID left by the break into a resource name for the message;
    // the exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
