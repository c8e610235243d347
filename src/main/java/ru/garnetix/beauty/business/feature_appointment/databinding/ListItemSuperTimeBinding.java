/*
 * Holds typed references to the children of the list_item_super_time layout, whose root is a
 * LinearLayout, so callers read fields instead of searching the view tree. Both inflate paths end
 * in bind, which looks up each required child by ID in a fixed order. It either returns a binding
 * with every field set or throws a NullPointerException naming the first ID it could not find. The
 * time_content child is wrapped in its own ViewTimeChooserHolderBinding, so that view must also
 * satisfy that class's bind.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;
import ru.garnetix.beauty.business.feature_appointment.view.EntryWorkerView;

public final class ListItemSuperTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final RelativeLayout emptyContainer;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final RelativeLayout moreArea;

  @NonNull
  public final View scheduleSeparator;

  /**
   * This is a nested binding, not a view: reach the holder's views through its fields and its root
   * view through its getRoot().
   */
  @NonNull
  public final ViewTimeChooserHolderBinding timeContent;

  @NonNull
  public final TextView visibilityButton;

  @NonNull
  public final TextView visitLabel;

  @NonNull
  public final LinearLayout workerArea;

  @NonNull
  public final EntryWorkerView workersView;

  private ListItemSuperTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSettings,
      @NonNull TextView deleteButton, @NonNull RelativeLayout emptyContainer,
      @NonNull TextView emptyMessage, @NonNull RelativeLayout moreArea,
      @NonNull View scheduleSeparator, @NonNull ViewTimeChooserHolderBinding timeContent,
      @NonNull TextView visibilityButton, @NonNull TextView visitLabel,
      @NonNull LinearLayout workerArea, @NonNull EntryWorkerView workersView) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.deleteButton = deleteButton;
    this.emptyContainer = emptyContainer;
    this.emptyMessage = emptyMessage;
    this.moreArea = moreArea;
    this.scheduleSeparator = scheduleSeparator;
    this.timeContent = timeContent;
    this.visibilityButton = visibilityButton;
    this.visitLabel = visitLabel;
    this.workerArea = workerArea;
    this.workersView = workersView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSuperTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached and the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSuperTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so parent only provides layout params; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_super_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSuperTimeBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block; the return inside it is
    // reached only when all eleven children are found.
    missingId: {
      id = R.id.btn_settings;
      // findChildViewById searches beneath the root, and assigning its result to the declared type
      // casts it, so a view with the right ID but the wrong class throws ClassCastException
      // instead of taking the missing-ID path.
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.empty_container;
      RelativeLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.more_area;
      RelativeLayout moreArea = ViewBindings.findChildViewById(rootView, id);
      if (moreArea == null) {
        break missingId;
      }

      id = R.id.schedule_separator;
      View scheduleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSeparator == null) {
        break missingId;
      }

      id = R.id.time_content;
      View timeContent = ViewBindings.findChildViewById(rootView, id);
      if (timeContent == null) {
        break missingId;
      }
      // The nested bind runs before visibility_button and the later IDs are looked up, so anything
      // it throws escapes from here before those checks.
      ViewTimeChooserHolderBinding binding_timeContent = ViewTimeChooserHolderBinding.bind(timeContent);

      id = R.id.visibility_button;
      TextView visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      id = R.id.visit_label;
      TextView visitLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitLabel == null) {
        break missingId;
      }

      id = R.id.worker_area;
      LinearLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.workers_view;
      EntryWorkerView workersView = ViewBindings.findChildViewById(rootView, id);
      if (workersView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ListItemSuperTimeBinding((LinearLayout) rootView, btnSettings, deleteButton,
          emptyContainer, emptyMessage, moreArea, scheduleSeparator, binding_timeContent,
          visibilityButton, visitLabel, workerArea, workersView);
    }
    // Reached only through a break, with id holding the first ID not found: if btn_settings and
    // delete_button exist but empty_container does not, id is R.id.empty_container and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
