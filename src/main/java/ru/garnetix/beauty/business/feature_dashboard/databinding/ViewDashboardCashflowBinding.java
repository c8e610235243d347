/*
 * Holds typed references to the views of the cash-flow dashboard layout. inflate builds the tree
 * from R.layout.view_dashboard_cashflow and passes its root to bind. bind looks up fourteen
 * children by id, takes the root itself as parent, and passes them all to the private constructor.
 * The resulting object never changes and only points into the view tree. If an id is absent, bind
 * throws a NullPointerException naming the first absent one, so the layout must keep every id
 * listed here.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ViewDashboardCashflowBinding implements ViewBinding {
/**
 * Root of the inflated tree, returned by getRoot; bind casts the incoming view to RelativeLayout,
 * so a layout with another root type fails with ClassCastException.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView balance;

@NonNull
public final TextView balanceDate;

@NonNull
public final ImageView blurred;

@NonNull
public final RelativeLayout body;

@NonNull
public final TextView charge;

@NonNull
public final TextView chargeCompare;

@NonNull
public final ImageView chargeIv;

/**
 * Same object as rootView, not a separate child; bind takes it from the cast root instead of
 * looking it up by id.
 */
@NonNull
public final RelativeLayout parent;

@NonNull
public final TextView profit;

@NonNull
public final TextView profitCompare;

@NonNull
public final ImageView profitIv;

@NonNull
public final TextView sumLabel;

@NonNull
public final TextView totalEntriesLabel;

@NonNull
public final TextView tvTitle;

@NonNull
public final LinearLayout widgetBody;

/**
 * Private, so instances come only from bind, after every argument has been found non-null.
 */
private ViewDashboardCashflowBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
    @NonNull TextView balanceDate, @NonNull ImageView blurred, @NonNull RelativeLayout body,
    @NonNull TextView charge, @NonNull TextView chargeCompare, @NonNull ImageView chargeIv,
    @NonNull RelativeLayout parent, @NonNull TextView profit, @NonNull TextView profitCompare,
    @NonNull ImageView profitIv, @NonNull TextView sumLabel, @NonNull TextView totalEntriesLabel,
    @NonNull TextView tvTitle, @NonNull LinearLayout widgetBody) {
  this.rootView = rootView;
  this.balance = balance;
  this.balanceDate = balanceDate;
  this.blurred = blurred;
  this.body = body;
  this.charge = charge;
  this.chargeCompare = chargeCompare;
  this.chargeIv = chargeIv;
  this.parent = parent;
  this.profit = profit;
  this.profitCompare = profitCompare;
  this.profitIv = profitIv;
  this.sumLabel = sumLabel;
  this.totalEntriesLabel = totalEntriesLabel;
  this.tvTitle = tvTitle;
  this.widgetBody = widgetBody;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * Inflates with no container, so the root gets default layout params and stays detached until the
 * caller adds it.
 */
@NonNull
public static ViewDashboardCashflowBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * Passes parent to the inflater only so the root gets layout params that fit that container, then
 * attaches it separately when asked. With attachToParent true, parent must be non-null, since
 * addView is called on it.
 */
@NonNull
public static ViewDashboardCashflowBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so the call returns the layout's own root rather than parent, which is
  // the view bind expects.
  View root = inflater.inflate(R.layout.view_dashboard_cashflow, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewDashboardCashflowBinding bind(@NonNull View rootView) {
  // Each required child is looked up in turn; the first missing one leaves the block with its id.
  int id;
  missingId: {
    // Lookups run in field order, and that order decides which id is reported when several are
    // missing. Each result is cast to the local's type, so an id on a different view class throws
    // ClassCastException.
    id = R.id.balance;
    TextView balance = ViewBindings.findChildViewById(rootView, id);
    if (balance == null) {
      break missingId;
    }

    id = R.id.balance_date;
    TextView balanceDate = ViewBindings.findChildViewById(rootView, id);
    if (balanceDate == null) {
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

    id = R.id.charge;
    TextView charge = ViewBindings.findChildViewById(rootView, id);
    if (charge == null) {
      break missingId;
    }

    id = R.id.charge_compare;
    TextView chargeCompare = ViewBindings.findChildViewById(rootView, id);
    if (chargeCompare == null) {
      break missingId;
    }

    id = R.id.charge_iv;
    ImageView chargeIv = ViewBindings.findChildViewById(rootView, id);
    if (chargeIv == null) {
      break missingId;
    }

    // Not looked up: the parent field is the root itself, so this step cannot be missing and id
    // keeps its previous value.
    RelativeLayout parent = (RelativeLayout) rootView;

    id = R.id.profit;
    TextView profit = ViewBindings.findChildViewById(rootView, id);
    if (profit == null) {
      break missingId;
    }

    id = R.id.profit_compare;
    TextView profitCompare = ViewBindings.findChildViewById(rootView, id);
    if (profitCompare == null) {
      break missingId;
    }

    id = R.id.profit_iv;
    ImageView profitIv = ViewBindings.findChildViewById(rootView, id);
    if (profitIv == null) {
      break missingId;
    }

    id = R.id.sum_label;
    TextView sumLabel = ViewBindings.findChildViewById(rootView, id);
    if (sumLabel == null) {
      break missingId;
    }

    id = R.id.total_entries_label;
    TextView totalEntriesLabel = ViewBindings.findChildViewById(rootView, id);
    if (totalEntriesLabel == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.widget_body;
    LinearLayout widgetBody = ViewBindings.findChildViewById(rootView, id);
    if (widgetBody == null) {
      break missingId;
    }

    return new ViewDashboardCashflowBinding((RelativeLayout) rootView, balance, balanceDate,
        blurred, body, charge, chargeCompare, chargeIv, parent, profit, profitCompare, profitIv,
        sumLabel, totalEntriesLabel, tvTitle, widgetBody);
  }
  // Reached only through a break, with id set to the first absent view. If R.id.charge were
  // missing, getResourceName would give its name in package:type/entry form, ending in id/charge,
  // and the message would end with it.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
