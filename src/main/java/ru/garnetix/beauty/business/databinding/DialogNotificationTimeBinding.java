/*
 * Binds the dialog_notification_time layout, which needs just two children under a
 * NestedScrollView root: a RecyclerView and a text view. inflate produces the tree and passes it
 * to bind. bind returns an instance only when both children are found; otherwise it throws a
 * NullPointerException that names the missing ID.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class DialogNotificationTimeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvTimes;

  /**
   * Found under the layout ID whatsapp_busines, the same ID the delay dialog binding uses for its
   * own field.
   */
  @NonNull
  public final TextView whatsappBusines;

  /**
   * Reachable only from bind, which has already confirmed that neither reference is null.
   */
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
    // Always inflated without attaching, so the layout's own root comes back. When attachToParent
    // is true, addView attaches it, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_notification_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.rvTimes;
      RecyclerView rvTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvTimes == null) {
        break missingId;
      }

      // Checked only if rvTimes was found; with rvTimes missing, this lookup is skipped and
      // rvTimes is what gets reported.
      id = R.id.whatsapp_busines;
      TextView whatsappBusines = ViewBindings.findChildViewById(rootView, id);
      if (whatsappBusines == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after both children exist.
      return new DialogNotificationTimeBinding((NestedScrollView) rootView, rvTimes,
          whatsappBusines);
    }
    // id names whichever lookup failed, because each check sets it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
