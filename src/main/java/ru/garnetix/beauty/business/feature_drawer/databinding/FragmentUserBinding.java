/*
 * Binds the views of the fragment_user layout to typed final fields. The inflate overloads inflate
 * that layout and pass its root to bind, which searches for twenty-five children by id in a fixed
 * order; the twenty-sixth field, nsvMore, is the root itself. Only when every search succeeds is
 * the binding built, through the private constructor, so all fields are non-null. The first id
 * with no matching view stops the searches and becomes a NullPointerException carrying that id's
 * resource name.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_drawer.R;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Root passed to bind; nsvMore refers to this same object, so the two fields are
   * interchangeable.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnAccounts;

  @NonNull
  public final TextView btnDiscounts;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final RelativeLayout btnLanguage;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RelativeLayout clientIcon;

  @NonNull
  public final RelativeLayout clientInfoArea;

  @NonNull
  public final ConstraintLayout cvTheme;

  @NonNull
  public final ImageView darkCheckMark;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLanguageArrow;

  @NonNull
  public final ImageView lightCheckMark;

  /**
   * Not looked up: bind sets it to the root view, so it is never a separate child and cannot be
   * reported missing.
   */
  @NonNull
  public final NestedScrollView nsvMore;

  @NonNull
  public final TextView phone;

  /**
   * Typed as plain View, so bind accepts any view class under this id, unlike the narrower types
   * of the other fields.
   */
  @NonNull
  public final View separatorDescription;

  @NonNull
  public final View separatorLightTheme;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final MaterialSwitch swUseSystemTheme;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvDarkTheme;

  @NonNull
  public final TextView tvLightTheme;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUseSystemTheme;

  @NonNull
  public final TextView tvUseSystemThemeDescription;

  /**
   * Reached only from bind after all lookups pass; it stores references and does no checking of
   * its own.
   */
  private FragmentUserBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnAccounts,
      @NonNull TextView btnDiscounts, @NonNull TextView btnHelp,
      @NonNull RelativeLayout btnLanguage, @NonNull TextView btnLogout,
      @NonNull ConstraintLayout clMain, @NonNull RelativeLayout clientIcon,
      @NonNull RelativeLayout clientInfoArea, @NonNull ConstraintLayout cvTheme,
      @NonNull ImageView darkCheckMark, @NonNull TextView email, @NonNull ImageView ivIcon,
      @NonNull ImageView ivLanguageArrow, @NonNull ImageView lightCheckMark,
      @NonNull NestedScrollView nsvMore, @NonNull TextView phone,
      @NonNull View separatorDescription, @NonNull View separatorLightTheme,
      @NonNull TextView shortName, @NonNull MaterialSwitch swUseSystemTheme,
      @NonNull TextView tvCurrentLanguage, @NonNull TextView tvDarkTheme,
      @NonNull TextView tvLightTheme, @NonNull TextView tvName, @NonNull TextView tvUseSystemTheme,
      @NonNull TextView tvUseSystemThemeDescription) {
    this.rootView = rootView;
    this.btnAccounts = btnAccounts;
    this.btnDiscounts = btnDiscounts;
    this.btnHelp = btnHelp;
    this.btnLanguage = btnLanguage;
    this.btnLogout = btnLogout;
    this.clMain = clMain;
    this.clientIcon = clientIcon;
    this.clientInfoArea = clientInfoArea;
    this.cvTheme = cvTheme;
    this.darkCheckMark = darkCheckMark;
    this.email = email;
    this.ivIcon = ivIcon;
    this.ivLanguageArrow = ivLanguageArrow;
    this.lightCheckMark = lightCheckMark;
    this.nsvMore = nsvMore;
    this.phone = phone;
    this.separatorDescription = separatorDescription;
    this.separatorLightTheme = separatorLightTheme;
    this.shortName = shortName;
    this.swUseSystemTheme = swUseSystemTheme;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvDarkTheme = tvDarkTheme;
    this.tvLightTheme = tvLightTheme;
    this.tvName = tvName;
    this.tvUseSystemTheme = tvUseSystemTheme;
    this.tvUseSystemThemeDescription = tvUseSystemThemeDescription;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same instance as nsvMore.
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the layout root, not the parent; attaching
    // happens on the next lines, and a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The label lets any failed lookup jump past the constructor call straight to the error path,
    // without a flag per view.
    missingId: {
      // Lookups run in this order and id is overwritten before each, so the message names only the
      // first missing view; for example, if both btnHelp and phone were absent, btnHelp is
      // reported.
      id = R.id.btnAccounts;
      TextView btnAccounts = ViewBindings.findChildViewById(rootView, id);
      if (btnAccounts == null) {
        break missingId;
      }

      id = R.id.btnDiscounts;
      TextView btnDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscounts == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      RelativeLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      // Resource names with underscores such as cl_main map to camelCase fields such as clMain; go
      // by the resource id when tracing a field back to the layout.
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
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

      id = R.id.cvTheme;
      ConstraintLayout cvTheme = ViewBindings.findChildViewById(rootView, id);
      if (cvTheme == null) {
        break missingId;
      }

      id = R.id.darkCheckMark;
      ImageView darkCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (darkCheckMark == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivLanguageArrow;
      ImageView ivLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageArrow == null) {
        break missingId;
      }

      id = R.id.lightCheckMark;
      ImageView lightCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (lightCheckMark == null) {
        break missingId;
      }

      // The root is cast, not searched for, so no id is set and no null check is needed; a root of
      // another type throws ClassCastException here.
      NestedScrollView nsvMore = (NestedScrollView) rootView;

      // Lookups resume after the root step, still in field order.
      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.separatorDescription;
      // ViewBindings.findChildViewById returns null when no view under rootView has this id, which
      // is the only case that triggers the break.
      View separatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (separatorDescription == null) {
        break missingId;
      }

      id = R.id.separatorLightTheme;
      View separatorLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (separatorLightTheme == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = ViewBindings.findChildViewById(rootView, id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.swUseSystemTheme;
      // The generic return is cast to the declared local type at this assignment, so a mismatched
      // widget class throws ClassCastException rather than taking the missing-id path.
      MaterialSwitch swUseSystemTheme = ViewBindings.findChildViewById(rootView, id);
      if (swUseSystemTheme == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tvDarkTheme;
      TextView tvDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkTheme == null) {
        break missingId;
      }

      id = R.id.tvLightTheme;
      TextView tvLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvLightTheme == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUseSystemTheme;
      TextView tvUseSystemTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvUseSystemTheme == null) {
        break missingId;
      }

      id = R.id.tvUseSystemThemeDescription;
      // Last lookup; passing it means all twenty-five searched views exist.
      TextView tvUseSystemThemeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUseSystemThemeDescription == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, sorted by field name after the root;
      // nsvMore and the first argument are the same object.
      return new FragmentUserBinding((NestedScrollView) rootView, btnAccounts, btnDiscounts,
          btnHelp, btnLanguage, btnLogout, clMain, clientIcon, clientInfoArea, cvTheme,
          darkCheckMark, email, ivIcon, ivLanguageArrow, lightCheckMark, nsvMore, phone,
          separatorDescription, separatorLightTheme, shortName, swUseSystemTheme,
          tvCurrentLanguage, tvDarkTheme, tvLightTheme, tvName, tvUseSystemTheme,
          tvUseSystemThemeDescription);
    }
    // Reached only via a break; id then holds the missing view's id, and getResourceName turns it
    // into the readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
