/*
 * Gives typed, non-null access to the views of the worker drop-down list item layout, so callers
 * do not have to look views up themselves. Both inflate overloads load the layout and pass its
 * root to bind. Bind looks up each required child by resource id in a fixed order and builds the
 * instance through the private constructor. Bind can also be called on a root that was inflated
 * elsewhere. Every field is final and set once, and actionList is the root layout itself, not a
 * child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemWorkerDropDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final View grayCardView;

  @NonNull
  public final TextView userShortName;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  /**
   * Private, so instances only come from bind, which has already rejected any null child before
   * calling here.
   */
  private ListItemWorkerDropDownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull ImageView deleteButton,
      @NonNull View grayCardView, @NonNull TextView userShortName,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerCategory,
      @NonNull ImageView workerIcon, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.deleteButton = deleteButton;
    this.grayCardView = grayCardView;
    this.userShortName = userShortName;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent's type
    // without attaching the view. The attach is done below only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_worker_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerDropDownBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      RelativeLayout actionList = (RelativeLayout) rootView;

      id = R.id.delete_button;
      // findChildViewById searches the views beneath the root but not the root itself, which is
      // why the root-level view is taken by cast. Its generic result is cast to ImageView on
      // assignment.
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.gray_card_view;
      View grayCardView = ViewBindings.findChildViewById(rootView, id);
      if (grayCardView == null) {
        break missingId;
      }

      id = R.id.user_short_name;
      TextView userShortName = ViewBindings.findChildViewById(rootView, id);
      if (userShortName == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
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

      return new ListItemWorkerDropDownBinding((RelativeLayout) rootView, actionList, deleteButton,
          grayCardView, userShortName, workerArea, workerCategory, workerIcon, workerName);
    }
    // Only the first missing id in lookup order is reported. Resources.getResourceName gives the
    // full "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
