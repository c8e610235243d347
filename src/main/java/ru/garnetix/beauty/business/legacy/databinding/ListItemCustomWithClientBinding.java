/*
 * Binds the custom list item with client details, whose RelativeLayout root contains a
 * LinearLayout named cardView plus text, icon and plain View children. inflate builds the tree
 * from R.layout.list_item_custom_with_client and sends it to bind. bind looks up all thirteen
 * children by id in order, builds the binding only if every one is present, and otherwise throws
 * an exception naming the first id it could not find.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemCustomWithClientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the other card layouts, this is a LinearLayout child found by id, not the root.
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
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final View marginBottom;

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
   * Private; instances are created only by bind once every child is non-null.
   */
  private ListItemCustomWithClientBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardView, @NonNull TextView clientName, @NonNull TextView clientPhone,
      @NonNull ImageView commentIcon, @NonNull TextView entryLength,
      @NonNull TextView entryStartTime, @NonNull View indicator, @NonNull View marginBottom,
      @NonNull TextView onlineLabel, @NonNull TextView servicesNames, @NonNull TextView stateLabel,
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
    // No parent is given, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomWithClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the item root is returned; attachment, when requested,
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_custom_with_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomWithClientBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it identifies the missing view.
    int id;
    // Leaving this block early goes to the exception below; the return inside is reached only when
    // all thirteen views exist.
    missingId: {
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
      // findChildViewById returns the view cast to the declared type, so a child with this id but
      // an incompatible class throws ClassCastException rather than breaking.
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.margin_bottom;
      View marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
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

      // The root is cast to RelativeLayout only here, after all lookups, so a wrong root type is
      // detected last.
      return new ListItemCustomWithClientBinding((RelativeLayout) rootView, cardView, clientName,
          clientPhone, commentIcon, entryLength, entryStartTime, indicator, marginBottom, onlineLabel,
          servicesNames, stateLabel, summaryArea, workerName);
    }
    // Converts the saved id to its resource name, e.g. a missing worker_name appears by name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
