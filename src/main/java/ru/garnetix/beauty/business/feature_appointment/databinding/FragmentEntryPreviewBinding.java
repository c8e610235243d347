/*
 * Gives typed, non-null access to every view of the fragment_entry_preview layout, whose root is a
 * NestedScrollView. The inflate overloads build that layout and hand its root to bind. bind looks
 * up each required child by resource id, one after another, and passes them all to the private
 * constructor. The constructor stores them in public final fields. The layout root stays private
 * and is returned by getRoot. If any id has no matching descendant, bind stops at the first gap
 * and throws a NullPointerException naming that id, so a binding object exists only when every
 * listed view was found.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

/**
 * Each instance is tied to one inflated view tree and never changes, since every field is final
 * and set once. The views themselves are mutable and belong to that tree, so the binding should
 * not outlive the view hierarchy it was bound to.
 */
public final class FragmentEntryPreviewBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView. bind casts the passed root to this type, and
   * getRoot returns it without widening.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the ConstraintLayout container found under break_after_appointment_container. Its
   * children, the text and time views, are also bound separately below, so callers can reach them
   * without searching inside it.
   */
  @NonNull
  public final ConstraintLayout breakAfterAppointmentContainer;

  @NonNull
  public final TextView breakAfterAppointmentText;

  @NonNull
  public final TextView breakAfterAppointmentTime;

  @NonNull
  public final RelativeLayout btnNotificationsHistory;

  /**
   * Declared as a TextView, not a Button, so any click listener or state change goes through the
   * plain TextView API.
   */
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView cameText;

  @NonNull
  public final LinearLayout changeArea;

  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final RelativeLayout clientArea;

  @NonNull
  public final ImageView clientButtonImage;

  /**
   * Although named like an image, this view is a TextView. Its content is set as text, not through
   * ImageView methods.
   */
  @NonNull
  public final TextView clientIcon;

  @NonNull
  public final RelativeLayout clientInfo;

  @NonNull
  public final LinearLayout clientInfoArea;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final LinearLayout commentArea;

  @NonNull
  public final TextView commentLabel;

  /**
   * Typed only as View, because bind requests nothing more specific. Callers can change visibility
   * or layout on it but get no widget-specific API.
   */
  @NonNull
  public final View commentSeparator;

  @NonNull
  public final TextView commentText;

  /**
   * One of three CardView fields, with createSale and cvPay. Each is looked up by its own id and
   * typed as CardView, so a layout change to another class would fail at bind time.
   */
  @NonNull
  public final CardView confirmVisitCard;

  @NonNull
  public final LinearLayout confirmVisitContainer;

  @NonNull
  public final ImageView confirmedCheck;

  @NonNull
  public final CardView createSale;

  @NonNull
  public final CardView cvPay;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final RelativeLayout dateTimeArea;

  @NonNull
  public final TextView duration;

  /**
   * The binding only finds this RecyclerView. Nothing here sets a layout manager or adapter, so
   * the code using the binding must attach both before items can appear.
   */
  @NonNull
  public final RecyclerView entryMediaList;

  @NonNull
  public final ImageView iconAppointmentPause;

  @NonNull
  public final ImageView iconComment;

  @NonNull
  public final ImageView iconPay;

  @NonNull
  public final ImageView iconServices;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final ImageView iconWorker;

  @NonNull
  public final ImageView ivPromocode;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final ImageView markerUser;

  /**
   * A second RecyclerView, distinct from entryMediaList and services. Like them, it gets no
   * adapter or layout manager from this class.
   */
  @NonNull
  public final RecyclerView markers;

  @NonNull
  public final View mediaSeparator;

  @NonNull
  public final TextView newCustomer;

  @NonNull
  public final TextView noShowText;

  @NonNull
  public final RelativeLayout notificationArea;

  @NonNull
  public final ImageView notificationComment;

  @NonNull
  public final ImageView notificationHistoryIcon;

  @NonNull
  public final TextView notificationHistoryLabel;

  @NonNull
  public final TextView notificationLabel;

  @NonNull
  public final LinearLayout notificationLabelArea;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView onlineIndicator;

  @NonNull
  public final RelativeLayout payArea;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final TextView payLabel;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout reviewArea;

  @NonNull
  public final TextView reviewLabel;

  @NonNull
  public final LinearLayout reviewLabelArea;

  /**
   * The only RatingBar in the layout. Rating values and step size come from the layout or from
   * callers, never from the binding.
   */
  @NonNull
  public final RatingBar reviewRating;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView services;

  @NonNull
  public final RelativeLayout servicesLabel;

  @NonNull
  public final RelativeLayout statusArea;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tvPromocodeTitle;

  @NonNull
  public final TextView tvPromocodeValue;

  @NonNull
  public final TextView tvSale;

  /**
   * A ConstraintLayout Guideline is a helper view that positions other views and draws nothing. It
   * is bound like the rest, so moving it at runtime means editing its layout parameters through
   * this reference.
   */
  @NonNull
  public final Guideline visitConfirmedGuideline;

  @NonNull
  public final TextView visitConfirmedText;

  @NonNull
  public final TextView visits;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final TextView workerName;

  /**
   * Private, so instances come only from bind, which has already checked every view for null. Many
   * parameters share the same type, such as dozens of TextViews, so a swapped argument would still
   * compile while wiring a field to the wrong view. The argument order in bind must match this
   * list exactly.
   */
  private FragmentEntryPreviewBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout breakAfterAppointmentContainer,
      @NonNull TextView breakAfterAppointmentText, @NonNull TextView breakAfterAppointmentTime,
      @NonNull RelativeLayout btnNotificationsHistory, @NonNull TextView btnRetry,
      @NonNull TextView cameText, @NonNull LinearLayout changeArea, @NonNull TextView changeLabel,
      @NonNull RelativeLayout clientArea, @NonNull ImageView clientButtonImage,
      @NonNull TextView clientIcon, @NonNull RelativeLayout clientInfo,
      @NonNull LinearLayout clientInfoArea, @NonNull TextView clientName,
      @NonNull LinearLayout commentArea, @NonNull TextView commentLabel,
      @NonNull View commentSeparator, @NonNull TextView commentText,
      @NonNull CardView confirmVisitCard, @NonNull LinearLayout confirmVisitContainer,
      @NonNull ImageView confirmedCheck, @NonNull CardView createSale, @NonNull CardView cvPay,
      @NonNull TextView dateTime, @NonNull RelativeLayout dateTimeArea, @NonNull TextView duration,
      @NonNull RecyclerView entryMediaList, @NonNull ImageView iconAppointmentPause,
      @NonNull ImageView iconComment, @NonNull ImageView iconPay, @NonNull ImageView iconServices,
      @NonNull ImageView iconTime, @NonNull ImageView iconWorker, @NonNull ImageView ivPromocode,
      @NonNull ImageView ivReview, @NonNull LinearLayout llPreview, @NonNull ImageView markerUser,
      @NonNull RecyclerView markers, @NonNull View mediaSeparator, @NonNull TextView newCustomer,
      @NonNull TextView noShowText, @NonNull RelativeLayout notificationArea,
      @NonNull ImageView notificationComment, @NonNull ImageView notificationHistoryIcon,
      @NonNull TextView notificationHistoryLabel, @NonNull TextView notificationLabel,
      @NonNull LinearLayout notificationLabelArea, @NonNull TextView notificationText,
      @NonNull TextView onlineIndicator, @NonNull RelativeLayout payArea,
      @NonNull TextView payButton, @NonNull TextView payLabel, @NonNull TextView phone,
      @NonNull RelativeLayout reviewArea, @NonNull TextView reviewLabel,
      @NonNull LinearLayout reviewLabelArea, @NonNull RatingBar reviewRating,
      @NonNull TextView reviewText, @NonNull View separator, @NonNull RecyclerView services,
      @NonNull RelativeLayout servicesLabel, @NonNull RelativeLayout statusArea,
      @NonNull ImageView statusImage, @NonNull TextView statusText,
      @NonNull TextView tvPromocodeTitle, @NonNull TextView tvPromocodeValue,
      @NonNull TextView tvSale, @NonNull Guideline visitConfirmedGuideline,
      @NonNull TextView visitConfirmedText, @NonNull TextView visits,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerCategory,
      @NonNull TextView workerName) {
    // Assignments follow the parameter order one for one. Each field receives exactly the view
    // passed at its matching position, with no copying or checks.
    this.rootView = rootView;
    this.breakAfterAppointmentContainer = breakAfterAppointmentContainer;
    this.breakAfterAppointmentText = breakAfterAppointmentText;
    this.breakAfterAppointmentTime = breakAfterAppointmentTime;
    this.btnNotificationsHistory = btnNotificationsHistory;
    this.btnRetry = btnRetry;
    this.cameText = cameText;
    this.changeArea = changeArea;
    this.changeLabel = changeLabel;
    this.clientArea = clientArea;
    this.clientButtonImage = clientButtonImage;
    this.clientIcon = clientIcon;
    this.clientInfo = clientInfo;
    this.clientInfoArea = clientInfoArea;
    this.clientName = clientName;
    this.commentArea = commentArea;
    this.commentLabel = commentLabel;
    this.commentSeparator = commentSeparator;
    this.commentText = commentText;
    this.confirmVisitCard = confirmVisitCard;
    this.confirmVisitContainer = confirmVisitContainer;
    this.confirmedCheck = confirmedCheck;
    this.createSale = createSale;
    this.cvPay = cvPay;
    this.dateTime = dateTime;
    this.dateTimeArea = dateTimeArea;
    this.duration = duration;
    this.entryMediaList = entryMediaList;
    this.iconAppointmentPause = iconAppointmentPause;
    this.iconComment = iconComment;
    this.iconPay = iconPay;
    this.iconServices = iconServices;
    this.iconTime = iconTime;
    this.iconWorker = iconWorker;
    this.ivPromocode = ivPromocode;
    this.ivReview = ivReview;
    this.llPreview = llPreview;
    this.markerUser = markerUser;
    this.markers = markers;
    this.mediaSeparator = mediaSeparator;
    this.newCustomer = newCustomer;
    this.noShowText = noShowText;
    this.notificationArea = notificationArea;
    this.notificationComment = notificationComment;
    this.notificationHistoryIcon = notificationHistoryIcon;
    this.notificationHistoryLabel = notificationHistoryLabel;
    this.notificationLabel = notificationLabel;
    this.notificationLabelArea = notificationLabelArea;
    this.notificationText = notificationText;
    this.onlineIndicator = onlineIndicator;
    this.payArea = payArea;
    this.payButton = payButton;
    this.payLabel = payLabel;
    this.phone = phone;
    this.reviewArea = reviewArea;
    this.reviewLabel = reviewLabel;
    this.reviewLabelArea = reviewLabelArea;
    this.reviewRating = reviewRating;
    this.reviewText = reviewText;
    this.separator = separator;
    this.services = services;
    this.servicesLabel = servicesLabel;
    this.statusArea = statusArea;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.tvPromocodeTitle = tvPromocodeTitle;
    this.tvPromocodeValue = tvPromocodeValue;
    this.tvSale = tvSale;
    this.visitConfirmedGuideline = visitConfirmedGuideline;
    this.visitConfirmedText = visitConfirmedText;
    this.visits = visits;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerName = workerName;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to NestedScrollView. Callers can use
   * scroll-specific methods without casting, and a fragment can return this view as its content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The layout root's LayoutParams are then not
   * resolved against any container, so callers that need correct sizing should use the
   * three-argument form with a parent.
   */
  @NonNull
  public static FragmentEntryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, and binds it. The result always wraps the
   * layout's own root, never the parent, because bind is called with the inflated view.
   */
  @NonNull
  public static FragmentEntryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. With attachToRoot set to true,
    // LayoutInflater returns the parent instead, and bind would then search the wrong tree and
    // fail the NestedScrollView cast. A non-null parent still supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_entry_preview, parent, false);
    // Attaching by hand after inflation gives the same result as attaching during inflation while
    // keeping the root reference. When attachToParent is true, parent must be non-null, or addView
    // throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. So when bind throws for a missing view, the inflated tree
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. rootView must be the layout's NestedScrollView
   * root, and every required id must be present somewhere below it. Otherwise this throws instead
   * of returning a partial binding.
   */
  @NonNull
  public static FragmentEntryPreviewBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress. When a lookup fails and control leaves the
    // labeled block, this value identifies the missing view for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with one
    // break statement and no nested ifs. Reaching the end of the block means every lookup
    // succeeded, and the return inside it exits before the error code runs.
    missingId: {
      id = R.id.break_after_appointment_container;
      // findChildViewById searches the root's descendants for the id. The result type is taken
      // from the variable being assigned. If a view with this id exists but is another class, the
      // assignment throws ClassCastException instead of reaching the null check.
      ConstraintLayout breakAfterAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no view with this id. The break skips all remaining
      // lookups, so only the first missing view is ever reported.
      if (breakAfterAppointmentContainer == null) {
        break missingId;
      }

      // Each step updates id before searching. If break_after_appointment_container is found but
      // break_after_appointment_text is not, the break happens with id set to the text view's id,
      // and the exception names that resource.
      id = R.id.break_after_appointment_text;
      TextView breakAfterAppointmentText = ViewBindings.findChildViewById(rootView, id);
      if (breakAfterAppointmentText == null) {
        break missingId;
      }

      id = R.id.break_after_appointment_time;
      TextView breakAfterAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (breakAfterAppointmentTime == null) {
        break missingId;
      }

      id = R.id.btnNotificationsHistory;
      RelativeLayout btnNotificationsHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationsHistory == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.came_text;
      TextView cameText = ViewBindings.findChildViewById(rootView, id);
      if (cameText == null) {
        break missingId;
      }

      id = R.id.change_area;
      LinearLayout changeArea = ViewBindings.findChildViewById(rootView, id);
      if (changeArea == null) {
        break missingId;
      }

      id = R.id.change_label;
      TextView changeLabel = ViewBindings.findChildViewById(rootView, id);
      if (changeLabel == null) {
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

      id = R.id.client_name;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.comment_area;
      LinearLayout commentArea = ViewBindings.findChildViewById(rootView, id);
      if (commentArea == null) {
        break missingId;
      }

      id = R.id.comment_label;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.comment_separator;
      View commentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commentSeparator == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // Lookups run in a fixed order, roughly alphabetical by id name. When several views are
      // missing, the one reported is the earliest in this sequence. After fixing it, the next call
      // may report a later one.
      id = R.id.confirm_visit_card;
      CardView confirmVisitCard = ViewBindings.findChildViewById(rootView, id);
      if (confirmVisitCard == null) {
        break missingId;
      }

      id = R.id.confirm_visit_container;
      LinearLayout confirmVisitContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmVisitContainer == null) {
        break missingId;
      }

      id = R.id.confirmed_check;
      ImageView confirmedCheck = ViewBindings.findChildViewById(rootView, id);
      if (confirmedCheck == null) {
        break missingId;
      }

      id = R.id.createSale;
      CardView createSale = ViewBindings.findChildViewById(rootView, id);
      if (createSale == null) {
        break missingId;
      }

      id = R.id.cvPay;
      CardView cvPay = ViewBindings.findChildViewById(rootView, id);
      if (cvPay == null) {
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

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // RecyclerView lookups work like any other. The binding checks only that the view exists and
      // has the expected class, and leaves the list empty and unconfigured.
      id = R.id.entry_media_list;
      RecyclerView entryMediaList = ViewBindings.findChildViewById(rootView, id);
      if (entryMediaList == null) {
        break missingId;
      }

      id = R.id.icon_appointment_pause;
      ImageView iconAppointmentPause = ViewBindings.findChildViewById(rootView, id);
      if (iconAppointmentPause == null) {
        break missingId;
      }

      id = R.id.icon_comment;
      ImageView iconComment = ViewBindings.findChildViewById(rootView, id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.icon_pay;
      ImageView iconPay = ViewBindings.findChildViewById(rootView, id);
      if (iconPay == null) {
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

      id = R.id.ivPromocode;
      ImageView ivPromocode = ViewBindings.findChildViewById(rootView, id);
      if (ivPromocode == null) {
        break missingId;
      }

      id = R.id.ivReview;
      ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
      if (ivReview == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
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

      id = R.id.newCustomer;
      TextView newCustomer = ViewBindings.findChildViewById(rootView, id);
      if (newCustomer == null) {
        break missingId;
      }

      id = R.id.no_show_text;
      TextView noShowText = ViewBindings.findChildViewById(rootView, id);
      if (noShowText == null) {
        break missingId;
      }

      id = R.id.notification_area;
      RelativeLayout notificationArea = ViewBindings.findChildViewById(rootView, id);
      if (notificationArea == null) {
        break missingId;
      }

      id = R.id.notification_comment;
      ImageView notificationComment = ViewBindings.findChildViewById(rootView, id);
      if (notificationComment == null) {
        break missingId;
      }

      id = R.id.notification_history_icon;
      ImageView notificationHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationHistoryIcon == null) {
        break missingId;
      }

      id = R.id.notification_history_label;
      TextView notificationHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationHistoryLabel == null) {
        break missingId;
      }

      id = R.id.notification_label;
      TextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = R.id.notification_label_area;
      LinearLayout notificationLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabelArea == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.online_indicator;
      TextView onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.pay_area;
      RelativeLayout payArea = ViewBindings.findChildViewById(rootView, id);
      if (payArea == null) {
        break missingId;
      }

      id = R.id.pay_button;
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_label;
      TextView payLabel = ViewBindings.findChildViewById(rootView, id);
      if (payLabel == null) {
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

      id = R.id.review_label;
      TextView reviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (reviewLabel == null) {
        break missingId;
      }

      id = R.id.review_label_area;
      LinearLayout reviewLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (reviewLabelArea == null) {
        break missingId;
      }

      // The declared type must match the layout's element class. Replacing the RatingBar in the
      // layout with an unrelated widget would make this assignment throw ClassCastException at
      // bind time.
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      id = R.id.status_area;
      RelativeLayout statusArea = ViewBindings.findChildViewById(rootView, id);
      if (statusArea == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvPromocodeTitle;
      TextView tvPromocodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromocodeTitle == null) {
        break missingId;
      }

      id = R.id.tvPromocodeValue;
      TextView tvPromocodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPromocodeValue == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      // Guidelines are real child views of their ConstraintLayout, so findChildViewById reaches
      // them the same way as visible widgets.
      id = R.id.visit_confirmed_guideline;
      Guideline visitConfirmedGuideline = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmedGuideline == null) {
        break missingId;
      }

      id = R.id.visit_confirmed_text;
      TextView visitConfirmedText = ViewBindings.findChildViewById(rootView, id);
      if (visitConfirmedText == null) {
        break missingId;
      }

      id = R.id.visits;
      TextView visits = ViewBindings.findChildViewById(rootView, id);
      if (visits == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every field of the binding has a
      // non-null value.
      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all lookups succeed. A root of another class
      // therefore fails with ClassCastException here, not with the missing-view error, and only
      // when all children were found.
      return new FragmentEntryPreviewBinding((NestedScrollView) rootView,
          breakAfterAppointmentContainer, breakAfterAppointmentText, breakAfterAppointmentTime,
          btnNotificationsHistory, btnRetry, cameText, changeArea, changeLabel, clientArea,
          clientButtonImage, clientIcon, clientInfo, clientInfoArea, clientName, commentArea,
          commentLabel, commentSeparator, commentText, confirmVisitCard, confirmVisitContainer,
          confirmedCheck, createSale, cvPay, dateTime, dateTimeArea, duration, entryMediaList,
          iconAppointmentPause, iconComment, iconPay, iconServices, iconTime, iconWorker,
          ivPromocode, ivReview, llPreview, markerUser, markers, mediaSeparator, newCustomer,
          noShowText, notificationArea, notificationComment, notificationHistoryIcon,
          notificationHistoryLabel, notificationLabel, notificationLabelArea, notificationText,
          onlineIndicator, payArea, payButton, payLabel, phone, reviewArea, reviewLabel,
          reviewLabelArea, reviewRating, reviewText, separator, services, servicesLabel, statusArea,
          statusImage, statusText, tvPromocodeTitle, tvPromocodeValue, tvSale,
          visitConfirmedGuideline, visitConfirmedText, visits, workerArea, workerCategory,
          workerName);
    }
    // Only reached through a break, with id holding the failed lookup's id. getResourceName turns
    // it into its full resource name, in the package:type/entry form, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, not that a caller passed
    // null. Callers cannot recover a partial binding, because none is created before the throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
