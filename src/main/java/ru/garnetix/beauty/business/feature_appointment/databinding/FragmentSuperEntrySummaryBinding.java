/*
 * Binds fragment_super_entry_summary, a LinearLayout root, to eleven required child views of text,
 * image, layout and list types. Both inflate overloads build the tree and pass it to bind. bind
 * resolves each ID in field order, from client to visits, and only the full set reaches the
 * private constructor, so no field of an instance is ever null. A failed lookup ends bind with a
 * NullPointerException that carries the resource name of the first absent ID.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentSuperEntrySummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView client;

  @NonNull
  public final RelativeLayout clientArea;

  @NonNull
  public final ImageView clientButtonImage;

  /**
   * clientIcon is typed TextView while clientImage and clientButtonImage are ImageViews. The
   * layout must use those classes under those IDs, since the typed assignments in bind cast the
   * views they find.
   */
  @NonNull
  public final TextView clientIcon;

  @NonNull
  public final ImageView clientImage;

  @NonNull
  public final RelativeLayout clientInfo;

  @NonNull
  public final LinearLayout clientInfoArea;

  @NonNull
  public final RecyclerView multiEntryList;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final TextView visits;

  private FragmentSuperEntrySummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView client, @NonNull RelativeLayout clientArea,
      @NonNull ImageView clientButtonImage, @NonNull TextView clientIcon,
      @NonNull ImageView clientImage, @NonNull RelativeLayout clientInfo,
      @NonNull LinearLayout clientInfoArea, @NonNull RecyclerView multiEntryList,
      @NonNull TextView phone, @NonNull RelativeLayout rlIcon, @NonNull TextView visits) {
    this.rootView = rootView;
    this.client = client;
    this.clientArea = clientArea;
    this.clientButtonImage = clientButtonImage;
    this.clientIcon = clientIcon;
    this.clientImage = clientImage;
    this.clientInfo = clientInfo;
    this.clientInfoArea = clientInfoArea;
    this.multiEntryList = multiEntryList;
    this.phone = phone;
    this.rlIcon = rlIcon;
    this.visits = visits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast, which is also the view a fragment would hand back
    // as its content.
    return rootView;
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes produce no LayoutParams until the root is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root rather than
    // parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_super_entry_summary, parent, false);
    // Attaching before bind means that a missing-view exception still leaves the root added to
    // parent; a null parent with attach set to true throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuperEntrySummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Checks stop at the first gap. For example, if both phone and visits are absent, phone is
    // checked earlier and its name is reported, and visits is never looked up.
    missingId: {
      id = R.id.client;
      TextView client = ViewBindings.findChildViewById(rootView, id);
      if (client == null) {
        break missingId;
      }

      id = R.id.client_area;
      RelativeLayout clientArea = ViewBindings.findChildViewById(rootView, id);
      if (clientArea == null) {
        break missingId;
      }

      id = R.id.client_button_image;
      ImageView clientButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (clientButtonImage == null) {
        break missingId;
      }

      id = R.id.client_icon;
      TextView clientIcon = ViewBindings.findChildViewById(rootView, id);
      if (clientIcon == null) {
        break missingId;
      }

      id = R.id.client_image;
      ImageView clientImage = ViewBindings.findChildViewById(rootView, id);
      if (clientImage == null) {
        break missingId;
      }

      id = R.id.client_info;
      RelativeLayout clientInfo = ViewBindings.findChildViewById(rootView, id);
      if (clientInfo == null) {
        break missingId;
      }

      id = R.id.client_info_area;
      LinearLayout clientInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (clientInfoArea == null) {
        break missingId;
      }

      id = R.id.multi_entry_list;
      RecyclerView multiEntryList = ViewBindings.findChildViewById(rootView, id);
      if (multiEntryList == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.visits;
      TextView visits = ViewBindings.findChildViewById(rootView, id);
      if (visits == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another class passes all eleven lookups and
      // then throws ClassCastException.
      return new FragmentSuperEntrySummaryBinding((LinearLayout) rootView, client, clientArea,
          clientButtonImage, clientIcon, clientImage, clientInfo, clientInfoArea, multiEntryList,
          phone, rlIcon, visits);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName turns it into the
    // package:type/entry text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
