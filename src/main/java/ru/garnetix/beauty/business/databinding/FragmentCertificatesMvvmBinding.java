/*
 * Binds the fragment_certificates_mvvm layout, whose root is a NestedScrollView, to typed
 * references for its buttons, tab row, promote and add panels, images and a FragmentContainerView.
 * Both inflate overloads lead into bind. bind looks up fourteen child views by ID, all required,
 * and fails at once with a NullPointerException naming the first one missing. The scroll view
 * field is the root itself rather than a child found by ID.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.garnetix.beauty.business.R;

public final class FragmentCertificatesMvvmBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgPagerContainer;

  @NonNull
  public final TextView btnRedeemed;

  @NonNull
  public final TextView btnSold;

  @NonNull
  public final ConstraintLayout clAdd;

  @NonNull
  public final ConstraintLayout clCreateAndSale;

  @NonNull
  public final ConstraintLayout clPromote;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ShapeableImageView ivPromote;

  /**
   * Same object as rootView: bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final NestedScrollView nsvCertificate;

  @NonNull
  public final LinearLayoutCompat tabLayout;

  @NonNull
  public final TextView tvPromoteTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleAdd;

  /**
   * Called only from bind after every lookup has passed, so no argument reaches it as null.
   */
  private FragmentCertificatesMvvmBinding(@NonNull NestedScrollView rootView,
      @NonNull View bgPagerContainer, @NonNull TextView btnRedeemed, @NonNull TextView btnSold,
      @NonNull ConstraintLayout clAdd, @NonNull ConstraintLayout clCreateAndSale,
      @NonNull ConstraintLayout clPromote, @NonNull FragmentContainerView container,
      @NonNull ImageView icAdd, @NonNull ShapeableImageView image,
      @NonNull ShapeableImageView ivPromote, @NonNull NestedScrollView nsvCertificate,
      @NonNull LinearLayoutCompat tabLayout, @NonNull TextView tvPromoteTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleAdd) {
    this.rootView = rootView;
    this.bgPagerContainer = bgPagerContainer;
    this.btnRedeemed = btnRedeemed;
    this.btnSold = btnSold;
    this.clAdd = clAdd;
    this.clCreateAndSale = clCreateAndSale;
    this.clPromote = clPromote;
    this.container = container;
    this.icAdd = icAdd;
    this.image = image;
    this.ivPromote = ivPromote;
    this.nsvCertificate = nsvCertificate;
    this.tabLayout = tabLayout;
    this.tvPromoteTitle = tvPromoteTitle;
    this.tvTitle = tvTitle;
    this.tvTitleAdd = tvTitleAdd;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificatesMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root then carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificatesMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching is done by the explicit addView below, so
    // a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_certificates_mvvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificatesMvvmBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup leave with a single break while id still holds
    // that lookup's ID. Example: if tabLayout is missing but all earlier views exist, id is
    // R.id.tabLayout at the break and the message names tabLayout.
    missingId: {
      id = R.id.bgPagerContainer;
      View bgPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgPagerContainer == null) {
        break missingId;
      }

      id = R.id.btnRedeemed;
      TextView btnRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemed == null) {
        break missingId;
      }

      id = R.id.btnSold;
      TextView btnSold = ViewBindings.findChildViewById(rootView, id);
      if (btnSold == null) {
        break missingId;
      }

      id = R.id.clAdd;
      ConstraintLayout clAdd = ViewBindings.findChildViewById(rootView, id);
      if (clAdd == null) {
        break missingId;
      }

      id = R.id.clCreateAndSale;
      ConstraintLayout clCreateAndSale = ViewBindings.findChildViewById(rootView, id);
      if (clCreateAndSale == null) {
        break missingId;
      }

      id = R.id.clPromote;
      ConstraintLayout clPromote = ViewBindings.findChildViewById(rootView, id);
      if (clPromote == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icAdd;
      ImageView icAdd = ViewBindings.findChildViewById(rootView, id);
      if (icAdd == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivPromote;
      ShapeableImageView ivPromote = ViewBindings.findChildViewById(rootView, id);
      if (ivPromote == null) {
        break missingId;
      }

      // A cast, not a lookup, placed between lookups without changing id; it cannot break out, and
      // a root that is not a NestedScrollView throws ClassCastException here.
      NestedScrollView nsvCertificate = (NestedScrollView) rootView;

      id = R.id.tabLayout;
      LinearLayoutCompat tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvPromoteTitle;
      TextView tvPromoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoteTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleAdd;
      TextView tvTitleAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAdd == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as nsvCertificate.
      return new FragmentCertificatesMvvmBinding((NestedScrollView) rootView, bgPagerContainer,
          btnRedeemed, btnSold, clAdd, clCreateAndSale, clPromote, container, icAdd, image,
          ivPromote, nsvCertificate, tabLayout, tvPromoteTitle, tvTitle, tvTitleAdd);
    }
    // Runs only after a break; the resource name of the recorded ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
