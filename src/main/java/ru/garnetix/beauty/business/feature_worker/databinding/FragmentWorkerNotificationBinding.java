/*
 * Gives typed, non-null access to the views of the fragment_worker_notification layout, whose root
 * is a NestedScrollView. Both inflate overloads inflate that layout and hand its root to bind, and
 * callers with an already inflated root can call bind directly. bind looks each required view up
 * by id and passes them to the private constructor. Any absent view stops binding with a
 * NullPointerException naming the first missing id.
 */
package ru.garnetix.beauty.business.feature_worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_worker.R;

public final class FragmentWorkerNotificationBinding implements ViewBinding {
  /**
   * Same object as notificationLayout, since bind passes the root view for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout emailArea;

  @NonNull
  public final TextView emailButton;

  @NonNull
  public final RecyclerView emailNotifications;

  @NonNull
  public final LinearLayout emailSettings;

  @NonNull
  public final MaterialSwitch emailSwitch;

  @NonNull
  public final RelativeLayout infoEmail;

  @NonNull
  public final NestedScrollView notificationLayout;

  @NonNull
  public final RelativeLayout phoneArea;

  @NonNull
  public final TextView phoneButton;

  @NonNull
  public final RecyclerView smsNotifications;

  @NonNull
  public final LinearLayout smsSettings;

  @NonNull
  public final MaterialSwitch smsSwitch;

  /**
   * Only bind calls this. The email and sms groups use the same view types pairwise, so a swapped
   * argument in bind's call would compile yet bind, say, the email switch to smsSwitch.
   */
  private FragmentWorkerNotificationBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout emailArea, @NonNull TextView emailButton,
      @NonNull RecyclerView emailNotifications, @NonNull LinearLayout emailSettings,
      @NonNull MaterialSwitch emailSwitch, @NonNull RelativeLayout infoEmail,
      @NonNull NestedScrollView notificationLayout, @NonNull RelativeLayout phoneArea,
      @NonNull TextView phoneButton, @NonNull RecyclerView smsNotifications,
      @NonNull LinearLayout smsSettings, @NonNull MaterialSwitch smsSwitch) {
    this.rootView = rootView;
    this.emailArea = emailArea;
    this.emailButton = emailButton;
    this.emailNotifications = emailNotifications;
    this.emailSettings = emailSettings;
    this.emailSwitch = emailSwitch;
    this.infoEmail = infoEmail;
    this.notificationLayout = notificationLayout;
    this.phoneArea = phoneArea;
    this.phoneButton = phoneButton;
    this.smsNotifications = smsNotifications;
    this.smsSettings = smsSettings;
    this.smsSwitch = smsSwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkerNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout's own root comes back; parent only supplies
    // layout params. A true attachToParent with a null parent throws NullPointerException on the
    // next line.
    View root = inflater.inflate(R.layout.fragment_worker_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out, leaving id set to the view just tried; only a full pass reaches
    // the return. Lookups run in this fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.email_area;
      RelativeLayout emailArea = ViewBindings.findChildViewById(rootView, id);
      if (emailArea == null) {
        break missingId;
      }

      id = R.id.email_button;
      TextView emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.email_notifications;
      RecyclerView emailNotifications = ViewBindings.findChildViewById(rootView, id);
      if (emailNotifications == null) {
        break missingId;
      }

      id = R.id.email_settings;
      LinearLayout emailSettings = ViewBindings.findChildViewById(rootView, id);
      if (emailSettings == null) {
        break missingId;
      }

      id = R.id.email_switch;
      MaterialSwitch emailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailSwitch == null) {
        break missingId;
      }

      id = R.id.info_email;
      RelativeLayout infoEmail = ViewBindings.findChildViewById(rootView, id);
      if (infoEmail == null) {
        break missingId;
      }

      // The root itself, with no lookup. A layout whose root is not a NestedScrollView throws
      // ClassCastException here.
      NestedScrollView notificationLayout = (NestedScrollView) rootView;

      id = R.id.phone_area;
      RelativeLayout phoneArea = ViewBindings.findChildViewById(rootView, id);
      if (phoneArea == null) {
        break missingId;
      }

      id = R.id.phone_button;
      TextView phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.sms_notifications;
      RecyclerView smsNotifications = ViewBindings.findChildViewById(rootView, id);
      if (smsNotifications == null) {
        break missingId;
      }

      id = R.id.sms_settings;
      LinearLayout smsSettings = ViewBindings.findChildViewById(rootView, id);
      if (smsSettings == null) {
        break missingId;
      }

      id = R.id.sms_switch;
      MaterialSwitch smsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitch == null) {
        break missingId;
      }

      return new FragmentWorkerNotificationBinding((NestedScrollView) rootView, emailArea,
          emailButton, emailNotifications, emailSettings, emailSwitch, infoEmail, notificationLayout,
          phoneArea, phoneButton, smsNotifications, smsSettings, smsSwitch);
    }
    // For example, if all ten earlier lookups succeed and sms_switch is absent, id is
    // R.id.sms_switch and the message ends with ":id/sms_switch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
