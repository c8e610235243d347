/*
 * Inflates and binds the direct-link screen, whose root is a ScrollView, keeping final references
 * to its eight child views. inflate produces the tree and passes its root to bind, which resolves
 * the ids in order and fails on the first one missing. Resource ids use underscores, such as
 * btn_share or goTo_link, while the fields use camel case, such as btnShare and goToLink.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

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

  @NonNull
  public final TextView write;

  /**
   * Reachable only from bind, after every view has been found, so each field is non-null for the
   * life of the binding.
   */
  private FragmentDirectLinkBinding(@NonNull ScrollView rootView, @NonNull TextView btnShare,
      @NonNull TextView copyLink, @NonNull TextView goToLink, @NonNull TextView groupDescription,
      @NonNull RecyclerView indicator, @NonNull TextView label, @NonNull ViewPager2 linkPager,
      @NonNull TextView write) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.copyLink = copyLink;
    this.goToLink = goToLink;
    this.groupDescription = groupDescription;
    this.indicator = indicator;
    this.label = label;
    this.linkPager = linkPager;
    this.write = write;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The same rules hold as for the other binding classes: parent may be null only when
   * attachToParent is false, since attaching calls parent.addView directly.
   */
  @NonNull
  public static FragmentDirectLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own ScrollView,
    // which bind then casts and wraps.
    View root = inflater.inflate(R.layout.fragment_direct_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // A lookup that fails jumps past the constructor call with id set to the failed id; later ids
    // are not checked at all.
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
      // ViewPager2 and the RecyclerView above are matched by id and then cast to their declared
      // classes, so a view of another class under that id throws ClassCastException, not the
      // missing-view error.
      ViewPager2 linkPager = ViewBindings.findChildViewById(rootView, id);
      if (linkPager == null) {
        break missingId;
      }

      id = R.id.write;
      TextView write = ViewBindings.findChildViewById(rootView, id);
      if (write == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if the layout's top element has
      // changed type.
      return new FragmentDirectLinkBinding((ScrollView) rootView, btnShare, copyLink, goToLink,
          groupDescription, indicator, label, linkPager, write);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing write
    // view would produce a message ending in id/write.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
