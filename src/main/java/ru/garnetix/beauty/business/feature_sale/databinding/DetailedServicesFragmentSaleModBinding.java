/*
 * Binds the services screen layout, whose root is a ConstraintLayout, to typed fields for its
 * list, empty-state text, total sum, continue card and two guidelines. inflate builds the layout
 * and hands the root to bind. bind casts the root, then resolves six child views in order, and
 * builds the instance only if all are present. The root is stored twice, once as rootView for
 * getRoot and once as the public clMasters field, so both refer to the same object.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class DetailedServicesFragmentSaleModBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clMasters;

  public final ConstraintLayout clTotalCount;

  public final CardView cvContinue;

  public final RecyclerView rvServices;

  public final TextView tvEmpty;

  public final TextView tvTotalSum;

  public final Guideline verticalGuidelineEnd;

  public final Guideline verticalGuidelineStart;

  /**
   * Receives the same object for rootView and clMasters when called from bind.
   */
  private DetailedServicesFragmentSaleModBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMasters, @NonNull ConstraintLayout clTotalCount,
      @NonNull CardView cvContinue, @NonNull RecyclerView rvServices, @NonNull TextView tvEmpty,
      @NonNull TextView tvTotalSum, @NonNull Guideline verticalGuidelineEnd,
      @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.clMasters = clMasters;
    this.clTotalCount = clTotalCount;
    this.cvContinue = cvContinue;
    this.rvServices = rvServices;
    this.tvEmpty = tvEmpty;
    this.tvTotalSum = tvTotalSum;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedServicesFragmentSaleModBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailedServicesFragmentSaleModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never asked to attach; attaching happens below only on request. A null parent
    // with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.detailed_services_fragment_sale_mod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedServicesFragmentSaleModBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // The root view itself is clMasters.
      ConstraintLayout clMasters = (ConstraintLayout) rootView;

      // From here id tracks the current lookup, so a break reports the first absent id in this
      // order; for example, clTotalCount is reported before rv_services.
      id = R.id.clTotalCount;
      ConstraintLayout clTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (clTotalCount == null) {
        break missingId;
      }

      id = R.id.cvContinue;
      CardView cvContinue = ViewBindings.findChildViewById(rootView, id);
      if (cvContinue == null) {
        break missingId;
      }

      id = R.id.rv_services;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTotalSum;
      TextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSum == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineEnd;
      // Guidelines are looked up like any other view and are required as well; if either one is
      // absent, bind throws.
      Guideline verticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineStart;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      return new DetailedServicesFragmentSaleModBinding((ConstraintLayout) rootView, clMasters,
          clTotalCount, cvContinue, rvServices, tvEmpty, tvTotalSum, verticalGuidelineEnd,
          verticalGuidelineStart);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
