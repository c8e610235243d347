/*
 * Binds the dialog_notification_time layout: a NestedScrollView root holding a RecyclerView
 * rvTimes and a whatsappBusines text view. inflate creates the tree, attaches it to a parent only
 * when asked, and passes it to bind. bind looks up both children and throws if either is missing,
 * so the two public fields are never null.
 */
package ru.garnetix.beauty.business.feature_manual_sending.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_manual_sending.R;

public final class DialogNotificationTimeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvTimes;

  @NonNull
  public final TextView whatsappBusines;

  private DialogNotificationTimeBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvTimes, @NonNull TextView whatsappBusines) {
    this.rootView = rootView;
    this.rvTimes = rvTimes;
    this.whatsappBusines = whatsappBusines;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notification_time, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationTimeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rvTimes;
      RecyclerView rvTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes == null) {
        break missingId;
      }

      // Reached only when rvTimes was found. If whatsapp_busines is absent, id now holds its ID
      // and the thrown message names whatsapp_busines.
      id = R.id.whatsapp_busines;
      TextView whatsappBusines = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBusines == null) {
        break missingId;
      }

      return new DialogNotificationTimeBinding((NestedScrollView) rootView, rvTimes,
          whatsappBusines);
    }
    // The name comes from the view's Resources. An ID unknown to them makes getResourceName throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
