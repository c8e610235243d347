/*
 * Binds the empty-list placeholder for client sources: a ConstraintLayout root with a header, a
 * description, an image and an add button. inflate creates the layout and hands the root to bind.
 * bind finds four required children in a fixed order and throws NullPointerException naming the
 * first one absent. Once built, the binding's fields are final and non-null, so callers can use
 * them without checks.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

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

import ru.garnetix.beauty.business.feature_client.R;

public final class ClientSourcesEmptyListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addServiceButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  private ClientSourcesEmptyListPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addServiceButton, @NonNull TextView description, @NonNull TextView header,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.addServiceButton = addServiceButton;
    this.description = description;
    this.header = header;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientSourcesEmptyListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientSourcesEmptyListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the inflated view; when
    // attachToParent is set it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.client_sources_empty_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientSourcesEmptyListPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks below decides which id is reported: if both header and image are
    // missing, only header is named, because the block is left at the first failure.
    missingId: {
      id = R.id.add_service_button;
      TextView addServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (addServiceButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast without a check, so bind accepts only a ConstraintLayout root and throws
      // ClassCastException for any other.
      return new ClientSourcesEmptyListPlaceholderBinding((ConstraintLayout) rootView,
          addServiceButton, description, header, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name, so the message points to
    // the layout entry that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
