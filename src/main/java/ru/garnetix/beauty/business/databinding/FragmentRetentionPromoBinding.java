/*
 * Binds the retention promo layout, whose root is a RelativeLayout, to typed fields. The fields
 * cover its activate button, background, two cards, four images, feature list and promo text.
 * inflate creates the tree and hands the root to bind, which looks up each of the ten children by
 * id in field order. The first absent child stops the lookups and raises a NullPointerException
 * naming that id. Any returned binding therefore has every field set.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * Unlike the other bindings in this package, getRoot here returns a RelativeLayout, and callers
 * typed for the root must expect that.
 */
public final class FragmentRetentionPromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the view under btnActivate may be any TextView subclass, a Button
   * included.
   */
  @NonNull
  public final TextView btnActivate;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final CardView cvCertificatePromo;

  @NonNull
  public final CardView cvSecondaryView;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivWoman;

  @NonNull
  public final LinearLayoutCompat llFirstFeatures;

  @NonNull
  public final TextView tvCertificatePromo1;

  private FragmentRetentionPromoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnActivate, @NonNull ConstraintLayout clBackground,
      @NonNull CardView cvCertificatePromo, @NonNull CardView cvSecondaryView,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @NonNull ImageView ivWoman, @NonNull LinearLayoutCompat llFirstFeatures,
      @NonNull TextView tvCertificatePromo1) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.clBackground = clBackground;
    this.cvCertificatePromo = cvCertificatePromo;
    this.cvSecondaryView = cvSecondaryView;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivWoman = ivWoman;
    this.llFirstFeatures = llFirstFeatures;
    this.tvCertificatePromo1 = tvCertificatePromo1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetentionPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetentionPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent separately below, so bind receives the inflated RelativeLayout
    // rather than the container.
    View root = inflater.inflate(R.layout.fragment_retention_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetentionPromoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup records its id first. For example, if ivIcon2 is missing, ivIcon1 is found, then
    // id becomes R.id.ivIcon2 and the break reaches the throw with it.
    missingId: {
      id = R.id.btnActivate;
      TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.cvCertificatePromo;
      CardView cvCertificatePromo = ViewBindings.findChildViewById(rootView, id);
      if (cvCertificatePromo == null) {
        break missingId;
      }

      id = R.id.cvSecondaryView;
      CardView cvSecondaryView = ViewBindings.findChildViewById(rootView, id);
      if (cvSecondaryView == null) {
        break missingId;
      }

      id = R.id.ivIcon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIcon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ivWoman;
      ImageView ivWoman = ViewBindings.findChildViewById(rootView, id);
      if (ivWoman == null) {
        break missingId;
      }

      id = R.id.llFirstFeatures;
      // LinearLayoutCompat does not extend LinearLayout, so a plain LinearLayout under this id
      // would fail the implicit cast.
      LinearLayoutCompat llFirstFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFirstFeatures == null) {
        break missingId;
      }

      id = R.id.tvCertificatePromo1;
      TextView tvCertificatePromo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificatePromo1 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The child lookups run first, so a root of the
      // wrong type with all children present fails only here.
      return new FragmentRetentionPromoBinding((RelativeLayout) rootView, btnActivate,
          clBackground, cvCertificatePromo, cvSecondaryView, ivIcon1, ivIcon2, ivIcon3, ivWoman,
          llFirstFeatures, tvCertificatePromo1);
    }
    // Reached only after a break, when id holds the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
