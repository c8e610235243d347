/*
 * Wraps the client list-item layout and exposes its child views as final fields, so callers do not
 * have to look them up again. inflate builds the view tree from R.layout.list_item_client and
 * hands it to bind. bind finds each required child by id in a fixed order and passes them all to
 * the private constructor. Instances come only from these static methods, and the root CardView
 * doubles as the cardView field.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemClientBinding implements ViewBinding {
  /**
   * Holds the same CardView object as cardView; getRoot exposes it under the ViewBinding contract.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView birthday;

  /**
   * Not a child lookup: bind assigns the root view itself here, so cardView and getRoot() return
   * one object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout clientImageArea;

  @NonNull
  public final ImageView ivActionMenu;

  @NonNull
  public final TextView tvClientImage;

  @NonNull
  public final TextView tvEntries;

  @NonNull
  public final TextView tvIsDelete;

  @NonNull
  public final TextView tvIsInBlacklist;

  @NonNull
  public final TextView tvLastEntry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, so every instance passes through bind, which has already rejected any null child
   * before these assignments run.
   */
  private ListItemClientBinding(@NonNull CardView rootView, @NonNull ImageView avatar,
      @NonNull TextView birthday, @NonNull CardView cardView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout clientImageArea, @NonNull ImageView ivActionMenu,
      @NonNull TextView tvClientImage, @NonNull TextView tvEntries, @NonNull TextView tvIsDelete,
      @NonNull TextView tvIsInBlacklist, @NonNull TextView tvLastEntry, @NonNull TextView tvName,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.birthday = birthday;
    this.cardView = cardView;
    this.checkbox = checkbox;
    this.clientImageArea = clientImageArea;
    this.ivActionMenu = ivActionMenu;
    this.tvClientImage = tvClientImage;
    this.tvEntries = tvEntries;
    this.tvIsDelete = tvIsDelete;
    this.tvIsInBlacklist = tvIsInBlacklist;
    this.tvLastEntry = tvLastEntry;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would then
    // return the parent instead of the item root; the parent, if given, only supplies LayoutParams
    // here.
    View root = inflater.inflate(R.layout.list_item_client, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the first view that
    // was not found.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the exception;
    // reaching the return means all twelve child lookups succeeded.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException, but only after avatar and birthday were found.
      CardView cardView = (CardView) rootView;

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.client_image_area;
      LinearLayout clientImageArea = ViewBindings.findChildViewById(rootView, id);
      if (clientImageArea == null) {
        break missingId;
      }

      id = R.id.ivActionMenu;
      ImageView ivActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMenu == null) {
        break missingId;
      }

      id = R.id.tvClientImage;
      TextView tvClientImage = ViewBindings.findChildViewById(rootView, id);
      if (tvClientImage == null) {
        break missingId;
      }

      id = R.id.tv_entries;
      TextView tvEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvEntries == null) {
        break missingId;
      }

      id = R.id.tv_is_delete;
      TextView tvIsDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvIsDelete == null) {
        break missingId;
      }

      id = R.id.tv_is_in_blacklist;
      TextView tvIsInBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (tvIsInBlacklist == null) {
        break missingId;
      }

      id = R.id.tv_last_entry;
      TextView tvLastEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvLastEntry == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, giving the same object as
      // cardView.
      return new ListItemClientBinding((CardView) rootView, avatar, birthday, cardView, checkbox,
          clientImageArea, ivActionMenu, tvClientImage, tvEntries, tvIsDelete, tvIsInBlacklist,
          tvLastEntry, tvName, tvPhone);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_phone is
    // reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
