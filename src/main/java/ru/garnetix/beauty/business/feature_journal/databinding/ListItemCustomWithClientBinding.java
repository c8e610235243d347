/*
 * Binds layout list_item_custom_with_client, whose RelativeLayout root holds fourteen required
 * views: eight TextViews, two ImageViews, two LinearLayouts and two plain Views. The inflate
 * methods inflate that layout, optionally add the root to a parent, and pass it to bind. bind can
 * also wrap a root that was inflated elsewhere. bind resolves the ids in a fixed order and stops
 * at the first miss, so an instance exists only when all fourteen were found and every field is
 * non-null.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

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

import ru.garnetix.beauty.business.feature_journal.R;

public final class ListItemCustomWithClientBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the same object typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A LinearLayout found under card_view, which is a descendant of the root rather than the root
   * itself.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final TextView clientPhone;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView entryLength;

  @NonNull
  public final TextView entryStartTime;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View indicator;

  /**
   * Also a plain View; like indicator, it is looked up by id and must be present even though it
   * has no widget type.
   */
  @NonNull
  public final View marginBottom;

  @NonNull
  public final ImageView newCustomerIcon;

  @NonNull
  public final TextView onlineLabel;

  @NonNull
  public final TextView servicesNames;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final LinearLayout summaryArea;

  @NonNull
  public final TextView workerName;

  /**
   * Takes fourteen views plus the root. The argument order matches the field order, which is also
   * the lookup order in bind.
   */
  private ListItemCustomWithClientBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardView, @NonNull TextView clientName, @NonNull TextView clientPhone,
      @NonNull ImageView commentIcon, @NonNull TextView entryLength,
      @NonNull TextView entryStartTime, @NonNull View indicator, @NonNull View marginBottom,
      @NonNull ImageView newCustomerIcon, @NonNull TextView onlineLabel,
      @NonNull TextView servicesNames, @NonNull TextView stateLabel,
      @NonNull LinearLayout summaryArea, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clientName = clientName;
    this.clientPhone = clientPhone;
    this.commentIcon = commentIcon;
    this.entryLength = entryLength;
    this.entryStartTime = entryStartTime;
    this.indicator = indicator;
    this.marginBottom = marginBottom;
    this.newCustomerIcon = newCustomerIcon;
    this.onlineLabel = onlineLabel;
    this.servicesNames = servicesNames;
    this.stateLabel = stateLabel;
    this.summaryArea = summaryArea;
    this.workerName = workerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomWithClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and attachToParent false: no layout params from a
    // parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomWithClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. Attaching is left to
    // the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_custom_with_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomWithClientBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, which is the id the exception reports after a
    // break.
    int id;
    missingId: {
      // Stops at the first missing view: if both client_phone and worker_name were absent, only
      // client_phone would be named.
      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.client_name;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.client_phone;
      TextView clientPhone = ViewBindings.findChildViewById(rootView, id);
      if (clientPhone == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.entry_length;
      TextView entryLength = ViewBindings.findChildViewById(rootView, id);
      if (entryLength == null) {
        break missingId;
      }

      id = R.id.entry_start_time;
      TextView entryStartTime = ViewBindings.findChildViewById(rootView, id);
      if (entryStartTime == null) {
        break missingId;
      }

      id = R.id.indicator;
      // Requested as a View, so any widget type found under indicator is accepted.
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.margin_bottom;
      View marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = R.id.new_customer_icon;
      ImageView newCustomerIcon = ViewBindings.findChildViewById(rootView, id);
      if (newCustomerIcon == null) {
        break missingId;
      }

      id = R.id.online_label;
      TextView onlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (onlineLabel == null) {
        break missingId;
      }

      id = R.id.services_names;
      TextView servicesNames = ViewBindings.findChildViewById(rootView, id);
      if (servicesNames == null) {
        break missingId;
      }

      id = R.id.state_label;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.summary_area;
      LinearLayout summaryArea = ViewBindings.findChildViewById(rootView, id);
      if (summaryArea == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout, even after
      // every lookup has succeeded.
      return new ListItemCustomWithClientBinding((RelativeLayout) rootView, cardView, clientName,
          clientPhone, commentIcon, entryLength, entryStartTime, indicator, marginBottom,
          newCustomerIcon, onlineLabel, servicesNames, stateLabel, summaryArea, workerName);
    }
    // Resolves the last id set before the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
