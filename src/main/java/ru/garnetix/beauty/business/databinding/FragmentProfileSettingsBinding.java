/*
 * Wraps the fragment_profile_settings layout, whose root is a LinearLayout, and exposes its
 * thirteen required child views as final fields. Either inflate overload ends in bind, and bind
 * can also be applied to a tree that is already inflated. bind fetches each child by id in
 * declaration order and throws on the first absent one, so a returned binding never holds a
 * missing view. Because the constructor is private, bind is the only place instances are made.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBonuses;

  @NonNull
  public final TextView btnProfileRemove;

  @NonNull
  public final TextView btnSend;

  /**
   * Field names are the ids in camelCase, so the id client_icon becomes clientIcon, while ids
   * already in camelCase such as btnBonuses keep their spelling.
   */
  @NonNull
  public final RelativeLayout clientIcon;

  @NonNull
  public final RelativeLayout clientInfoArea;

  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivBonusesArrow;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final TextView tvBonuses;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments are positional and several share a type, so reordering two TextView parameters would
   * still compile yet bind the wrong views; bind passes them in exactly this order.
   */
  private FragmentProfileSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnBonuses, @NonNull TextView btnProfileRemove,
      @NonNull TextView btnSend, @NonNull RelativeLayout clientIcon,
      @NonNull RelativeLayout clientInfoArea, @NonNull CardView cvIcon, @NonNull TextView email,
      @NonNull ImageView ivAddIcon, @NonNull ImageView ivBonusesArrow, @NonNull TextView phone,
      @NonNull TextView shortName, @NonNull TextView tvBonuses, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnBonuses = btnBonuses;
    this.btnProfileRemove = btnProfileRemove;
    this.btnSend = btnSend;
    this.clientIcon = clientIcon;
    this.clientInfoArea = clientInfoArea;
    this.cvIcon = cvIcon;
    this.email = email;
    this.ivAddIcon = ivAddIcon;
    this.ivBonusesArrow = ivBonusesArrow;
    this.phone = phone;
    this.shortName = shortName;
    this.tvBonuses = tvBonuses;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; addView below does that when asked, which needs
    // a non-null parent or a NullPointerException follows.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here, past the constructor, with id still naming the view that
    // was not found.
    missingId: {
      id = R.id.btnBonuses;
      // findChildViewById returns its result typed by the assignment, so a view with this id but
      // of another class fails with ClassCastException rather than being reported as missing.
      RelativeLayout btnBonuses = ViewBindings.findChildViewById(rootView, id);
      if (btnBonuses == null) {
        break missingId;
      }

      id = R.id.btnProfileRemove;
      TextView btnProfileRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileRemove == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.client_icon;
      RelativeLayout clientIcon = ViewBindings.findChildViewById(rootView, id);
      if (clientIcon == null) {
        break missingId;
      }

      id = R.id.client_info_area;
      RelativeLayout clientInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (clientInfoArea == null) {
        break missingId;
      }

      id = R.id.cvIcon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.ivBonusesArrow;
      ImageView ivBonusesArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBonusesArrow == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = ViewBindings.findChildViewById(rootView, id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.tvBonuses;
      TextView tvBonuses = ViewBindings.findChildViewById(rootView, id);
      if (tvBonuses == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only once all thirteen views are found; the LinearLayout cast throws
      // ClassCastException if the root is a different type.
      return new FragmentProfileSettingsBinding((LinearLayout) rootView, btnBonuses,
          btnProfileRemove, btnSend, clientIcon, clientInfoArea, cvIcon, email, ivAddIcon,
          ivBonusesArrow, phone, shortName, tvBonuses, tvName);
    }
    // For example, with phone absent the first nine lookups succeed, id is left at R.id.phone, and
    // the message ends in id/phone after the package prefix that getResourceName adds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
