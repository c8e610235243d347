/*
 * Wraps the fragment_slide layout, rooted in a ConstraintLayout, exposing its splash image, title,
 * description and background as typed fields. The inflate methods inflate the layout and hand the
 * root to bind. bind casts the root and then looks up the three child views in order. It throws a
 * NullPointerException naming the first child it cannot find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout slideBackground;

  @NonNull
  public final ImageView splash;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout slideBackground, @NonNull ImageView splash,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.slideBackground = slideBackground;
    this.splash = splash;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens below, so bind receives
    // the ConstraintLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_slide, parent, false);
    // A null parent with attachToParent true fails on this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // slideBackground is the root itself, so it needs no lookup and cannot be reported missing.
      // A root that is not a ConstraintLayout throws ClassCastException here instead. Because no
      // ID is assigned before this line, the first value of id comes from the splash lookup.
      ConstraintLayout slideBackground = (ConstraintLayout) rootView;

      id = R.id.splash;
      // Every lookup from here on stores its ID in id first, so a break reports the ID of the view
      // that was just found missing.
      ImageView splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and slideBackground are the same object, so getRoot() and slideBackground return
      // one view.
      return new FragmentSlideBinding((ConstraintLayout) rootView, slideBackground, splash,
          tvDescription, tvTitle);
    }
    // The failed ID's resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
