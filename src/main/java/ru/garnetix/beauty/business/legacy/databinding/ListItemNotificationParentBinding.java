/*
 * Binds a view tree inflated from R.layout.list_item_notification_parent to a CardView root and
 * eighteen typed child references. These include a RecyclerView, a MaterialSwitch, a nested
 * CardView and several RelativeLayout, LinearLayout and TextView children. Inflate builds the
 * tree, optionally attaches it, and then calls bind. Bind resolves each id in a fixed order and
 * builds the instance only if none is missing. All fields are final and assigned once in the
 * private constructor, so every instance refers to a fully resolved tree.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemNotificationParentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. The cast in bind requires the layout's top element to be a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView depositSms;

  @NonNull
  public final RelativeLayout emailArea;

  @NonNull
  public final TextView emailButton;

  /**
   * A second CardView, separate from the root. It is resolved by the lookup for R.id.info_email,
   * which goes through the root's children, not by the root cast.
   */
  @NonNull
  public final CardView infoEmail;

  @NonNull
  public final RelativeLayout labelArea;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final RelativeLayout phoneArea;

  @NonNull
  public final TextView phoneButton;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final RelativeLayout smsArea;

  @NonNull
  public final TextView smsBalance;

  /**
   * Comes from the Material Components library. The assignment in bind rejects, with
   * ClassCastException, a view that has this id but is not a MaterialSwitch.
   */
  @NonNull
  public final MaterialSwitch switchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLabelEmail;

  @NonNull
  public final TextView tvLabelPhone;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, so instances only come from bind, which always supplies all nineteen views.
   */
  private ListItemNotificationParentBinding(@NonNull CardView rootView,
      @NonNull TextView depositSms, @NonNull RelativeLayout emailArea,
      @NonNull TextView emailButton, @NonNull CardView infoEmail,
      @NonNull RelativeLayout labelArea, @NonNull LinearLayout llBody,
      @NonNull RelativeLayout phoneArea, @NonNull TextView phoneButton,
      @NonNull RecyclerView rvItems, @NonNull RelativeLayout smsArea,
      @NonNull TextView smsBalance, @NonNull MaterialSwitch switchView,
      @NonNull TextView textView, @NonNull TextView tvEmail, @NonNull TextView tvLabelEmail,
      @NonNull TextView tvLabelPhone, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.depositSms = depositSms;
    this.emailArea = emailArea;
    this.emailButton = emailButton;
    this.infoEmail = infoEmail;
    this.labelArea = labelArea;
    this.llBody = llBody;
    this.phoneArea = phoneArea;
    this.phoneButton = phoneButton;
    this.rvItems = rvItems;
    this.smsArea = smsArea;
    this.smsBalance = smsBalance;
    this.switchView = switchView;
    this.textView = textView;
    this.tvEmail = tvEmail;
    this.tvLabelEmail = tvLabelEmail;
    this.tvLabelPhone = tvLabelPhone;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNotificationParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is created detached and without
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNotificationParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching happens by hand below, so attachToParent true with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.list_item_notification_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNotificationParentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the order listed here, and id is reassigned before each one. For example, if
    // deposit_sms is found but email_area is absent, the break leaves id as R.id.email_area. The
    // remaining sixteen lookups are skipped, so only email_area is reported.
    missingId: {
      id = R.id.deposit_sms;
      TextView depositSms = ViewBindings.findChildViewById(rootView, id);
      if (depositSms == null) {
        break missingId;
      }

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

      id = R.id.info_email;
      CardView infoEmail = ViewBindings.findChildViewById(rootView, id);
      if (infoEmail == null) {
        break missingId;
      }

      id = R.id.label_area;
      RelativeLayout labelArea = ViewBindings.findChildViewById(rootView, id);
      if (labelArea == null) {
        break missingId;
      }

      id = R.id.llBody;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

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

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.sms_area;
      RelativeLayout smsArea = ViewBindings.findChildViewById(rootView, id);
      if (smsArea == null) {
        break missingId;
      }

      id = R.id.sms_balance;
      TextView smsBalance = ViewBindings.findChildViewById(rootView, id);
      if (smsBalance == null) {
        break missingId;
      }

      id = R.id.switch_view;
      MaterialSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvLabelEmail;
      TextView tvLabelEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEmail == null) {
        break missingId;
      }

      id = R.id.tvLabelPhone;
      TextView tvLabelPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPhone == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root cast comes after them, so a
      // wrong root type shows up as ClassCastException, not as a missing-view error.
      return new ListItemNotificationParentBinding((CardView) rootView, depositSms, emailArea,
          emailButton, infoEmail, labelArea, llBody, phoneArea, phoneButton, rvItems, smsArea,
          smsBalance, switchView, textView, tvEmail, tvLabelEmail, tvLabelPhone, tvName, tvPhone);
    }
    // Converts the failing id to its full resource name for the message and throws it as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
