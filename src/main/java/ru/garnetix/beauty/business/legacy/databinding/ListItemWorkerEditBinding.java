/*
 * Binds the worker edit card layout to final, typed view fields. Either inflate overload inflates
 * the layout and hands the root to bind. Bind fetches seven children by id in a set order, stops
 * at the first one that is absent, and otherwise builds the binding through the private
 * constructor. The root card is exposed twice: as getRoot and as cardView.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemWorkerEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView servicesCount;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerDate;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerPost;

  @NonNull
  public final TextView workerShortName;

  /**
   * Private, so a binding only exists after bind has found every required child.
   */
  private ListItemWorkerEditBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView servicesCount, @NonNull RelativeLayout workerArea,
      @NonNull TextView workerDate, @NonNull ImageView workerIcon, @NonNull TextView workerName,
      @NonNull TextView workerPost, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.servicesCount = servicesCount;
    this.workerArea = workerArea;
    this.workerDate = workerDate;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerPost = workerPost;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params match its type. Attaching is left to the explicit
    // addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_worker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The cast runs first, so a root of any other class throws ClassCastException before any id
      // is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.services_count;
      // The search covers descendants of the root, not the root itself. The result is cast to
      // TextView by the generic assignment, so a view of another class under this id throws
      // ClassCastException.
      TextView servicesCount = ViewBindings.findChildViewById(rootView, id);
      if (servicesCount == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_date;
      TextView workerDate = ViewBindings.findChildViewById(rootView, id);
      if (workerDate == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      id = R.id.worker_post;
      TextView workerPost = ViewBindings.findChildViewById(rootView, id);
      if (workerPost == null) {
        break missingId;
      }

      id = R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      return new ListItemWorkerEditBinding((CardView) rootView, cardView, servicesCount, workerArea,
          workerDate, workerIcon, workerName, workerPost, workerShortName);
    }
    // Reached only via a break; id still holds the first id that was not found, and its full
    // resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
