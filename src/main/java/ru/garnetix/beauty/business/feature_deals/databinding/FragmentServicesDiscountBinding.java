/*
 * Binds the fragment_services_discount layout, rooted at a RelativeLayout, to nine typed fields,
 * including an AppCompat SearchView and a Material FloatingActionButton. inflate builds the view
 * tree and passes it to bind. bind searches for each required id in a fixed order and constructs
 * the binding only when every lookup succeeds. The first missing id ends the search and is
 * reported by resource name in a NullPointerException.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_deals.R;

public final class FragmentServicesDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addServices;

  @NonNull
  public final RecyclerView generalList;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final LinearLayout listArea;

  /**
   * Shares the id name message with the edit-discount binding, but each bind searches only under
   * its own root, so the two lookups never see each other's views.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageText;

  @NonNull
  public final RelativeLayout searchArea;

  /**
   * The view with this id must be the AppCompat SearchView class or a subclass; a framework
   * SearchView there would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvHintButton;

  /**
   * Private, so only bind creates instances, and only after every argument has been found
   * non-null.
   */
  private FragmentServicesDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addServices, @NonNull RecyclerView generalList,
      @NonNull ImageView hintImage, @NonNull LinearLayout listArea, @NonNull TextView message,
      @NonNull LinearLayout messageText, @NonNull RelativeLayout searchArea,
      @NonNull SearchView searchView, @NonNull TextView tvHintButton) {
    this.rootView = rootView;
    this.addServices = addServices;
    this.generalList = generalList;
    this.hintImage = hintImage;
    this.listArea = listArea;
    this.message = message;
    this.messageText = messageText;
    this.searchArea = searchArea;
    this.searchView = searchView;
    this.tvHintButton = tvHintButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. Inflation itself never attaches, so bind
   * always gets the layout root, and addView attaches it afterwards.
   */
  @NonNull
  public static FragmentServicesDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_services_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, cast only at construction after all nine lookups pass, and
   * it must hold every required id among its descendants.
   */
  @NonNull
  public static FragmentServicesDiscountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Searches run in the order add_services through tvHintButton and stop at the first null, so
    // one missing view hides any later ones from the report.
    missingId: {
      id = R.id.add_services;
      FloatingActionButton addServices = ViewBindings.findChildViewById(rootView, id);
      if (addServices == null) {
        break missingId;
      }

      id = R.id.general_list;
      RecyclerView generalList = ViewBindings.findChildViewById(rootView, id);
      if (generalList == null) {
        break missingId;
      }

      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.list_area;
      LinearLayout listArea = ViewBindings.findChildViewById(rootView, id);
      if (listArea == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_text;
      LinearLayout messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.search_area;
      RelativeLayout searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvHintButton;
      TextView tvHintButton = ViewBindings.findChildViewById(rootView, id);
      if (tvHintButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast to RelativeLayout here, the
      // first point where its type is checked.
      return new FragmentServicesDiscountBinding((RelativeLayout) rootView, addServices,
          generalList, hintImage, listArea, message, messageText, searchArea, searchView,
          tvHintButton);
    }
    // Runs only after a break; for a layout without tvHintButton, getResourceName yields a name
    // ending in id/tvHintButton, which is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
