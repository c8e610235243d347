/*
 * Binds the mass mailing screen. Its RelativeLayout root holds a collapsing app bar, a search row,
 * a closable banner, an archive row, an add button, an empty-result text, a list of mailings and
 * an included promo section. inflate creates the layout and passes it to bind, or bind is called
 * on an existing view. bind resolves children by id in field order and stops with an exception at
 * the first one missing. The promo section is stored as its own MassMailingPromoBinding rather
 * than as a raw view, and clMain is the root itself rather than a child.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class FragmentMassMailingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clArchived;

  @NonNull
  public final ConstraintLayout clBanner;

  /**
   * Refers to the same object as rootView; bind casts the root instead of looking up an id.
   */
  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final CollapsingToolbarLayout collapsingTitle;

  @NonNull
  public final EditText etSearchMailings;

  @NonNull
  public final CardView fabAddMailing;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseBanner;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CoordinatorLayout layoutClients;

  /**
   * A nested holder rather than a view; its root is the view found under R.id.mass_mailing_promo,
   * and that section's inner views are reached through it.
   */
  @NonNull
  public final MassMailingPromoBinding massMailingPromo;

  @NonNull
  public final TextView nothingFound;

  @NonNull
  public final RecyclerView rvMailings;

  @NonNull
  public final AppBarLayout titleAppBar;

  @NonNull
  public final TextView tvArchive;

  /**
   * Private; instances come only from bind once every lookup has returned a view.
   */
  private FragmentMassMailingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clArchived, @NonNull ConstraintLayout clBanner,
      @NonNull RelativeLayout clMain, @NonNull ConstraintLayout clSearch,
      @NonNull CollapsingToolbarLayout collapsingTitle, @NonNull EditText etSearchMailings,
      @NonNull CardView fabAddMailing, @NonNull ImageView ivClose,
      @NonNull ImageView ivCloseBanner, @NonNull ImageView ivPlus, @NonNull ImageView ivSearch,
      @NonNull CoordinatorLayout layoutClients, @NonNull MassMailingPromoBinding massMailingPromo,
      @NonNull TextView nothingFound, @NonNull RecyclerView rvMailings,
      @NonNull AppBarLayout titleAppBar, @NonNull TextView tvArchive) {
    this.rootView = rootView;
    this.clArchived = clArchived;
    this.clBanner = clBanner;
    this.clMain = clMain;
    this.clSearch = clSearch;
    this.collapsingTitle = collapsingTitle;
    this.etSearchMailings = etSearchMailings;
    this.fabAddMailing = fabAddMailing;
    this.ivClose = ivClose;
    this.ivCloseBanner = ivCloseBanner;
    this.ivPlus = ivPlus;
    this.ivSearch = ivSearch;
    this.layoutClients = layoutClients;
    this.massMailingPromo = massMailingPromo;
    this.nothingFound = nothingFound;
    this.rvMailings = rvMailings;
    this.titleAppBar = titleAppBar;
    this.tvArchive = tvArchive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMassMailingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMassMailingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the screen root itself. The parent, if any,
    // only supplies layout params, and attaching happens below on request.
    View root = inflater.inflate(R.layout.fragment_mass_mailing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMassMailingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // clArchived and clBanner are looked up before the root cast below. If either is missing,
      // the error names it even when the root has the wrong type.
      id = R.id.clArchived;
      ConstraintLayout clArchived = ViewBindings.findChildViewById(rootView, id);
      if (clArchived == null) {
        break missingId;
      }

      id = R.id.clBanner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      // A cast, not a lookup: it cannot break out of the block, but it throws ClassCastException
      // when the root is not a RelativeLayout.
      RelativeLayout clMain = (RelativeLayout) rootView;

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.collapsingTitle;
      CollapsingToolbarLayout collapsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingTitle == null) {
        break missingId;
      }

      id = R.id.etSearchMailings;
      EditText etSearchMailings = ViewBindings.findChildViewById(rootView, id);
      if (etSearchMailings == null) {
        break missingId;
      }

      // Looked up under R.id.fab_add_mailing, whose spelling differs from the field name, so
      // search the layout by this id when changing it.
      id = R.id.fab_add_mailing;
      CardView fabAddMailing = ViewBindings.findChildViewById(rootView, id);
      if (fabAddMailing == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseBanner;
      ImageView ivCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBanner == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutClients;
      CoordinatorLayout layoutClients = ViewBindings.findChildViewById(rootView, id);
      if (layoutClients == null) {
        break missingId;
      }

      id = R.id.mass_mailing_promo;
      // Fetched as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind call that follows.
      View massMailingPromo = ViewBindings.findChildViewById(rootView, id);
      if (massMailingPromo == null) {
        break missingId;
      }
      // Delegates to MassMailingPromoBinding.bind on the found subtree. That call sits outside the
      // null checks of this block, so anything it throws passes straight out of this method.
      MassMailingPromoBinding binding_massMailingPromo = MassMailingPromoBinding.bind(massMailingPromo);

      id = R.id.nothing_found;
      TextView nothingFound = ViewBindings.findChildViewById(rootView, id);
      if (nothingFound == null) {
        break missingId;
      }

      id = R.id.rvMailings;
      RecyclerView rvMailings = ViewBindings.findChildViewById(rootView, id);
      if (rvMailings == null) {
        break missingId;
      }

      id = R.id.titleAppBar;
      AppBarLayout titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      id = R.id.tvArchive;
      TextView tvArchive = ViewBindings.findChildViewById(rootView, id);
      if (tvArchive == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded. Arguments must follow the constructor's
      // parameter order, because several share a type, such as four ImageViews and three
      // ConstraintLayouts, and a swap would still compile.
      return new FragmentMassMailingBinding((RelativeLayout) rootView, clArchived, clBanner, clMain,
          clSearch, collapsingTitle, etSearchMailings, fabAddMailing, ivClose, ivCloseBanner, ivPlus,
          ivSearch, layoutClients, binding_massMailingPromo, nothingFound, rvMailings, titleAppBar,
          tvArchive);
    }
    // For example, if every view up to layoutClients is found but mass_mailing_promo is not, id
    // still equals R.id.mass_mailing_promo and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
