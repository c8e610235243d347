/*
 * Binds the list_item_worker_multiselect layout, a RelativeLayout root holding a check box, an
 * avatar image, name and description texts and a separator view. inflate creates the view tree and
 * hands its root to bind. bind resolves the five children in a fixed order and throws on the first
 * one that is absent. As a result, every field is non-null in any binding it returns.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class ListItemWorkerMultiselectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkGroup;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSeparator;

  private ListItemWorkerMultiselectBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkGroup, @NonNull ImageView ivAvatar, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.chkGroup = chkGroup;
    this.ivAvatar = ivAvatar;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from the root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root rather than the parent;
    // attachment, when requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_worker_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerMultiselectBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Snake_case layout ids such as chk_group map to camelCase fields such as chkGroup, while
      // vSeparator keeps the same spelling in both.
      id = R.id.chk_group;
      CheckBox chkGroup = ViewBindings.findChildViewById(rootView, id);
      if (chkGroup == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast requires the bound root to be a
      // RelativeLayout.
      return new ListItemWorkerMultiselectBinding((RelativeLayout) rootView, chkGroup, ivAvatar,
          tvDescription, tvName, vSeparator);
    }
    // If iv_avatar is absent while chk_group is found, id is R.id.iv_avatar here, the later three
    // lookups never run, and the NullPointerException message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
