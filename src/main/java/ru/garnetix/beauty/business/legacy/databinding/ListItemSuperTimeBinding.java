/*
 * Binds the list_item_super_time layout: a LinearLayout root with text buttons, labels,
 * containers, an EntryWorkerView and an included block bound as ViewTimeChooserHolderBinding.
 * inflate builds the tree and passes it to bind. bind looks up eight children in a fixed order and
 * wraps the time_content view in its own binding partway through. The first missing id stops the
 * process with an exception, so callers either get a fully bound instance or none.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.common.view.EntryWorkerView;
import ru.garnetix.beauty.business.legacy.R;

public final class ListItemSuperTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final RelativeLayout moreArea;

  @NonNull
  public final View scheduleSeparator;

  /**
   * Unlike the other fields, this holds a nested binding object for the included time_content
   * layout, not a plain view. Its children are reached through timeContent's own fields.
   */
  @NonNull
  public final ViewTimeChooserHolderBinding timeContent;

  @NonNull
  public final TextView visibilityButton;

  @NonNull
  public final TextView visitLabel;

  @NonNull
  public final LinearLayout workerArea;

  /**
   * Declared with the custom EntryWorkerView type, so the view found under workers_view must be of
   * that class.
   */
  @NonNull
  public final EntryWorkerView workersView;

  /**
   * Private, so only bind constructs it, and only after every lookup has succeeded.
   */
  private ListItemSuperTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteButton, @NonNull TextView emptyMessage,
      @NonNull RelativeLayout moreArea, @NonNull View scheduleSeparator,
      @NonNull ViewTimeChooserHolderBinding timeContent, @NonNull TextView visibilityButton,
      @NonNull TextView visitLabel, @NonNull LinearLayout workerArea,
      @NonNull EntryWorkerView workersView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSuperTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout parameters without
    // adding it. Attachment is the separate addView step, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_super_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSuperTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Before each lookup, id is set to the id being searched. After a break, it still identifies
      // the missing child for the message at the end.
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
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
      // Looked up as a plain View because only its id is checked here. Its type and children are
      // handled by the nested binding on the next lines.
      View timeContent = ViewBindings.findChildViewById(rootView, id);
      if (timeContent == null) {
        break missingId;
      }
      // This delegates to the included layout's own bind, and it runs before the remaining
      // lookups. Any exception it raises therefore surfaces before visibility_button and the ids
      // after it are checked.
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
      // The found view is typed as EntryWorkerView. If the layout placed a different view class
      // under this id, the assignment would fail with ClassCastException instead of the
      // missing-view error.
      EntryWorkerView workersView = ViewBindings.findChildViewById(rootView, id);
      if (workersView == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a LinearLayout throws ClassCastException only
      // after all children have been found.
      return new ListItemSuperTimeBinding((LinearLayout) rootView, deleteButton, emptyMessage,
          moreArea, scheduleSeparator, binding_timeContent, visibilityButton, visitLabel, workerArea,
          workersView);
    }
    // The numeric id is turned into its package:type/entry resource name, and the absent view is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
