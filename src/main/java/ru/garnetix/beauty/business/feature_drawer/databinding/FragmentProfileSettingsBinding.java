/*
 * Gives typed, ready-found access to the thirteen child views of the fragment_profile_settings
 * layout, whose root is a LinearLayout. Callers get an instance only through inflate or bind, and
 * both inflate overloads end in bind. bind looks up every child by id and passes them to the
 * private constructor. Because every field is final and set once, a binding either holds all
 * thirteen views or is never created: one missing view makes bind throw. The root is reached
 * through getRoot when the layout has to be placed in a view hierarchy.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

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

import ru.garnetix.beauty.business.feature_drawer.R;

/**
 * @noinspection ALL
 */
public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; it is set from the view passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBonuses;

  @NonNull
  public final TextView btnProfileRemove;

  @NonNull
  public final TextView btnSend;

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
   * Only bind calls this, and only after every lookup succeeded, so no argument is null here.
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
    // With no parent, the root gets no layout params from a container at inflation time and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params suited to
    // parent while leaving insertion to the step below; attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required id is absent from the inflated layout, so a binding returned
    // here always holds every view.
    return bind(root);
  }

  /**
   * Expects rootView to be the layout's LinearLayout root; a root of another type fails the cast
   * when the binding is built.
   */
  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still names the view that
      // failed; e.g. if btnBonuses is found but btnProfileRemove is not, the exception cites the
      // resource name of btnProfileRemove.
      id = R.id.btnBonuses;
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

      // Reached only when all thirteen lookups returned a view.
      return new FragmentProfileSettingsBinding((LinearLayout) rootView, btnBonuses, btnProfileRemove,
          btnSend, clientIcon, clientInfoArea, cvIcon, email, ivAddIcon, ivBonusesArrow, phone,
          shortName, tvBonuses, tvName);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view, and
    // throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
