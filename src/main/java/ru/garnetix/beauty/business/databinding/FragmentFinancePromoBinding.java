/*
 * Binds the finance promo layout to typed fields. inflate builds the tree from
 * R.layout.fragment_finance_promo and passes it to bind. bind resolves eight views that must exist
 * and four that may be absent, then builds the holder or throws, naming the first required id it
 * could not find. ivWoman, llFirstFeatures, rlImage and tvFinancePromo2 can be null on a bound
 * instance, so callers must check them before use; every other view field is non-null.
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

public final class FragmentFinancePromoBinding implements ViewBinding {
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
   * May be null: bind never checks this lookup, so a layout without the view still binds.
   */
  @Nullable
  public final ImageView ivWoman;

  /**
   * Nullable like ivWoman; bind stores whatever the lookup returns, including null.
   */
  @Nullable
  public final LinearLayoutCompat llFirstFeatures;

  /**
   * Nullable; a ConstraintLayout is stored here even though the field is typed apart from the
   * RelativeLayout root.
   */
  @Nullable
  public final ConstraintLayout rlImage;

  @NonNull
  public final TextView tvFinancePromo1;

  @Nullable
  public final TextView tvFinancePromo2;

  /**
   * Takes required and optional views in the order bind looks them up; only bind calls it, after
   * the required ones have been checked.
   */
  private FragmentFinancePromoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnActivate, @NonNull ConstraintLayout clBackground,
      @NonNull CardView cvCertificatePromo, @NonNull CardView cvSecondaryView,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
      @Nullable ImageView ivWoman, @Nullable LinearLayoutCompat llFirstFeatures,
      @Nullable ConstraintLayout rlImage, @NonNull TextView tvFinancePromo1,
      @Nullable TextView tvFinancePromo2) {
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
    this.tvFinancePromo1 = tvFinancePromo1;
    this.tvFinancePromo2 = tvFinancePromo2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned as is. parent, if given, only shapes its layout
    // params, and addView attaches it when asked, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_finance_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancePromoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is set only before the required lookups. The four optional lookups pass their R.id
    // directly and leave id untouched, so a break always reports a required view.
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

      // These three lookups are unchecked: a null result is kept as is and is not treated as an
      // error.
      ImageView ivWoman = ViewBindings.findChildViewById(rootView, R.id.ivWoman);

      LinearLayoutCompat llFirstFeatures = ViewBindings.findChildViewById(rootView, R.id.llFirstFeatures);

      ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);

      // id moves from R.id.ivIcon3 to this id only here, past the optional lookups, so a missing
      // tvFinancePromo1 is reported under its own name.
      id = R.id.tvFinancePromo1;
      TextView tvFinancePromo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancePromo1 == null) {
        break missingId;
      }

      // Runs after tvFinancePromo1 is confirmed. A missing tvFinancePromo1 stops binding before
      // this point, while a missing tvFinancePromo2 just leaves the field null.
      TextView tvFinancePromo2 = ViewBindings.findChildViewById(rootView, R.id.tvFinancePromo2);

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new FragmentFinancePromoBinding((RelativeLayout) rootView, btnActivate, clBackground,
          cvCertificatePromo, cvSecondaryView, ivIcon1, ivIcon2, ivIcon3, ivWoman, llFirstFeatures,
          rlImage, tvFinancePromo1, tvFinancePromo2);
    }
    // Reached only through a break; the readable name of the missing required id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
