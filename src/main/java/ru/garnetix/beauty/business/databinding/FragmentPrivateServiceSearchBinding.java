/*
 * Gives the search screen's code typed, direct references to the eight required child views of the
 * fragment_private_service_search layout plus its LinearLayout root. Both inflate overloads build
 * the view tree and pass it to bind, which can also wrap a tree inflated elsewhere. bind looks the
 * children up by id in a fixed order and throws on the first one it cannot find, so an instance
 * exists only when every reference is present. The private constructor leaves bind as the only way
 * to create one.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentPrivateServiceSearchBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, as the ViewBinding interface
   * expects.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnClearSearch;

  @NonNull
  public final AppCompatImageView btnNavBack;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final AppCompatImageView voiceSearchButton;

  private FragmentPrivateServiceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnClearSearch, @NonNull AppCompatImageView btnNavBack,
      @NonNull AppCompatEditText etSearch, @NonNull LinearLayout navBar,
      @NonNull RecyclerView rvServices, @NonNull TextView tvCondition, @NonNull TextView tvEmpty,
      @NonNull AppCompatImageView voiceSearchButton) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnNavBack = btnNavBack;
    this.etSearch = etSearch;
    this.navBar = navBar;
    this.rvServices = rvServices;
    this.tvCondition = tvCondition;
    this.tvEmpty = tvEmpty;
    this.voiceSearchButton = voiceSearchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateServiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached: parent serves only to resolve the root's layout params, and
    // addView below does the attaching. attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_private_service_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateServiceSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block, skipping the constructor and leaving id
    // on the view that failed.
    missingId: {
      id = R.id.btn_clear_search;
      AppCompatImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btn_nav_back;
      AppCompatImageView btnNavBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNavBack == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rv_services;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.voice_search_button;
      AppCompatImageView voiceSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceSearchButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight lookups pass, and it throws
      // ClassCastException for a root of another type.
      return new FragmentPrivateServiceSearchBinding((LinearLayout) rootView, btnClearSearch,
          btnNavBack, etSearch, navBar, rvServices, tvCondition, tvEmpty, voiceSearchButton);
    }
    // getResourceName gives package:type/entry form. If tv_empty alone is absent, the six earlier
    // lookups pass and the message ends in id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
