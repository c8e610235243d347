/*
 * Wraps the fragment_certificate_promo layout in a holder whose fields point at its views, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, and a caller
 * can also pass an already inflated root to bind directly. bind resolves seven views that must
 * exist and five that may be absent. The first missing required view stops construction with a
 * NullPointerException naming its resource ID. The root must be a RelativeLayout, because bind
 * casts it without a check.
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

public final class FragmentCertificatePromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Nullable, unlike the fields above it: bind stores null here when the hierarchy has no view
   * with this ID, so callers must check before use.
   */
  @Nullable
  public final ImageView ivWoman;

  @Nullable
  public final LinearLayoutCompat llFirstFeatures;

  @Nullable
  public final ConstraintLayout rlImage;

  @Nullable
  public final TextView tvCertificatePromo1;

  @Nullable
  public final TextView tvFinancePromo1;

  private FragmentCertificatePromoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnActivate, @NonNull ConstraintLayout clBackground,
      @NonNull CardView cvCertificatePromo, @NonNull CardView cvSecondaryView,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @Nullable ImageView ivWoman, @Nullable LinearLayoutCompat llFirstFeatures,
      @Nullable ConstraintLayout rlImage, @Nullable TextView tvCertificatePromo1,
      @Nullable TextView tvFinancePromo1) {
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
    this.rlImage = rlImage;
    this.tvCertificatePromo1 = tvCertificatePromo1;
    this.tvFinancePromo1 = tvFinancePromo1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificatePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificatePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false for attaching, so the inflater can build layout
    // parameters from the parent while attaching is done below; a caller passing true must supply
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_certificate_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificatePromoBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup first stores its ID in id, so a break leaves id naming the view that
    // was not found, and lookups run in field order. For example, if btnActivate and ivIcon2 are
    // both absent, the break happens at the first check with id still equal to R.id.btnActivate.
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

      // The remaining views are optional in this layout.
      ImageView ivWoman = ViewBindings.findChildViewById(rootView, R.id.ivWoman);

      // These lookups neither set id nor break, so a missing view gives a null field rather than
      // an exception.
      LinearLayoutCompat llFirstFeatures = ViewBindings.findChildViewById(rootView,
          R.id.llFirstFeatures);

      ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);

      TextView tvCertificatePromo1 = ViewBindings.findChildViewById(rootView,
          R.id.tvCertificatePromo1);

      TextView tvFinancePromo1 = ViewBindings.findChildViewById(rootView, R.id.tvFinancePromo1);

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentCertificatePromoBinding((RelativeLayout) rootView, btnActivate,
          clBackground, cvCertificatePromo, cvSecondaryView, ivIcon1, ivIcon2, ivIcon3, ivWoman,
          llFirstFeatures, rlImage, tvCertificatePromo1, tvFinancePromo1);
    }
    // Reached only through a break; getResourceName turns the stored numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
