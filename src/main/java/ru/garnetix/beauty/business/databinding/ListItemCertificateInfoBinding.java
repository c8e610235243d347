/*
 * Gives typed access to the views of the list_item_certificate_info layout: a ConstraintLayout
 * root with one ImageView, three Guidelines and seven TextViews. Instances come only from bind,
 * either called directly on an existing view or reached through the inflate methods. Those methods
 * inflate the layout without attaching it and then call bind. bind checks the eleven children in a
 * fixed order and stops at the first one it cannot find, so it never returns a half-filled
 * binding. The fields are final and are set once in the private constructor.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemCertificateInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Guideline backgroundEndGuideLine;

  @NonNull
  public final Guideline countEndGuideLine;

  @NonNull
  public final Guideline salePriceEndGuideLine;

  @NonNull
  public final TextView tvBackgroundDate;

  @NonNull
  public final TextView tvBackgroundPrice;

  @NonNull
  public final TextView tvBackgroundTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final TextView tvUsedFor;

  private ListItemCertificateInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull Guideline backgroundEndGuideLine,
      @NonNull Guideline countEndGuideLine, @NonNull Guideline salePriceEndGuideLine,
      @NonNull TextView tvBackgroundDate, @NonNull TextView tvBackgroundPrice,
      @NonNull TextView tvBackgroundTitle, @NonNull TextView tvCount, @NonNull TextView tvPrice,
      @NonNull TextView tvSalePrice, @NonNull TextView tvUsedFor) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundEndGuideLine = backgroundEndGuideLine;
    this.countEndGuideLine = countEndGuideLine;
    this.salePriceEndGuideLine = salePriceEndGuideLine;
    this.tvBackgroundDate = tvBackgroundDate;
    this.tvBackgroundPrice = tvBackgroundPrice;
    this.tvBackgroundTitle = tvBackgroundTitle;
    this.tvCount = tvCount;
    this.tvPrice = tvPrice;
    this.tvSalePrice = tvSalePrice;
    this.tvUsedFor = tvUsedFor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCertificateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container. Use the
    // three-argument form when the item goes into a list or another ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCertificateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to inflate here, so the view is bound by this code rather than
    // attached by the inflater. With attachToParent true, a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_certificate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCertificateInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that failed. The
    // order of the lookups decides which view is reported when several are absent.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child, so a layout that lacks one makes bind fail.
      id = R.id.backgroundEndGuideLine;
      Guideline backgroundEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (backgroundEndGuideLine == null) {
        break missingId;
      }

      id = R.id.countEndGuideLine;
      Guideline countEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (countEndGuideLine == null) {
        break missingId;
      }

      id = R.id.salePriceEndGuideLine;
      Guideline salePriceEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (salePriceEndGuideLine == null) {
        break missingId;
      }

      id = R.id.tvBackgroundDate;
      TextView tvBackgroundDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDate == null) {
        break missingId;
      }

      id = R.id.tvBackgroundPrice;
      TextView tvBackgroundPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundPrice == null) {
        break missingId;
      }

      id = R.id.tvBackgroundTitle;
      TextView tvBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSalePrice;
      TextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      id = R.id.tvUsedFor;
      TextView tvUsedFor = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedFor == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. If the layout root is another type, this throws
      // ClassCastException instead of the missing-view error.
      return new ListItemCertificateInfoBinding((ConstraintLayout) rootView, background,
          backgroundEndGuideLine, countEndGuideLine, salePriceEndGuideLine, tvBackgroundDate,
          tvBackgroundPrice, tvBackgroundTitle, tvCount, tvPrice, tvSalePrice, tvUsedFor);
    }
    // getResourceName turns the numeric id into its resource name, for example the tvUsedFor entry
    // when only that last view is absent. It would itself throw Resources.NotFoundException if the
    // id had no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
