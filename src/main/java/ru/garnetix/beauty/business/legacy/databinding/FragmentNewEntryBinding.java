/*
 * Holds typed references to the fragment_new_entry view tree, whose root is a NestedScrollView,
 * through 44 public final fields. Both inflate overloads build the tree and pass its root to bind.
 * bind resolves 43 of those fields by id, one after another in alphabetical field order, and fills
 * scrollView by casting the root. Only when every lookup succeeds does bind call the private
 * constructor, so a holder it returns never has a null field. The first missing id aborts binding
 * with an exception. All fields are final, so the holder cannot be repointed after bind returns.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.SmsView;
import ru.garnetix.beauty.business.legacy.R;

/**
 * Instances come only from bind, through the private constructor; getRoot and scrollView hand back
 * the same NestedScrollView object.
 */
public final class FragmentNewEntryBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows ViewBinding's View return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout changeArea;

  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final Spinner chooseReminder;

  @NonNull
  public final TextView client;

  @NonNull
  public final RelativeLayout clientArea;

  @NonNull
  public final ImageView clientButtonImage;

  @NonNull
  public final ImageView clientIcon;

  @NonNull
  public final RelativeLayout clientInfo;

  @NonNull
  public final LinearLayout clientInfoArea;

  @NonNull
  public final TextView comment;

  @NonNull
  public final RelativeLayout commentArea;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final RelativeLayout dateTimeArea;

  @NonNull
  public final TextView entryDate;

  @NonNull
  public final LinearLayout entryInfo;

  /**
   * One of three RecyclerView fields, with markers and services; this class sets no adapter or
   * layout manager on any of them.
   */
  @NonNull
  public final RecyclerView entryMediaList;

  @NonNull
  public final TextView entryTime;

  @NonNull
  public final ImageView iconComment;

  @NonNull
  public final ImageView iconServices;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final ImageView iconWorker;

  @NonNull
  public final ImageView markerUser;

  @NonNull
  public final RecyclerView markers;

  /**
   * Declared as plain View, so bind's lookup for media_separator accepts a view of any class and
   * can only fail by being absent.
   */
  @NonNull
  public final View mediaSeparator;

  @NonNull
  public final RelativeLayout notificationArea;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationLabel;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout reviewArea;

  @NonNull
  public final ImageView reviewIcon;

  @NonNull
  public final TextView reviewLabel;

  @NonNull
  public final RatingBar reviewRating;

  @NonNull
  public final TextView reviewText;

  /**
   * Not found by id: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView serviceButton;

  @NonNull
  public final TextView serviceLabel;

  @NonNull
  public final RecyclerView services;

  @NonNull
  public final RelativeLayout servicesLabel;

  @NonNull
  public final SmsView smsSwitch;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  /**
   * Stores each argument as given, without checks; bind is its only caller and passes only
   * non-null views it has already found.
   */
  private FragmentNewEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout changeArea, @NonNull TextView changeLabel,
      @NonNull Spinner chooseReminder, @NonNull TextView client, @NonNull RelativeLayout clientArea,
      @NonNull ImageView clientButtonImage, @NonNull ImageView clientIcon,
      @NonNull RelativeLayout clientInfo, @NonNull LinearLayout clientInfoArea,
      @NonNull TextView comment, @NonNull RelativeLayout commentArea,
      @NonNull TextView commentLabel, @NonNull TextView dateTime,
      @NonNull RelativeLayout dateTimeArea, @NonNull TextView entryDate,
      @NonNull LinearLayout entryInfo, @NonNull RecyclerView entryMediaList,
      @NonNull TextView entryTime, @NonNull ImageView iconComment,
      @NonNull ImageView iconServices, @NonNull ImageView iconTime,
      @NonNull ImageView iconWorker, @NonNull ImageView markerUser,
      @NonNull RecyclerView markers, @NonNull View mediaSeparator,
      @NonNull RelativeLayout notificationArea, @NonNull ImageView notificationIcon,
      @NonNull TextView notificationLabel, @NonNull TextView notificationText,
      @NonNull TextView phone, @NonNull RelativeLayout reviewArea,
      @NonNull ImageView reviewIcon, @NonNull TextView reviewLabel,
      @NonNull RatingBar reviewRating, @NonNull TextView reviewText,
      @NonNull NestedScrollView scrollView, @NonNull ImageView serviceButton,
      @NonNull TextView serviceLabel, @NonNull RecyclerView services,
      @NonNull RelativeLayout servicesLabel, @NonNull SmsView smsSwitch,
      @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
      @NonNull TextView workerName) {
    // Assignments follow parameter order. Adding a view means adding a field, a parameter, an
    // assignment here, a lookup in bind and an argument in the constructor call, each in matching
    // position.
    this.rootView = rootView;
    this.changeArea = changeArea;
    this.changeLabel = changeLabel;
    this.chooseReminder = chooseReminder;
    this.client = client;
    this.clientArea = clientArea;
    this.clientButtonImage = clientButtonImage;
    this.clientIcon = clientIcon;
    this.clientInfo = clientInfo;
    this.clientInfoArea = clientInfoArea;
    this.comment = comment;
    this.commentArea = commentArea;
    this.commentLabel = commentLabel;
    this.dateTime = dateTime;
    this.dateTimeArea = dateTimeArea;
    this.entryDate = entryDate;
    this.entryInfo = entryInfo;
    this.entryMediaList = entryMediaList;
    this.entryTime = entryTime;
    this.iconComment = iconComment;
    this.iconServices = iconServices;
    this.iconTime = iconTime;
    this.iconWorker = iconWorker;
    this.markerUser = markerUser;
    this.markers = markers;
    this.mediaSeparator = mediaSeparator;
    this.notificationArea = notificationArea;
    this.notificationIcon = notificationIcon;
    this.notificationLabel = notificationLabel;
    this.notificationText = notificationText;
    this.phone = phone;
    this.reviewArea = reviewArea;
    this.reviewIcon = reviewIcon;
    this.reviewLabel = reviewLabel;
    this.reviewRating = reviewRating;
    this.reviewText = reviewText;
    this.scrollView = scrollView;
    this.serviceButton = serviceButton;
    this.serviceLabel = serviceLabel;
    this.services = services;
    this.servicesLabel = servicesLabel;
    this.smsSwitch = smsSwitch;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
  }

  /**
   * Covariant override: ViewBinding declares View, and this returns NestedScrollView, so callers
   * get the scroll container without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters have nothing to be resolved against and
    // nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView below rather than by inflate, and addView
    // dereferences parent, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree, not only one from inflate, as long as its root is a
   * NestedScrollView and every id below is present somewhere beneath it. Where an id occurs more
   * than once, the field gets whichever match the search reaches first.
   */
  @NonNull
  public static FragmentNewEntryBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Each step in this block writes id first, then looks the view up, then breaks on null. The
    // last value of id is therefore the first id that failed; e.g. if client_info and phone are
    // both absent, id stays R.id.client_info and phone is never looked up.
    missingId: {
      id = R.id.change_area;
      // findChildViewById searches the views under rootView by id and returns null when none
      // matches. The assignment casts the result to the local's type, so a view of another class
      // throws ClassCastException instead of breaking.
      LinearLayout changeArea = ViewBindings.findChildViewById(rootView, id);
      if (changeArea == null) {
        break missingId;
      }

      id = R.id.change_label;
      TextView changeLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeLabel == null) {
        break missingId;
      }

      id = R.id.choose_reminder;
      Spinner chooseReminder = ViewBindings.findChildViewById(rootView, id);
      if (chooseReminder == null) {
        break missingId;
      }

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
      ImageView clientIcon = ViewBindings.findChildViewById(rootView, id);
      if (clientIcon == null) {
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

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_area;
      RelativeLayout commentArea = ViewBindings.findChildViewById(rootView, id);
      if (commentArea == null) {
        break missingId;
      }

      id = R.id.comment_label;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.date_time_area;
      RelativeLayout dateTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeArea == null) {
        break missingId;
      }

      id = R.id.entry_date;
      TextView entryDate = ViewBindings.findChildViewById(rootView, id);
      if (entryDate == null) {
        break missingId;
      }

      id = R.id.entry_info;
      LinearLayout entryInfo = ViewBindings.findChildViewById(rootView, id);
      if (entryInfo == null) {
        break missingId;
      }

      id = R.id.entry_media_list;
      RecyclerView entryMediaList = ViewBindings.findChildViewById(rootView, id);
      if (entryMediaList == null) {
        break missingId;
      }

      id = R.id.entry_time;
      TextView entryTime = ViewBindings.findChildViewById(rootView, id);
      if (entryTime == null) {
        break missingId;
      }

      id = R.id.icon_comment;
      ImageView iconComment = ViewBindings.findChildViewById(rootView, id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.icon_services;
      ImageView iconServices = ViewBindings.findChildViewById(rootView, id);
      if (iconServices == null) {
        break missingId;
      }

      id = R.id.icon_time;
      ImageView iconTime = ViewBindings.findChildViewById(rootView, id);
      if (iconTime == null) {
        break missingId;
      }

      id = R.id.icon_worker;
      ImageView iconWorker = ViewBindings.findChildViewById(rootView, id);
      if (iconWorker == null) {
        break missingId;
      }

      id = R.id.marker_user;
      ImageView markerUser = ViewBindings.findChildViewById(rootView, id);
      if (markerUser == null) {
        break missingId;
      }

      id = R.id.markers;
      RecyclerView markers = ViewBindings.findChildViewById(rootView, id);
      if (markers == null) {
        break missingId;
      }

      id = R.id.media_separator;
      View mediaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (mediaSeparator == null) {
        break missingId;
      }

      id = R.id.notification_area;
      RelativeLayout notificationArea = ViewBindings.findChildViewById(rootView, id);
      if (notificationArea == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_label;
      TextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.review_area;
      RelativeLayout reviewArea = ViewBindings.findChildViewById(rootView, id);
      if (reviewArea == null) {
        break missingId;
      }

      id = R.id.review_icon;
      ImageView reviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (reviewIcon == null) {
        break missingId;
      }

      id = R.id.review_label;
      TextView reviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (reviewLabel == null) {
        break missingId;
      }

      id = R.id.review_rating;
      RatingBar reviewRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      // No lookup is needed for this field. The cast sits between the review_text and
      // service_button steps, so a root that is not a NestedScrollView throws ClassCastException
      // here and the remaining ids are never checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.service_button;
      ImageView serviceButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceButton == null) {
        break missingId;
      }

      id = R.id.service_label;
      TextView serviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabel == null) {
        break missingId;
      }

      id = R.id.services;
      RecyclerView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = R.id.services_label;
      RelativeLayout servicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (servicesLabel == null) {
        break missingId;
      }

      id = R.id.sms_switch;
      // SmsView is the one type here from outside Android and AndroidX. A view with id sms_switch
      // of another class throws ClassCastException at this assignment rather than reaching the
      // null check.
      SmsView smsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitch == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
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

      // Reached only when all 43 lookups found their views. Arguments must follow the
      // constructor's parameter order exactly, because neighbours often share a type and a swap
      // would still compile; e.g. entryDate and entryTime are both TextView.
      return new FragmentNewEntryBinding((NestedScrollView) rootView, changeArea, changeLabel,
          chooseReminder, client, clientArea, clientButtonImage, clientIcon, clientInfo,
          clientInfoArea, comment, commentArea, commentLabel, dateTime, dateTimeArea, entryDate,
          entryInfo, entryMediaList, entryTime, iconComment, iconServices, iconTime, iconWorker,
          markerUser, markers, mediaSeparator, notificationArea, notificationIcon,
          notificationLabel, notificationText, phone, reviewArea, reviewIcon, reviewLabel,
          reviewRating, reviewText, scrollView, serviceButton, serviceLabel, services, servicesLabel,
          smsSwitch, workerArea, workerIcon, workerName);
    }
    // Only the break statements lead here. getResourceName maps the stored id to its full resource
    // name, so the exception message names the missing view; e.g. it gives the name of
    // R.id.worker_name if that was the first absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
