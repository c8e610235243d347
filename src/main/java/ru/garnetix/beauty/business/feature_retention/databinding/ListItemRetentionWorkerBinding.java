/*
 * Binds the views of the list_item_retention_worker layout to typed fields so callers can reach
 * them without repeated lookups. Either inflate method inflates the layout, optionally adds it to
 * a parent, and hands the root to bind. bind looks up each required child by id in a fixed order
 * and builds the object only when every lookup succeeds; otherwise it throws with the resource
 * name of the first id it could not find. The instance keeps only these references and has no
 * other state.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_retention.R;

/**
 * Класс-враппер над layout-ом.
 */
public final class ListItemRetentionWorkerBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to CardView only after every child lookup has succeeded;
   * getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This and the other public view fields are assigned once in the private constructor, which only
   * bind calls after null-checking each lookup, so none of them can be null on a constructed
   * instance.
   */
  @NonNull
  public final ConstraintLayout detailArea;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout iconArea;

  @NonNull
  public final TextView newLost;

  @NonNull
  public final TextView newLostPercent;

  @NonNull
  public final TextView newReturned;

  @NonNull
  public final TextView newReturnedPercent;

  @NonNull
  public final TextView newVisited;

  @NonNull
  public final TextView newVisitedPercent;

  @NonNull
  public final ConstraintLayout pbArea;

  @NonNull
  public final ProgressBar pbInner;

  @NonNull
  public final ProgressBar pbOut;

  @NonNull
  public final RelativeLayout rlNewLost;

  @NonNull
  public final RelativeLayout rlNewReturned;

  @NonNull
  public final RelativeLayout rlNewTotalLost;

  @NonNull
  public final RelativeLayout rlTotalLost;

  @NonNull
  public final View space;

  @NonNull
  public final TextView totalLost;

  @NonNull
  public final TextView totalLostPercent;

  @NonNull
  public final TextView totalReturned;

  @NonNull
  public final TextView totalReturnedPercent;

  @NonNull
  public final TextView totalVisited;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvInTotal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvNewLost;

  @NonNull
  public final TextView tvNewReturn;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRecoverability;

  @NonNull
  public final TextView tvTotalLost;

  @NonNull
  public final TextView tvTotalReturn;

  @NonNull
  public final TextView tvVisited;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerShortName;

  /**
   * Private, so bind is the only way to get an instance. It stores the arguments as given and does
   * no checks of its own; the null checks happen in bind before this is called.
   */
  private ListItemRetentionWorkerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout detailArea, @NonNull View divider,
      @NonNull RelativeLayout iconArea, @NonNull TextView newLost,
      @NonNull TextView newLostPercent, @NonNull TextView newReturned,
      @NonNull TextView newReturnedPercent, @NonNull TextView newVisited,
      @NonNull TextView newVisitedPercent, @NonNull ConstraintLayout pbArea,
      @NonNull ProgressBar pbInner, @NonNull ProgressBar pbOut,
      @NonNull RelativeLayout rlNewLost, @NonNull RelativeLayout rlNewReturned,
      @NonNull RelativeLayout rlNewTotalLost, @NonNull RelativeLayout rlTotalLost,
      @NonNull View space, @NonNull TextView totalLost, @NonNull TextView totalLostPercent,
      @NonNull TextView totalReturned, @NonNull TextView totalReturnedPercent,
      @NonNull TextView totalVisited, @NonNull TextView tvCategory,
      @NonNull TextView tvInTotal, @NonNull TextView tvName, @NonNull TextView tvNew,
      @NonNull TextView tvNewLost, @NonNull TextView tvNewReturn, @NonNull TextView tvProgress,
      @NonNull TextView tvRecoverability, @NonNull TextView tvTotalLost,
      @NonNull TextView tvTotalReturn, @NonNull TextView tvVisited,
      @NonNull View verticalDivider, @NonNull ImageView workerIcon,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.detailArea = detailArea;
    this.divider = divider;
    this.iconArea = iconArea;
    this.newLost = newLost;
    this.newLostPercent = newLostPercent;
    this.newReturned = newReturned;
    this.newReturnedPercent = newReturnedPercent;
    this.newVisited = newVisited;
    this.newVisitedPercent = newVisitedPercent;
    this.pbArea = pbArea;
    this.pbInner = pbInner;
    this.pbOut = pbOut;
    this.rlNewLost = rlNewLost;
    this.rlNewReturned = rlNewReturned;
    this.rlNewTotalLost = rlNewTotalLost;
    this.rlTotalLost = rlTotalLost;
    this.space = space;
    this.totalLost = totalLost;
    this.totalLostPercent = totalLostPercent;
    this.totalReturned = totalReturned;
    this.totalReturnedPercent = totalReturnedPercent;
    this.totalVisited = totalVisited;
    this.tvCategory = tvCategory;
    this.tvInTotal = tvInTotal;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvNewLost = tvNewLost;
    this.tvNewReturn = tvNewReturn;
    this.tvProgress = tvProgress;
    this.tvRecoverability = tvRecoverability;
    this.tvTotalLost = tvTotalLost;
    this.tvTotalReturn = tvTotalReturn;
    this.tvVisited = tvVisited;
    this.verticalDivider = verticalDivider;
    this.workerIcon = workerIcon;
    this.workerShortName = workerShortName;
  }

  /**
   * Returns the CardView that bind received, not a separately inflated view, so it is the view a
   * caller should attach or display.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attaching. The inflater then has no
   * container from which to build layout parameters for the root.
   */
  @NonNull
  public static ListItemRetentionWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRetentionWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters for the
    // root. Attaching is done separately below so that the return value is always the item root
    // and never the parent.
    View root = inflater.inflate(R.layout.list_item_retention_worker, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, but bind only searches beneath root, so the result does
    // not depend on whether the view was added to a parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only on one made by inflate. Each lookup
   * searches beneath rootView for one id. The target type comes from the variable it is assigned
   * to, so a view that has the id but a different class fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public static ListItemRetentionWorkerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // A labeled block used as an early exit: any break skips the successful return at the end of
    // the block and falls through to the error path below it.
    missingId: {
      id = R.id.detail_area;
      // Null means no view with this id exists beneath rootView. That happens when a layout
      // variant leaves the view out or rootView is not a container.
      ConstraintLayout detailArea = ViewBindings.findChildViewById(rootView, id);
      if (detailArea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_area;
      RelativeLayout iconArea = ViewBindings.findChildViewById(rootView, id);
      if (iconArea == null) {
        break missingId;
      }

      id = R.id.new_lost;
      TextView newLost = ViewBindings.findChildViewById(rootView, id);
      if (newLost == null) {
        break missingId;
      }

      id = R.id.new_lost_percent;
      TextView newLostPercent = ViewBindings.findChildViewById(rootView, id);
      if (newLostPercent == null) {
        break missingId;
      }

      id = R.id.new_returned;
      TextView newReturned = ViewBindings.findChildViewById(rootView, id);
      if (newReturned == null) {
        break missingId;
      }

      id = R.id.new_returned_percent;
      TextView newReturnedPercent = ViewBindings.findChildViewById(rootView, id);
      if (newReturnedPercent == null) {
        break missingId;
      }

      id = R.id.new_visited;
      TextView newVisited = ViewBindings.findChildViewById(rootView, id);
      if (newVisited == null) {
        break missingId;
      }

      id = R.id.new_visited_percent;
      TextView newVisitedPercent = ViewBindings.findChildViewById(rootView, id);
      if (newVisitedPercent == null) {
        break missingId;
      }

      id = R.id.pb_area;
      ConstraintLayout pbArea = ViewBindings.findChildViewById(rootView, id);
      if (pbArea == null) {
        break missingId;
      }

      id = R.id.pb_inner;
      ProgressBar pbInner = ViewBindings.findChildViewById(rootView, id);
      if (pbInner == null) {
        break missingId;
      }

      id = R.id.pb_out;
      ProgressBar pbOut = ViewBindings.findChildViewById(rootView, id);
      if (pbOut == null) {
        break missingId;
      }

      id = R.id.rl_new_lost;
      RelativeLayout rlNewLost = ViewBindings.findChildViewById(rootView, id);
      if (rlNewLost == null) {
        break missingId;
      }

      id = R.id.rl_new_returned;
      RelativeLayout rlNewReturned = ViewBindings.findChildViewById(rootView, id);
      if (rlNewReturned == null) {
        break missingId;
      }

      id = R.id.rl_new_total_lost;
      RelativeLayout rlNewTotalLost = ViewBindings.findChildViewById(rootView, id);
      if (rlNewTotalLost == null) {
        break missingId;
      }

      id = R.id.rl_total_lost;
      RelativeLayout rlTotalLost = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalLost == null) {
        break missingId;
      }

      // Bound as a plain View, so callers can change only generic properties such as visibility,
      // with no type-specific API.
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.total_lost;
      TextView totalLost = ViewBindings.findChildViewById(rootView, id);
      if (totalLost == null) {
        break missingId;
      }

      id = R.id.total_lost_percent;
      TextView totalLostPercent = ViewBindings.findChildViewById(rootView, id);
      if (totalLostPercent == null) {
        break missingId;
      }

      id = R.id.total_returned;
      TextView totalReturned = ViewBindings.findChildViewById(rootView, id);
      if (totalReturned == null) {
        break missingId;
      }

      id = R.id.total_returned_percent;
      TextView totalReturnedPercent = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnedPercent == null) {
        break missingId;
      }

      id = R.id.total_visited;
      TextView totalVisited = ViewBindings.findChildViewById(rootView, id);
      if (totalVisited == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_in_total;
      TextView tvInTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvInTotal == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_new_lost;
      TextView tvNewLost = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLost == null) {
        break missingId;
      }

      id = R.id.tv_new_return;
      TextView tvNewReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvNewReturn == null) {
        break missingId;
      }

      // The lookup ids use the layout's own spelling, which mixes camelCase and snake_case (also
      // verticalDivider below). Renaming an id in the XML changes which R.id constant must be used
      // here.
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_recoverability;
      TextView tvRecoverability = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoverability == null) {
        break missingId;
      }

      id = R.id.tv_total_lost;
      TextView tvTotalLost = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLost == null) {
        break missingId;
      }

      id = R.id.tv_total_return;
      TextView tvTotalReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReturn == null) {
        break missingId;
      }

      id = R.id.tv_visited;
      TextView tvVisited = ViewBindings.findChildViewById(rootView, id);
      if (tvVisited == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Bound as an ImageView, so a view with this id of any other class fails the implicit cast
      // rather than returning null.
      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // The cast of rootView to CardView comes only after all child lookups. A root that is not a
      // CardView therefore passes every check and then fails here with ClassCastException instead
      // of the missing-view error.
      return new ListItemRetentionWorkerBinding((CardView) rootView, detailArea, divider, iconArea,
          newLost, newLostPercent, newReturned, newReturnedPercent, newVisited, newVisitedPercent,
          pbArea, pbInner, pbOut, rlNewLost, rlNewReturned, rlNewTotalLost, rlTotalLost, space,
          totalLost, totalLostPercent, totalReturned, totalReturnedPercent, totalVisited,
          tvCategory, tvInTotal, tvName, tvNew, tvNewLost, tvNewReturn, tvProgress,
          tvRecoverability, tvTotalLost, tvTotalReturn, tvVisited, verticalDivider, workerIcon,
          workerShortName);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Example:
    // if detail_area through new_lost are all found but new_lost_percent is absent, id was last
    // set to R.id.new_lost_percent, the break lands here, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never gets a partly bound object. The failure
    // surfaces at bind time, not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
