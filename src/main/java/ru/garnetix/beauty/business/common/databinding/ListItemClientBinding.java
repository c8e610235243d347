/*
 * Binds the list_item_client layout, a CardView root holding a client row: avatar and image views,
 * name, phone, birthday, entry and last-entry texts, deleted and blacklist labels, a checkbox and
 * an action-menu icon. inflate builds the tree and calls bind. bind resolves twelve children by id
 * and reuses the root itself as cardView. If any child is missing, binding stops with a
 * NullPointerException naming the first one not found.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;

public final class ListItemClientBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView birthday;

  /**
   * Same object as the root returned by getRoot; bind assigns it by casting rootView rather than
   * by looking up an id.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false returns the CardView root itself, which
    // bind needs; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the view that was missing,
    // and the code after the block can name it.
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

      // The card is the root itself, so there is no lookup and nothing to break on here; the next
      // lookup overwrites id before it could be reported.
      CardView cardView = (CardView) rootView;

      // Lookups continue in the order checkbox, client_image_area, ivActionMenu, tvClientImage and
      // then the tv_ ids. For example, a row missing both tv_entries and tv_phone reports only
      // tv_entries, since the block is left at the first null.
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

      // Reached only when all twelve lookups succeed; cardView and the first argument are the same
      // CardView.
      return new ListItemClientBinding((CardView) rootView, avatar, birthday, cardView, checkbox,
          clientImageArea, ivActionMenu, tvClientImage, tvEntries, tvIsDelete, tvIsInBlacklist,
          tvLastEntry, tvName, tvPhone);
    }
    // Only a break leads here; getResourceName yields the full package:type/entry name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
