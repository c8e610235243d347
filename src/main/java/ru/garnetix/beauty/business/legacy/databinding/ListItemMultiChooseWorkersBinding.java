/*
 * Binds the views of the worker multi-choice row from R.layout.list_item_multi_choose_workers: a
 * checkbox and the worker area, icon, name and short name, plus the root itself exposed as
 * actionList. inflate builds the row, and bind resolves the views by id under the RelativeLayout
 * root, throwing if any is absent.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemMultiChooseWorkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot. bind fills it with the cast root, not by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemMultiChooseWorkersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull CheckBox checkBox,
      @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
      @NonNull TextView workerName, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.checkBox = checkBox;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMultiChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMultiChooseWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at inflation. Attaching happens by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_multi_choose_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiChooseWorkersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as actionList and is taken before any id is set. This compiles because
      // every break below comes after an assignment to id, so id is definitely assigned where it
      // is read.
      RelativeLayout actionList = (RelativeLayout) rootView;

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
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

      return new ListItemMultiChooseWorkersBinding((RelativeLayout) rootView, actionList, checkBox,
          workerArea, workerIcon, workerName, workerShortName);
    }
    // Lookups stop at the first absent view, and id still names it here, so the exception message
    // points to that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
