/*
 * Binds a worker row in a service list: a LinearLayout root with seventeen required children, made
 * up of seven TextViews, five ImageViews and five RelativeLayouts. Both inflate overloads load
 * list_item_service_worker and then call bind. bind checks the children one at a time in
 * alphabetical order of their IDs and builds the binding only if all seventeen resolve. After
 * that, every public field is set once and never changes.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemServiceWorkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionArea;

  /**
   * Typed as TextView, because bind requires the view with ID btn_setting to be a TextView; code
   * that treats it as an image view will not compile.
   */
  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final RelativeLayout costArea;

  @NonNull
  public final TextView costText;

  @NonNull
  public final RelativeLayout durationArea;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView floating;

  @NonNull
  public final ImageView menu;

  /**
   * Also a TextView, fixed by the lookup of online_icon in bind, whatever its name suggests.
   */
  @NonNull
  public final TextView onlineIcon;

  @NonNull
  public final ImageView rubleIcon;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final RelativeLayout workTimeSetting;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemServiceWorkerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionArea, @NonNull TextView btnSetting,
      @NonNull RelativeLayout costArea, @NonNull TextView costText,
      @NonNull RelativeLayout durationArea, @NonNull ImageView durationIcon,
      @NonNull TextView durationText, @NonNull TextView floating, @NonNull ImageView menu,
      @NonNull TextView onlineIcon, @NonNull ImageView rubleIcon, @NonNull ImageView settings,
      @NonNull RelativeLayout workTimeSetting, @NonNull RelativeLayout workerArea,
      @NonNull ImageView workerIcon, @NonNull TextView workerName,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.btnSetting = btnSetting;
    this.costArea = costArea;
    this.costText = costText;
    this.durationArea = durationArea;
    this.durationIcon = durationIcon;
    this.durationText = durationText;
    this.floating = floating;
    this.menu = menu;
    this.onlineIcon = onlineIcon;
    this.rubleIcon = rubleIcon;
    this.settings = settings;
    this.workTimeSetting = workTimeSetting;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attaching is done by addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_service_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceWorkerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // id is updated before every lookup so that, when a lookup fails, the error after the block
      // can name the missing child.
      id = R.id.action_area;
      RelativeLayout actionArea = ViewBindings.findChildViewById(rootView, id);
      if (actionArea == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      TextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.cost_area;
      RelativeLayout costArea = ViewBindings.findChildViewById(rootView, id);
      if (costArea == null) {
        break missingId;
      }

      id = R.id.cost_text;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.duration_area;
      RelativeLayout durationArea = ViewBindings.findChildViewById(rootView, id);
      if (durationArea == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      ImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.floating;
      TextView floating = ViewBindings.findChildViewById(rootView, id);
      if (floating == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.online_icon;
      TextView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.ruble_icon;
      ImageView rubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (rubleIcon == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The resource name mixes case as workTime_setting, while the field is workTimeSetting, so
      // the two names do not match word for word.
      id = R.id.workTime_setting;
      RelativeLayout workTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (workTimeSetting == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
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

      id = R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups pass; the root must be a LinearLayout for this
      // cast to succeed.
      return new ListItemServiceWorkerBinding((LinearLayout) rootView, actionArea, btnSetting,
          costArea, costText, durationArea, durationIcon, durationText, floating, menu, onlineIcon,
          rubleIcon, settings, workTimeSetting, workerArea, workerIcon, workerName,
          workerShortName);
    }
    // For a row missing only worker_name, fifteen lookups pass, the sixteenth fails, and id =
    // R.id.worker_name. worker_short_name is never checked, and the message ends in
    // id/worker_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
