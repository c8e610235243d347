/*
 * Binds the dashboard clients layout to typed fields. inflate builds the view tree from
 * R.layout.view_dashboard_clients and passes its root to bind. bind looks up each required child
 * by id and stores it in a public final field, which callers then fill with text, adapters and
 * click handlers. An instance can only come from bind, and only after all fifteen child lookups
 * have succeeded, so every field is non-null once a binding exists.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ViewDashboardClientsBinding implements ViewBinding {
  /**
   * Holds the same object as the parent field; getRoot returns it typed as RelativeLayout so
   * callers can add it to a hierarchy without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allClients;

  @NonNull
  public final TextView allClientsLabel;

  @NonNull
  public final ImageView blurred;

  @NonNull
  public final RelativeLayout body;

  /**
   * Nothing here sets an adapter or layout manager on this list, so the caller must attach both
   * before it shows any rows.
   */
  @NonNull
  public final RecyclerView clientTypes;

  @NonNull
  public final TextView newClients;

  @NonNull
  public final RelativeLayout newClientsButton;

  @NonNull
  public final TextView newClientsCompare;

  @NonNull
  public final TextView newClientsLabel;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() always
   * refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout visitedButton;

  @NonNull
  public final TextView visitedClients;

  @NonNull
  public final TextView visitedClientsCompare;

  @NonNull
  public final TextView visitedClientsLabel;

  @NonNull
  public final LinearLayout widgetBody;

  /**
   * Private so that bind, which checks every view first, is the only way to build a binding; the
   * constructor itself does no checks.
   */
  private ViewDashboardClientsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allClients, @NonNull TextView allClientsLabel, @NonNull ImageView blurred,
      @NonNull RelativeLayout body, @NonNull RecyclerView clientTypes,
      @NonNull TextView newClients, @NonNull RelativeLayout newClientsButton,
      @NonNull TextView newClientsCompare, @NonNull TextView newClientsLabel,
      @NonNull RelativeLayout parent, @NonNull TextView tvTitle,
      @NonNull RelativeLayout visitedButton, @NonNull TextView visitedClients,
      @NonNull TextView visitedClientsCompare, @NonNull TextView visitedClientsLabel,
      @NonNull LinearLayout widgetBody) {
    this.rootView = rootView;
    this.allClients = allClients;
    this.allClientsLabel = allClientsLabel;
    this.blurred = blurred;
    this.body = body;
    this.clientTypes = clientTypes;
    this.newClients = newClients;
    this.newClientsButton = newClientsButton;
    this.newClientsCompare = newClientsCompare;
    this.newClientsLabel = newClientsLabel;
    this.parent = parent;
    this.tvTitle = tvTitle;
    this.visitedButton = visitedButton;
    this.visitedClients = visitedClients;
    this.visitedClientsCompare = visitedClientsCompare;
    this.visitedClientsLabel = visitedClientsLabel;
    this.widgetBody = widgetBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; the caller
   * attaches it and supplies those itself.
   */
  @NonNull
  public static ViewDashboardClientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand, because inflating with attach set to
   * true would return the parent rather than the new root, and bind needs the root.
   */
  @NonNull
  public static ViewDashboardClientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dashboard_clients, parent, false);
    // A true attachToParent requires a non-null parent; the nullable parameter is only allowed to
    // be null when this is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the fixed order below, so when several views are missing, the first one in
   * this order is the one named in the exception.
   */
  @NonNull
  public static ViewDashboardClientsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.all_clients;
      TextView allClients = ViewBindings.findChildViewById(rootView, id);
      if (allClients == null) {
        break missingId;
      }

      id = R.id.all_clients_label;
      TextView allClientsLabel = ViewBindings.findChildViewById(rootView, id);
      if (allClientsLabel == null) {
        break missingId;
      }

      id = R.id.blurred;
      ImageView blurred = ViewBindings.findChildViewById(rootView, id);
      if (blurred == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.client_types;
      RecyclerView clientTypes = ViewBindings.findChildViewById(rootView, id);
      if (clientTypes == null) {
        break missingId;
      }

      id = R.id.new_clients;
      TextView newClients = ViewBindings.findChildViewById(rootView, id);
      if (newClients == null) {
        break missingId;
      }

      id = R.id.new_clients_button;
      RelativeLayout newClientsButton = ViewBindings.findChildViewById(rootView, id);
      if (newClientsButton == null) {
        break missingId;
      }

      id = R.id.new_clients_compare;
      TextView newClientsCompare = ViewBindings.findChildViewById(rootView, id);
      if (newClientsCompare == null) {
        break missingId;
      }

      id = R.id.new_clients_label;
      TextView newClientsLabel = ViewBindings.findChildViewById(rootView, id);
      if (newClientsLabel == null) {
        break missingId;
      }

      // No lookup here, so this step can never break out; the cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.visited_button;
      RelativeLayout visitedButton = ViewBindings.findChildViewById(rootView, id);
      if (visitedButton == null) {
        break missingId;
      }

      id = R.id.visited_clients;
      TextView visitedClients = ViewBindings.findChildViewById(rootView, id);
      if (visitedClients == null) {
        break missingId;
      }

      id = R.id.visited_clients_compare;
      TextView visitedClientsCompare = ViewBindings.findChildViewById(rootView, id);
      if (visitedClientsCompare == null) {
        break missingId;
      }

      id = R.id.visited_clients_label;
      TextView visitedClientsLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitedClientsLabel == null) {
        break missingId;
      }

      id = R.id.widget_body;
      LinearLayout widgetBody = ViewBindings.findChildViewById(rootView, id);
      if (widgetBody == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so all arguments are non-null.
      return new ViewDashboardClientsBinding((RelativeLayout) rootView, allClients,
          allClientsLabel, blurred, body, clientTypes, newClients, newClientsButton,
          newClientsCompare, newClientsLabel, parent, tvTitle, visitedButton, visitedClients,
          visitedClientsCompare, visitedClientsLabel, widgetBody);
    }
    // id still holds the id of the lookup that failed: if body is missing, id is R.id.body and
    // getResourceName yields a "package:id/body" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
