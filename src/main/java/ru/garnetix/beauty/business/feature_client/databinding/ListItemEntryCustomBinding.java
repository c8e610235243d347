/*
 * Binds the list_item_entry_custom row layout to twelve typed fields under a RelativeLayout root:
 * two LinearLayout containers, two image icons, six text views and two plain View elements. Both
 * inflate overloads end in bind, which looks each child up in a fixed order and stops at the first
 * one it cannot find. On success every field is non-null and fixed for the life of the object, so
 * row code can write to any of them without checks. The layout can change freely as long as the
 * IDs and view classes below stay in step with it.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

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

import ru.garnetix.beauty.business.feature_client.R;

public final class ListItemEntryCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView entryLength;

  @NonNull
  public final TextView entryStartTime;

  /**
   * Kept as a plain View, so only View methods apply; the layout may use any view class for it.
   */
  @NonNull
  public final View indicator;

  /**
   * Also a plain View; its type is not narrowed, so any view class under margin_bottom is
   * accepted.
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
   * Private, so instances come only from bind, which guarantees that every argument was found.
   */
  private ListItemEntryCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardView, @NonNull ImageView commentIcon,
      @NonNull TextView entryLength, @NonNull TextView entryStartTime, @NonNull View indicator,
      @NonNull View marginBottom, @NonNull ImageView newCustomerIcon, @NonNull TextView onlineLabel,
      @NonNull TextView servicesNames, @NonNull TextView stateLabel,
      @NonNull LinearLayout summaryArea, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.cardView = cardView;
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
  public static ListItemEntryCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEntryCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent just supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.list_item_entry_custom, parent, false);
    // Attaching is done by hand, and a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEntryCustomBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup; the labelled block below breaks out with it still set.
    int id;
    missingId: {
      // Order is card_view, comment_icon, entry_length, entry_start_time, indicator,
      // margin_bottom, new_customer_icon, online_label, services_names, state_label, summary_area,
      // worker_name; an earlier missing view hides any later ones.
      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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
      // A plain View is accepted here, so this lookup cannot fail because of the view's class,
      // only because the ID is absent.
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

      // The root is cast to RelativeLayout, so a layout with another root type throws a
      // ClassCastException at this point.
      return new ListItemEntryCustomBinding((RelativeLayout) rootView, cardView, commentIcon,
          entryLength, entryStartTime, indicator, marginBottom, newCustomerIcon, onlineLabel,
          servicesNames, stateLabel, summaryArea, workerName);
    }
    // Example: with state_label missing, the first nine lookups succeed, id holds
    // R.id.state_label, and its resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
