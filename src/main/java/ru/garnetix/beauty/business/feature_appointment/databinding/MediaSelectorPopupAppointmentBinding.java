/*
 * Binds the media_selector_popup_appointment layout, whose CardView root holds one RecyclerView
 * under rv_media_select_options. Callers inflate or bind a view, then reach the list through the
 * public field and the card through getRoot. A missing RecyclerView ends bind with a
 * NullPointerException carrying the id's resource name.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class MediaSelectorPopupAppointmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CardView, so card methods need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvMediaSelectOptions;

  private MediaSelectorPopupAppointmentBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvMediaSelectOptions) {
    this.rootView = rootView;
    this.rvMediaSelectOptions = rvMediaSelectOptions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectorPopupAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectorPopupAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card itself, not the parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.media_selector_popup_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectorPopupAppointmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_media_select_options;
      RecyclerView rvMediaSelectOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaSelectOptions == null) {
        break missingId;
      }

      // Only one lookup guards this, so the binding exists only when the RecyclerView is present
      // and the root is a CardView.
      return new MediaSelectorPopupAppointmentBinding((CardView) rootView, rvMediaSelectOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
