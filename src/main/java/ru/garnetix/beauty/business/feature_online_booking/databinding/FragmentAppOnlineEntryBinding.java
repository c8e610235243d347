/*
 * Binds the fragment_app_online_entry layout, whose root is a NestedScrollView, exposing four
 * ImageViews, a share-link text, a label, a ViewPager2 of links and a RecyclerView indicator. bind
 * resolves eight children by id in order and throws on the first missing one. The root is exposed
 * twice, through getRoot and through the nsvDo field, and both point at the same NestedScrollView.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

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

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class FragmentAppOnlineEntryBinding implements ViewBinding {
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

  /**
   * Same object as rootView, so changes made through nsvDo also affect what getRoot returns.
   */
  @NonNull
  public final NestedScrollView nsvDo;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView ruStore;

  private FragmentAppOnlineEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView appGallery, @NonNull TextView btnShareLink, @NonNull ImageView googlePlay,
      @NonNull RecyclerView indicator, @NonNull TextView label, @NonNull ViewPager2 linkPager,
      @NonNull NestedScrollView nsvDo, @NonNull ImageView qrCode, @NonNull ImageView ruStore) {
    this.rootView = rootView;
    this.appGallery = appGallery;
    this.btnShareLink = btnShareLink;
    this.googlePlay = googlePlay;
    this.indicator = indicator;
    this.label = label;
    this.linkPager = linkPager;
    this.nsvDo = nsvDo;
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
    // The inflater is kept from attaching so that the returned view is the NestedScrollView
    // itself. bind casts it, which would fail if parent came back instead.
    View root = inflater.inflate(R.layout.fragment_app_online_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppOnlineEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out of this block on the first null, leaving id at the failing view's id for
    // the message below. For example, a missing link_pager stops the lookups before qr_code and
    // ru_store are checked.
    missingId: {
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

      // The root layout itself is the nsvDo view
      NestedScrollView nsvDo = (NestedScrollView) rootView;

      // nsvDo needed no lookup and has no null check, so id still held R.id.link_pager until this
      // line resets it. A missing qr_code is therefore still reported under its own id.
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

      // rootView is cast again for the root field. Both casts assume the layout root is a
      // NestedScrollView, and the earlier nsvDo cast would already have thrown ClassCastException
      // otherwise.
      return new FragmentAppOnlineEntryBinding((NestedScrollView) rootView, appGallery, btnShareLink,
          googlePlay, indicator, label, linkPager, nsvDo, qrCode, ruStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
