/*
 * Holds typed references to the views of the fragment_private_service_search layout: a
 * LinearLayout root with an edit text, three image views, a nested LinearLayout, a RecyclerView
 * and two text views. Both inflate overloads build the view tree and hand it to bind. bind looks
 * up each required child by id and only then calls the private constructor, so a returned binding
 * has every field set. A child that cannot be found stops construction with a NullPointerException
 * that names the missing resource.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.feature_services.R;

public final class FragmentPrivateServiceSearchBinding implements ViewBinding {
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
    // Uses a null parent and no attaching, so the root gets no layout params from a container and
    // the caller must add it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent is used only to build layout params and
    // attaching happens through the explicit addView below. If attachToParent is true and parent
    // is null, that addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_private_service_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateServiceSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // holds the view that failed. The checks run in field order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.btn_clear_search;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when rootView is not a ViewGroup, so such a root fails on this first check.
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

      // The root is cast only after every child is found; a root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentPrivateServiceSearchBinding((LinearLayout) rootView, btnClearSearch,
          btnNavBack, etSearch, navBar, rvServices, tvCondition, tvEmpty, voiceSearchButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing clear button reports a name ending in
    // id/btn_clear_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
