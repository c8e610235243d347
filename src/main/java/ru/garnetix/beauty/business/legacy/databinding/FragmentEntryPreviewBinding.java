/*
 * Wraps an inflated entry preview layout and gives typed, non-null access to its child views. The
 * root is a NestedScrollView, and each child is exposed as a public final field. Inflate first
 * creates the view tree and can add it to a parent. It then hands the root to bind, which looks up
 * every child id, throws on the first one that is absent, and passes the results to the private
 * constructor. Each binding holds exactly the views found in one inflated tree and never looks
 * them up again.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

/**
 * Instances exist only through bind, so every field points into the same view tree under rootView.
 * Every field is final, so a binding cannot be re-pointed at another tree; inflate or bind again
 * for a fresh one.
 */
public final class FragmentEntryPreviewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; its static type is NestedScrollView because bind
     * casts the supplied root to that class.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RelativeLayout btnNotificationsHistory;

    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final LinearLayout changeArea;

    @NonNull
    public final TextView changeLabel;

    @NonNull
    public final RelativeLayout clientArea;

    @NonNull
    public final ImageView clientButtonImage;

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
     * Typed as plain View, so only View methods are available here, and bind accepts any view
     * class carrying this id.
     */
    @NonNull
    public final View commentSeparator;

    @NonNull
    public final TextView commentText;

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
     * Only the lookup happens here; no adapter or layout manager is attached, so the caller sets
     * those up before the list can show items.
     */
    @NonNull
    public final RecyclerView entryMediaList;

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
    public final ImageView ivReview;

    @NonNull
    public final ImageView markerUser;

    /**
     * Only the lookup happens here, as with entryMediaList; the adapter and layout manager are the
     * caller's to supply.
     */
    @NonNull
    public final RecyclerView markers;

    @NonNull
    public final View mediaSeparator;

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
     * Typed as the framework RatingBar, so bind fails with ClassCastException if the layout puts a
     * different widget class under this id.
     */
    @NonNull
    public final RatingBar reviewRating;

    @NonNull
    public final TextView reviewText;

    @NonNull
    public final View separator;

    /**
     * Found but not populated here; showing rows depends on the caller attaching an adapter.
     */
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
    public final TextView tvSale;

    @NonNull
    public final TextView visits;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final TextView workerCategory;

    @NonNull
    public final TextView workerName;

    /**
     * Private, so bind is the only way in and no instance can hold a null view. Parameters are
     * positional and must stay in the same order as the arguments at the end of bind. Adding a
     * view to the binding takes four matching edits: a field, a parameter here, an assignment
     * below and a lookup in bind.
     */
    private FragmentEntryPreviewBinding(@NonNull NestedScrollView rootView,
            @NonNull RelativeLayout btnNotificationsHistory, @NonNull TextView btnRetry,
            @NonNull LinearLayout changeArea, @NonNull TextView changeLabel,
            @NonNull RelativeLayout clientArea, @NonNull ImageView clientButtonImage,
            @NonNull TextView clientIcon, @NonNull RelativeLayout clientInfo,
            @NonNull LinearLayout clientInfoArea, @NonNull TextView clientName,
            @NonNull LinearLayout commentArea, @NonNull TextView commentLabel,
            @NonNull View commentSeparator, @NonNull TextView commentText,
            @NonNull CardView createSale, @NonNull CardView cvPay, @NonNull TextView dateTime,
            @NonNull RelativeLayout dateTimeArea, @NonNull TextView duration,
            @NonNull RecyclerView entryMediaList, @NonNull ImageView iconComment,
            @NonNull ImageView iconPay, @NonNull ImageView iconServices, @NonNull ImageView iconTime,
            @NonNull ImageView iconWorker, @NonNull ImageView ivReview,
            @NonNull ImageView markerUser, @NonNull RecyclerView markers,
            @NonNull View mediaSeparator, @NonNull RelativeLayout notificationArea,
            @NonNull ImageView notificationComment, @NonNull ImageView notificationHistoryIcon,
            @NonNull TextView notificationHistoryLabel, @NonNull TextView notificationLabel,
            @NonNull LinearLayout notificationLabelArea, @NonNull TextView notificationText,
            @NonNull TextView onlineIndicator, @NonNull RelativeLayout payArea,
            @NonNull TextView payButton, @NonNull TextView payLabel, @NonNull TextView phone,
            @NonNull RelativeLayout reviewArea, @NonNull TextView reviewLabel,
            @NonNull LinearLayout reviewLabelArea, @NonNull RatingBar reviewRating,
            @NonNull TextView reviewText, @NonNull View separator, @NonNull RecyclerView services,
            @NonNull RelativeLayout servicesLabel, @NonNull RelativeLayout statusArea,
            @NonNull ImageView statusImage, @NonNull TextView statusText, @NonNull TextView tvSale,
            @NonNull TextView visits, @NonNull RelativeLayout workerArea,
            @NonNull TextView workerCategory, @NonNull TextView workerName) {
        // Plain reference assignments with no copying or checks; each value was already checked
        // for null in bind.
        this.rootView = rootView;
        this.btnNotificationsHistory = btnNotificationsHistory;
        this.btnRetry = btnRetry;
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
        this.createSale = createSale;
        this.cvPay = cvPay;
        this.dateTime = dateTime;
        this.dateTimeArea = dateTimeArea;
        this.duration = duration;
        this.entryMediaList = entryMediaList;
        this.iconComment = iconComment;
        this.iconPay = iconPay;
        this.iconServices = iconServices;
        this.iconTime = iconTime;
        this.iconWorker = iconWorker;
        this.ivReview = ivReview;
        this.markerUser = markerUser;
        this.markers = markers;
        this.mediaSeparator = mediaSeparator;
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
        this.tvSale = tvSale;
        this.visits = visits;
        this.workerArea = workerArea;
        this.workerCategory = workerCategory;
        this.workerName = workerName;
    }

    /**
     * Returns the same root object that bind received, which is what callers add to or return from
     * their fragment's view creation.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent means layout_* attributes on the layout's root element cannot be
     * resolved into LayoutParams. The returned root is also detached, so the caller must add it to
     * a hierarchy.
     */
    @NonNull
    public static FragmentEntryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it
     * directly. When attachToParent is false, parent, if given, only supplies LayoutParams for the
     * root.
     */
    @NonNull
    public static FragmentEntryPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here because LayoutInflater returns the parent, not the inflated
        // root, when it attaches. Passing false keeps root pointing at the layout's own top view
        // for bind.
        View root = inflater.inflate(R.layout.fragment_entry_preview, parent, false);
        if (attachToParent) {
            // Appends the root as the parent's last child, using the LayoutParams generated from
            // parent during inflation.
            parent.addView(root);
        }
        // Bind searches below root, so it finds the same children whether or not root was just
        // added to parent.
        return bind(root);
    }

    /**
     * Precondition: rootView is the top view of fragment_entry_preview, or at least a
     * NestedScrollView carrying the same child ids with matching view classes. A missing id ends
     * with the exception below. A child of the wrong class fails with ClassCastException at its
     * assignment, because the generic lookup result is cast to the declared local type.
     */
    @NonNull
    public static FragmentEntryPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        // Success returns from inside the block, so control reaches the code after it only through
        // a break. That code can therefore assume a lookup failed.
        missingId: {
            // Id is reassigned before every lookup so that at a break it names the view that
            // failed. For example, if btnNotificationsHistory is found but btnRetry is not, the
            // break at the second check leaves id equal to R.id.btnRetry.
            id = R.id.btnNotificationsHistory;
            // The search covers rootView's descendants, and the result type is inferred from the
            // local variable. Lookups run in a fixed order, so when several views are absent only
            // the first one in this order is reported.
            RelativeLayout btnNotificationsHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnNotificationsHistory == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            // Layout ids in snake_case map to camelCase field names, for example change_area to
            // changeArea. Ids already in camelCase, such as btnRetry, keep their spelling.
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

            // Declared as View, so any widget class under comment_separator is accepted and this
            // step can only fail by absence.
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

            // A RecyclerView is needed here; a plain layout with this id would pass the null check
            // type-wise only if it is a RecyclerView, otherwise the cast fails first.
            id = R.id.entry_media_list;
            RecyclerView entryMediaList = ViewBindings.findChildViewById(rootView, id);
            if (entryMediaList == null) {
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

            id = R.id.ivReview;
            ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
            if (ivReview == null) {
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

            // Plain View lookup again: only absence can stop binding at this step.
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

            // The RatingBar type constrains the layout's widget class for review_rating in the
            // same way as the RecyclerView lookups.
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

            // Separator is declared as View like the other divider lookups, so its class is never
            // checked.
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

            id = R.id.tvSale;
            TextView tvSale = ViewBindings.findChildViewById(rootView, id);
            if (tvSale == null) {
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

            // Last lookup; once it passes, every required child has been found and none of the
            // locals is null.
            id = R.id.worker_name;
            TextView workerName = ViewBindings.findChildViewById(rootView, id);
            if (workerName == null) {
                break missingId;
            }

            // The root is cast only after all child lookups succeed. A root of another class that
            // does carry every id therefore fails with ClassCastException here, not with the
            // missing-view exception.
            return new FragmentEntryPreviewBinding((NestedScrollView) rootView,
                    btnNotificationsHistory, btnRetry, changeArea, changeLabel, clientArea,
                    clientButtonImage, clientIcon, clientInfo, clientInfoArea, clientName,
                    commentArea, commentLabel, commentSeparator, commentText, createSale, cvPay,
                    dateTime, dateTimeArea, duration, entryMediaList, iconComment, iconPay,
                    iconServices, iconTime, iconWorker, ivReview, markerUser, markers,
                    mediaSeparator, notificationArea, notificationComment, notificationHistoryIcon,
                    notificationHistoryLabel, notificationLabel, notificationLabelArea,
                    notificationText, onlineIndicator, payArea, payButton, payLabel, phone,
                    reviewArea, reviewLabel, reviewLabelArea, reviewRating, reviewText, separator,
                    services, servicesLabel, statusArea, statusImage, statusText, tvSale, visits,
                    workerArea, workerCategory, workerName);
        }
        // Reached only after a break. Id always holds one of the R.id constants assigned above, so
        // getResourceName can resolve it to a name of the form package:id/entry, for example
        // ending in id/btnRetry.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a half-filled binding; code
        // catching this failure must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
