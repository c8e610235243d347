/*
 * Binds the list_item_channel layout: a ConstraintLayout root holding a nested ConstraintLayout,
 * an ImageView and four TextViews. Instances come only from the static factories. inflate creates
 * the root without attaching it, optionally adds it to the parent, then calls bind. bind resolves
 * all six children by ID before constructing, so the fields are set once and never reassigned, and
 * a missing child makes bind throw.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class ListItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view with this ID in the layout must be one (or a subclass),
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout cvChannelTransition;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView tvExtend;

  private ListItemChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvChannelTransition, @NonNull TextView description,
      @NonNull ImageView ivChannel, @NonNull TextView name, @NonNull TextView separator,
      @NonNull TextView tvExtend) {
    this.rootView = rootView;
    this.cvChannelTransition = cvChannelTransition;
    this.description = description;
    this.ivChannel = ivChannel;
    this.name = name;
    this.separator = separator;
    this.tvExtend = tvExtend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled after inflation rather than by the inflater, so the method returns the
    // item root even when it is added. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChannelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one aborts with its ID.
    int id;
    // Lookups run in the order below, and the first failure is the one reported: if name and
    // tvExtend are both missing, id equals R.id.name at the break.
    missingId: {
      id = R.id.cvChannelTransition;
      ConstraintLayout cvChannelTransition = ViewBindings.findChildViewById(rootView, id);
      if (cvChannelTransition == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivChannel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvExtend;
      TextView tvExtend = ViewBindings.findChildViewById(rootView, id);
      if (tvExtend == null) {
        break missingId;
      }

      // The root cast requires the item root to be a ConstraintLayout.
      return new ListItemChannelBinding((ConstraintLayout) rootView, cvChannelTransition,
          description, ivChannel, name, separator, tvExtend);
    }
    // Resolves the numeric ID to its resource name so the message identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
