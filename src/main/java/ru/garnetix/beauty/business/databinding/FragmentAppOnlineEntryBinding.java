/*
 * Binds the fragment_app_online_entry layout, whose root is a NestedScrollView, to eight typed
 * child fields. inflate inflates and optionally attaches the layout, then hands it to bind. bind
 * looks up each id in order, and the first lookup that returns null ends in a NullPointerException
 * naming that id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.R;

public final class FragmentAppOnlineEntryBinding implements ViewBinding {
  /**
   * Root typed as NestedScrollView, which getRoot returns instead of a generic View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView appGallery;

  @NonNull
  public final TextView btnShareLink;

  @NonNull
  public final ImageView googlePlay;

  @NonNull
  public final RecyclerView indicator;

  @NonNull
  public final TextView label;

  @NonNull
  public final ViewPager2 linkPager;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView ruStore;

  /**
   * Private; reached only from bind once all eight children are found.
   */
  private FragmentAppOnlineEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView appGallery, @NonNull TextView btnShareLink, @NonNull ImageView googlePlay,
      @NonNull RecyclerView indicator, @NonNull TextView label, @NonNull ViewPager2 linkPager,
      @NonNull ImageView qrCode, @NonNull ImageView ruStore) {
    this.rootView = rootView;
    this.appGallery = appGallery;
    this.btnShareLink = btnShareLink;
    this.googlePlay = googlePlay;
    this.indicator = indicator;
    this.label = label;
    this.linkPager = linkPager;
    this.qrCode = qrCode;
    this.ruStore = ruStore;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppOnlineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppOnlineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the NestedScrollView itself; a non-null
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_app_online_entry, parent, false);
    // With a true flag the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to NestedScrollView at construction throws ClassCastException if rootView is any
   * other class.
   */
  @NonNull
  public static FragmentAppOnlineEntryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error path can name it.
    int id;
    missingId: {
      // Stops at the first missing view. For example, if app_gallery, btn_share_link and
      // google_play are found but indicator is not, the message names indicator and the four later
      // ids are skipped.
      id = R.id.app_gallery;
      ImageView appGallery = ViewBindings.findChildViewById(rootView, id);
      if (appGallery == null) {
        break missingId;
      }

      id = R.id.btn_share_link;
      TextView btnShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLink == null) {
        break missingId;
      }

      id = R.id.google_play;
      ImageView googlePlay = ViewBindings.findChildViewById(rootView, id);
      if (googlePlay == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.link_pager;
      ViewPager2 linkPager = ViewBindings.findChildViewById(rootView, id);
      if (linkPager == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.ru_store;
      ImageView ruStore = ViewBindings.findChildViewById(rootView, id);
      if (ruStore == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block.
      return new FragmentAppOnlineEntryBinding((NestedScrollView) rootView, appGallery, btnShareLink,
          googlePlay, indicator, label, linkPager, qrCode, ruStore);
    }
    // The numeric id becomes a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
