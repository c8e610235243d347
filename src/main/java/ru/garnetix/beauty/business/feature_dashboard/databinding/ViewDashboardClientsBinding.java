/*
 * Holds typed references to the views of the clients dashboard layout, including a RecyclerView
 * and two RelativeLayout children besides body. inflate builds the tree from
 * R.layout.view_dashboard_clients and passes its root to bind. bind resolves fifteen children by
 * id, reuses the root as parent, and hands them all to the private constructor. The object only
 * points into the view tree and never changes after it is built. Binding fails with a
 * NullPointerException naming the first id it cannot find, so the layout must keep every id used
 * below.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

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

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ViewDashboardClientsBinding implements ViewBinding {
/**
 * Root view returned by getRoot; its type comes from the cast in bind, so the layout root must be
 * a RelativeLayout.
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
 * Found by id like the others; the binding sets no adapter or layout manager, so the caller must
 * supply them before the list can show items.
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
 * Alias of rootView rather than a child view; bind fills it from the cast root.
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
 * Only bind calls this, once every view has been found, so no field is ever null.
 */
private ViewDashboardClientsBinding(@NonNull RelativeLayout rootView,
    @NonNull TextView allClients, @NonNull TextView allClientsLabel, @NonNull ImageView blurred,
    @NonNull RelativeLayout body, @NonNull RecyclerView clientTypes, @NonNull TextView newClients,
    @NonNull RelativeLayout newClientsButton, @NonNull TextView newClientsCompare,
    @NonNull TextView newClientsLabel, @NonNull RelativeLayout parent, @NonNull TextView tvTitle,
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
 * Inflates with no container, so the root gets default layout params and nothing is attached.
 */
@NonNull
public static ViewDashboardClientsBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * A non-null parent supplies layout params for the root even when it is not attached.
 * attachToParent true with a null parent fails at addView.
 */
@NonNull
public static ViewDashboardClientsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot stays false so inflate returns the layout root itself; attaching is done
  // separately below.
  View root = inflater.inflate(R.layout.view_dashboard_clients, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewDashboardClientsBinding bind(@NonNull View rootView) {
  // Each required child is looked up in turn; the first missing one leaves the block with its id.
  int id;
  missingId: {
    // The search order below fixes which id the exception names when more than one is missing.
    // Each found view is cast to its declared type, so a view of another class throws
    // ClassCastException.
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

    // A cast, not a lookup: the parent field is the root, so this step cannot break out and leaves
    // id at R.id.new_clients_label.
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

    // rootView and parent both receive the same root object.
    return new ViewDashboardClientsBinding((RelativeLayout) rootView, allClients, allClientsLabel,
        blurred, body, clientTypes, newClients, newClientsButton, newClientsCompare, newClientsLabel,
        parent, tvTitle, visitedButton, visitedClients, visitedClientsCompare, visitedClientsLabel,
        widgetBody);
  }
  // Only reached after a break. For example, a layout without R.id.visited_button reports that
  // id's resource name in package:type/entry form, ending in id/visited_button, at the end of the
  // message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
