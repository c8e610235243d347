/*
 * Binds a layout whose root is a ConstraintLayout holding three TextViews, and exposes them as
 * typed fields. Either inflate overload creates the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds the holder through the private constructor
 * only when all three are found. Otherwise it throws, naming the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class ViewPlaceholderNoServicesChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddResourceService;

  @NonNull
  public final TextView tvNoServiceToChoose;

  @NonNull
  public final TextView tvNoServiceToChooseText;

  private ViewPlaceholderNoServicesChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddResourceService, @NonNull TextView tvNoServiceToChoose,
      @NonNull TextView tvNoServiceToChooseText) {
    this.rootView = rootView;
    this.btnAddResourceService = btnAddResourceService;
    this.tvNoServiceToChoose = tvNoServiceToChoose;
    this.tvNoServiceToChooseText = tvNoServiceToChooseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // and leaves attaching to the next step. parent must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.view_placeholder_no_services_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding bind(@NonNull View rootView) {
    // On the first missing child, "id" holds its resource id for the error message.
    int id;
    // Each break jumps past the return to the throw below, so reaching the constructor means every
    // lookup returned non-null.
    missingId: {
      id = R.id.btnAddResourceService;
      TextView btnAddResourceService = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResourceService == null) {
        break missingId;
      }

      id = R.id.tvNoServiceToChoose;
      TextView tvNoServiceToChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceToChoose == null) {
        break missingId;
      }

      id = R.id.tvNoServiceToChooseText;
      TextView tvNoServiceToChooseText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceToChooseText == null) {
        break missingId;
      }

      return new ViewPlaceholderNoServicesChooseBinding((ConstraintLayout) rootView,
          btnAddResourceService, tvNoServiceToChoose, tvNoServiceToChooseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
