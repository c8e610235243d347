/*
 * Wraps one inflated fragment_direct_link view tree and exposes its required child views as typed
 * final fields, so callers reach them without repeated lookups. Both inflate overloads build the
 * tree and end in bind, and bind can also be handed an existing root directly. bind resolves each
 * view by ID in a fixed order and builds the instance only when all are found. The first absent ID
 * aborts with a NullPointerException that names it. The ScrollView root serves both as getRoot's
 * result and as the nsvLink field.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class FragmentDirectLinkBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final TextView goToLink;

  @NonNull
  public final TextView groupDescription;

  @NonNull
  public final RecyclerView indicator;

  @NonNull
  public final TextView label;

  @NonNull
  public final ViewPager2 linkPager;

  /**
   * Same object as rootView: bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final ScrollView nsvLink;

  @NonNull
  public final TextView write;

  private FragmentDirectLinkBinding(@NonNull ScrollView rootView, @NonNull TextView btnShare,
      @NonNull TextView copyLink, @NonNull TextView goToLink, @NonNull TextView groupDescription,
      @NonNull RecyclerView indicator, @NonNull TextView label, @NonNull ViewPager2 linkPager,
      @NonNull ScrollView nsvLink, @NonNull TextView write) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.copyLink = copyLink;
    this.goToLink = goToLink;
    this.groupDescription = groupDescription;
    this.indicator = indicator;
    this.label = label;
    this.linkPager = linkPager;
    this.nsvLink = nsvLink;
    this.write = write;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Attaching is done by hand
    // below, so bind always gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_direct_link, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectLinkBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.copy_link;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.goTo_link;
      TextView goToLink = ViewBindings.findChildViewById(rootView, id);
      if (goToLink == null) {
        break missingId;
      }

      id = R.id.group_description;
      TextView groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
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

      // findChildViewById searches only below rootView, so the root's own view comes from a cast.
      // A root that is not a ScrollView throws ClassCastException here, and only after the earlier
      // lookups have passed.
      ScrollView nsvLink = (ScrollView) rootView;

      id = R.id.write;
      TextView write = ViewBindings.findChildViewById(rootView, id);
      if (write == null) {
        break missingId;
      }

      return new FragmentDirectLinkBinding((ScrollView) rootView, btnShare, copyLink, goToLink,
          groupDescription, indicator, label, linkPager, nsvLink, write);
    }
    // Example: if btn_share is present but copy_link is not, id still holds R.id.copy_link, and
    // the message ends with that ID's full resource name in package:id/copy_link form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
