/*
 * Holds typed references to the views of the retention promo layout. Either inflate method builds
 * the view tree and passes its root to bind. bind requires seven views and stops at the first one
 * absent, but accepts the other six as null. Those six fields are marked @Nullable, so callers
 * must check each of them before use. The root must be a RelativeLayout, and getRoot returns it.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_retention.R;

public final class FragmentRetentionPromoBinding implements ViewBinding {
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
   * This and the five fields below are null when bind finds no view with the matching ID under the
   * root; a null here is a normal result, not an error.
   */
  @Nullable
  public final ImageView ivWoman;

  @Nullable
  public final LinearLayoutCompat llFirstFeatures;

  @Nullable
  public final NestedScrollView nsvContent;

  @Nullable
  public final ConstraintLayout rlImage;

  @Nullable
  public final TextView tvCertificatePromo1;

  @Nullable
  public final TextView tvFinancePromo1;

  private FragmentRetentionPromoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnActivate, @NonNull ConstraintLayout clBackground,
      @NonNull CardView cvCertificatePromo, @NonNull CardView cvSecondaryView,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @Nullable ImageView ivWoman, @Nullable LinearLayoutCompat llFirstFeatures,
      @Nullable NestedScrollView nsvContent, @Nullable ConstraintLayout rlImage,
      @Nullable TextView tvCertificatePromo1, @Nullable TextView tvFinancePromo1) {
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
    this.nsvContent = nsvContent;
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
  public static FragmentRetentionPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetentionPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than the parent, so bind
    // searches the right tree; the parent still shapes layout parameters. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_retention_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetentionPromoBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup records its ID in id before searching, so a break from this block
    // reports the exact view that was missing; the checks run in field order, and only the first
    // absent one is named.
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

      // The remaining views are optional in this layout and may be null.
      ImageView ivWoman = ViewBindings.findChildViewById(rootView, R.id.ivWoman);

      LinearLayoutCompat llFirstFeatures = ViewBindings.findChildViewById(rootView,
          R.id.llFirstFeatures);

      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, R.id.nsvContent);

      ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);

      TextView tvCertificatePromo1 = ViewBindings.findChildViewById(rootView,
          R.id.tvCertificatePromo1);

      TextView tvFinancePromo1 = ViewBindings.findChildViewById(rootView, R.id.tvFinancePromo1);

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new FragmentRetentionPromoBinding((RelativeLayout) rootView, btnActivate,
          clBackground, cvCertificatePromo, cvSecondaryView, ivIcon1, ivIcon2, ivIcon3, ivWoman,
          llFirstFeatures, nsvContent, rlImage, tvCertificatePromo1, tvFinancePromo1);
    }
    // getResourceName turns the numeric ID into its full resource name, such as
    // package:id/ivIcon2, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
