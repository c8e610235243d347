/*
 * Holds typed references to the views of list_item_worker_edit, a card showing a worker's icon,
 * name, short name, post, date, services count and a setting button. inflate creates the tree and
 * passes its root to bind, which resolves nine children by id and throws at the first one it
 * cannot find. The root is a CardView and is exposed twice, as getRoot and as cardView. Because
 * bind interleaves the root cast with the lookups, the kind of failure depends on which check the
 * root fails first.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ListItemWorkerEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnSetting;

  /**
   * The root itself: bind casts the root and stores it both here and in rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView servicesCount;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerDate;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerPost;

  @NonNull
  public final TextView workerShortName;

  private ListItemWorkerEditBinding(@NonNull CardView rootView, @NonNull TextView btnSetting,
      @NonNull CardView cardView, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout relativeContainer, @NonNull TextView servicesCount,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerDate,
      @NonNull ImageView workerIcon, @NonNull TextView workerName, @NonNull TextView workerPost,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.cardView = cardView;
    this.llContainer = llContainer;
    this.relativeContainer = relativeContainer;
    this.servicesCount = servicesCount;
    this.workerArea = workerArea;
    this.workerDate = workerDate;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerPost = workerPost;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the card keeps only its own layout params and stays detached.
   */
  @NonNull
  public static ListItemWorkerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. If attachToParent is true, the root is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_worker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerEditBinding bind(@NonNull View rootView) {
    int id;
    // btn_setting is looked up before the root is cast. A non-CardView root without btn_setting
    // throws the missing-id exception, while one that has btn_setting reaches the cast and throws
    // ClassCastException.
    missingId: {
      id = R.id.btn_setting;
      TextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      CardView cardView = (CardView) rootView;

      // The remaining lookups run in the written order, and each stores its id first. If both
      // services_count and worker_post are absent, the message names services_count.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.services_count;
      TextView servicesCount = ViewBindings.findChildViewById(rootView, id);
      if (servicesCount == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_date;
      TextView workerDate = ViewBindings.findChildViewById(rootView, id);
      if (workerDate == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      id = R.id.worker_post;
      TextView workerPost = ViewBindings.findChildViewById(rootView, id);
      if (workerPost == null) {
        break missingId;
      }

      id = R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. It is the same object as cardView, so
      // both fields refer to one card.
      return new ListItemWorkerEditBinding((CardView) rootView, btnSetting, cardView, llContainer,
          relativeContainer, servicesCount, workerArea, workerDate, workerIcon, workerName,
          workerPost, workerShortName);
    }
    // id holds the lookup that returned null, so the message names exactly that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
