/*
 * Holds typed references to the checkboxes, labels and separator of the
 * fragment_repeat_visit_additional_settings layout. Callers get an instance from inflate, which
 * inflates the layout and then calls bind, or by passing an existing tree to bind directly. bind
 * looks up ten required child IDs in order and throws with the resource name of the first one it
 * cannot find. Otherwise it builds the object through the private constructor, which stores the
 * views in final fields.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentRepeatVisitAdditionalSettingsBinding implements ViewBinding {
  /**
   * The bound root, cast from the view given to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbBrandApp;

  @NonNull
  public final CheckBox cbGarnetixOnline;

  @NonNull
  public final CheckBox cbNotificationSms;

  /**
   * Typed as a plain View, so any view type carrying this ID satisfies the binding.
   */
  @NonNull
  public final View sendingMethodSeparator;

  @NonNull
  public final TextView tvBrandApp;

  @NonNull
  public final TextView tvBrandAppMore;

  @NonNull
  public final TextView tvGarnetixOnline;

  @NonNull
  public final TextView tvGarnetixOnlineMore;

  @NonNull
  public final TextView tvNotificationSms;

  @NonNull
  public final TextView tvNotificationSmsLink;

  /**
   * Reached only from bind after all ten lookups succeed, so no field is ever null.
   */
  private FragmentRepeatVisitAdditionalSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbBrandApp, @NonNull CheckBox cbGarnetixOnline,
      @NonNull CheckBox cbNotificationSms, @NonNull View sendingMethodSeparator,
      @NonNull TextView tvBrandApp, @NonNull TextView tvBrandAppMore,
      @NonNull TextView tvGarnetixOnline, @NonNull TextView tvGarnetixOnlineMore,
      @NonNull TextView tvNotificationSms, @NonNull TextView tvNotificationSmsLink) {
    this.rootView = rootView;
    this.cbBrandApp = cbBrandApp;
    this.cbGarnetixOnline = cbGarnetixOnline;
    this.cbNotificationSms = cbNotificationSms;
    this.sendingMethodSeparator = sendingMethodSeparator;
    this.tvBrandApp = tvBrandApp;
    this.tvBrandAppMore = tvBrandAppMore;
    this.tvGarnetixOnline = tvGarnetixOnline;
    this.tvGarnetixOnlineMore = tvGarnetixOnlineMore;
    this.tvNotificationSms = tvNotificationSms;
    this.tvNotificationSmsLink = tvNotificationSmsLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeatVisitAdditionalSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and its layout attributes unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatVisitAdditionalSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_repeat_visit_additional_settings, parent, false);
    // The inflater is always told not to attach, so the root itself is returned; this branch adds
    // it to parent by hand. parent must therefore be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatVisitAdditionalSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the ID
    // that was not found.
    missingId: {
      // The order of lookups decides which ID is reported when several are missing. For example,
      // with cbNotificationSms and tvBrandApp both absent, the message names cbNotificationSms.
      id = R.id.cbBrandApp;
      CheckBox cbBrandApp = ViewBindings.findChildViewById(rootView, id);
      if (cbBrandApp == null) {
        break missingId;
      }

      id = R.id.cbGarnetixOnline;
      CheckBox cbGarnetixOnline = ViewBindings.findChildViewById(rootView, id);
      if (cbGarnetixOnline == null) {
        break missingId;
      }

      id = R.id.cbNotificationSms;
      CheckBox cbNotificationSms = ViewBindings.findChildViewById(rootView, id);
      if (cbNotificationSms == null) {
        break missingId;
      }

      id = R.id.sendingMethodSeparator;
      View sendingMethodSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sendingMethodSeparator == null) {
        break missingId;
      }

      id = R.id.tvBrandApp;
      TextView tvBrandApp = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandApp == null) {
        break missingId;
      }

      id = R.id.tvBrandAppMore;
      TextView tvBrandAppMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandAppMore == null) {
        break missingId;
      }

      id = R.id.tvGarnetixOnline;
      TextView tvGarnetixOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvGarnetixOnline == null) {
        break missingId;
      }

      id = R.id.tvGarnetixOnlineMore;
      TextView tvGarnetixOnlineMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGarnetixOnlineMore == null) {
        break missingId;
      }

      id = R.id.tvNotificationSms;
      TextView tvNotificationSms = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSms == null) {
        break missingId;
      }

      id = R.id.tvNotificationSmsLink;
      TextView tvNotificationSmsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSmsLink == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; it is reached only after all ten
      // lookups succeed.
      return new FragmentRepeatVisitAdditionalSettingsBinding((ConstraintLayout) rootView,
          cbBrandApp, cbGarnetixOnline, cbNotificationSms, sendingMethodSeparator, tvBrandApp,
          tvBrandAppMore, tvGarnetixOnline, tvGarnetixOnlineMore, tvNotificationSms,
          tvNotificationSmsLink);
    }
    // Converts the numeric ID into its package:id/entry name, so the exception message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
