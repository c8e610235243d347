/*
 * Wraps the view tree of the fragment_new_entry layout, whose root is a NestedScrollView, in one
 * object with a final field per named child view. Callers either use inflate, which builds the
 * tree from the layout and passes its root on, or call bind directly with a root they already
 * hold. bind searches beneath the root for each required ID in a fixed order, stops at the first
 * ID that yields null and throws with that ID's resource name. Only when every search succeeds
 * does it call the private constructor, so a returned binding never holds a null view.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentNewEntryBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. It is the same object as the public scrollView
     * field, because bind casts the root once and passes that one reference for both constructor
     * parameters.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Every public field from here down is final and assigned once, in the constructor. Since bind
     * reaches the constructor only after every lookup returns non-null, callers may use these
     * fields without null checks.
     */
    @NonNull
    public final ConstraintLayout breakAfterAppointmentContainer;

    @NonNull
    public final TextView breakAfterAppointmentText;

    @NonNull
    public final TextView breakAfterAppointmentTime;

    /**
     * Container fields such as this LinearLayout are bound separately from the children they hold.
     * bind searches the whole tree under the root, so nested views are found directly by ID rather
     * than through their containers.
     */
    @NonNull
    public final LinearLayout changeArea;

    @NonNull
    public final TextView changeLabel;

    /**
     * bind casts the view found under choose_reminder to Spinner, so the layout must put that ID
     * on a Spinner or a subclass, or binding fails with ClassCastException.
     */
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

    /**
     * This field is typed RelativeLayout while clientInfoArea below is a LinearLayout. Each
     * field's type must match its widget in the layout, because bind casts to exactly these types.
     */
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
     * Only the RecyclerView itself is bound. This class sets no adapter or layout manager, so the
     * calling code has to supply them before any items appear.
     */
    @NonNull
    public final RecyclerView entryMediaList;

    @NonNull
    public final TextView entryTime;

    @NonNull
    public final ImageView iconAppointmentPause;

    @NonNull
    public final ImageView iconComment;

    @NonNull
    public final ImageView iconPromocode;

    @NonNull
    public final ImageView iconServices;

    @NonNull
    public final ImageView iconTime;

    @NonNull
    public final ImageView iconWorker;

    @NonNull
    public final ImageView ivPromocode;

    @NonNull
    public final ImageView markerUser;

    /**
     * A second RecyclerView, bound the same way as entryMediaList with nothing attached.
     */
    @NonNull
    public final RecyclerView markers;

    /**
     * Declared as plain View, it is the only field bind does not cast, so a widget of any type
     * carrying the media_separator ID satisfies the lookup.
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
    public final RelativeLayout promocodeArea;

    @NonNull
    public final RelativeLayout reviewArea;

    @NonNull
    public final ImageView reviewIcon;

    @NonNull
    public final TextView reviewLabel;

    /**
     * Holds a RatingBar. Because bind casts to that type, swapping the widget in the layout means
     * changing this field's type and the cast together.
     */
    @NonNull
    public final RatingBar reviewRating;

    @NonNull
    public final TextView reviewText;

    /**
     * Not looked up by ID at all. bind takes it straight from the root by casting, so it is the
     * same view as rootView and as getRoot().
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView serviceButton;

    @NonNull
    public final TextView serviceLabel;

    /**
     * A third bare RecyclerView, again with no adapter or layout manager set by the binding.
     */
    @NonNull
    public final RecyclerView services;

    @NonNull
    public final RelativeLayout servicesLabel;

    @NonNull
    public final TextView titlePromocode;

    @NonNull
    public final TextView valuePromocode;

    @NonNull
    public final RelativeLayout workerArea;

    @NonNull
    public final ImageView workerIcon;

    /**
     * Field order, constructor parameter order and search order in bind all follow the same
     * alphabetical sequence, ending with this field.
     */
    @NonNull
    public final TextView workerName;

    /**
     * Private so that bind is the only way to build an instance. Parameters are positional and
     * many share a type such as TextView or ImageView, so the compiler will not catch two
     * same-typed arguments swapped in the call from bind. Adding a view means changing the field
     * list, this signature, the assignments and that call in the same order.
     */
    private FragmentNewEntryBinding(@NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout breakAfterAppointmentContainer,
            @NonNull TextView breakAfterAppointmentText,
            @NonNull TextView breakAfterAppointmentTime, @NonNull LinearLayout changeArea,
            @NonNull TextView changeLabel, @NonNull Spinner chooseReminder,
            @NonNull TextView client, @NonNull RelativeLayout clientArea,
            @NonNull ImageView clientButtonImage, @NonNull ImageView clientIcon,
            @NonNull RelativeLayout clientInfo, @NonNull LinearLayout clientInfoArea,
            @NonNull TextView comment, @NonNull RelativeLayout commentArea,
            @NonNull TextView commentLabel, @NonNull TextView dateTime,
            @NonNull RelativeLayout dateTimeArea, @NonNull TextView entryDate,
            @NonNull LinearLayout entryInfo, @NonNull RecyclerView entryMediaList,
            @NonNull TextView entryTime, @NonNull ImageView iconAppointmentPause,
            @NonNull ImageView iconComment, @NonNull ImageView iconPromocode,
            @NonNull ImageView iconServices, @NonNull ImageView iconTime,
            @NonNull ImageView iconWorker, @NonNull ImageView ivPromocode,
            @NonNull ImageView markerUser, @NonNull RecyclerView markers,
            @NonNull View mediaSeparator, @NonNull RelativeLayout notificationArea,
            @NonNull ImageView notificationIcon, @NonNull TextView notificationLabel,
            @NonNull TextView notificationText, @NonNull TextView phone,
            @NonNull RelativeLayout promocodeArea, @NonNull RelativeLayout reviewArea,
            @NonNull ImageView reviewIcon, @NonNull TextView reviewLabel,
            @NonNull RatingBar reviewRating, @NonNull TextView reviewText,
            @NonNull NestedScrollView scrollView, @NonNull ImageView serviceButton,
            @NonNull TextView serviceLabel, @NonNull RecyclerView services,
            @NonNull RelativeLayout servicesLabel, @NonNull TextView titlePromocode,
            @NonNull TextView valuePromocode, @NonNull RelativeLayout workerArea,
            @NonNull ImageView workerIcon, @NonNull TextView workerName) {
        // Pure assignment with no checks; the non-null guarantee comes entirely from bind having
        // tested each view before calling here.
        this.rootView = rootView;
        this.breakAfterAppointmentContainer = breakAfterAppointmentContainer;
        this.breakAfterAppointmentText = breakAfterAppointmentText;
        this.breakAfterAppointmentTime = breakAfterAppointmentTime;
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
        this.iconAppointmentPause = iconAppointmentPause;
        this.iconComment = iconComment;
        this.iconPromocode = iconPromocode;
        this.iconServices = iconServices;
        this.iconTime = iconTime;
        this.iconWorker = iconWorker;
        this.ivPromocode = ivPromocode;
        this.markerUser = markerUser;
        this.markers = markers;
        this.mediaSeparator = mediaSeparator;
        this.notificationArea = notificationArea;
        this.notificationIcon = notificationIcon;
        this.notificationLabel = notificationLabel;
        this.notificationText = notificationText;
        this.phone = phone;
        this.promocodeArea = promocodeArea;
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
        this.titlePromocode = titlePromocode;
        this.valuePromocode = valuePromocode;
        this.workerArea = workerArea;
        this.workerIcon = workerIcon;
        this.workerName = workerName;
    }

    /**
     * Returns the outermost view of the layout, as the ViewBinding contract requires, typed as
     * NestedScrollView so callers need no cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the inflated tree gets no layout
        // params from a parent and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so that LayoutInflater returns the layout's
        // own root, which bind needs. Passing parent still lets the inflater create layout params
        // that suit it.
        View root = inflater.inflate(R.layout.fragment_new_entry, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation. This branch dereferences parent, so a
            // caller passing attachToParent true must also pass a non-null parent.
            parent.addView(root);
        }
        // Any required ID missing from the freshly inflated tree surfaces here as the
        // NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Public so that callers already holding an inflated fragment_new_entry root can bind without
     * inflating again. The root must be that layout's NestedScrollView for the casts to hold.
     */
    @NonNull
    public static FragmentNewEntryBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its ID.
        int id;
        // Searches run in alphabetical order of resource name, from
        // break_after_appointment_container to worker_name, with the root cast placed where
        // scroll_view would sort. Example: if both comment and phone are missing, the comment
        // search comes first, id is left as R.id.comment and the break fires, so the message names
        // comment while phone is never examined.
        missingId: {
            id = R.id.break_after_appointment_container;
            // Each cast in this block assumes the layout puts that ID on the stated widget type or
            // a subclass. A mismatch throws ClassCastException from the cast itself rather than
            // taking the missing-ID path below.
            ConstraintLayout breakAfterAppointmentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (breakAfterAppointmentContainer == null) {
                break missingId;
            }

            id = R.id.break_after_appointment_text;
            TextView breakAfterAppointmentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (breakAfterAppointmentText == null) {
                break missingId;
            }

            id = R.id.break_after_appointment_time;
            TextView breakAfterAppointmentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (breakAfterAppointmentTime == null) {
                break missingId;
            }

            id = R.id.change_area;
            LinearLayout changeArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (changeArea == null) {
                break missingId;
            }

            id = R.id.change_label;
            TextView changeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (changeLabel == null) {
                break missingId;
            }

            id = R.id.choose_reminder;
            Spinner chooseReminder = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (chooseReminder == null) {
                break missingId;
            }

            id = R.id.client;
            TextView client = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (client == null) {
                break missingId;
            }

            id = R.id.client_area;
            RelativeLayout clientArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (clientArea == null) {
                break missingId;
            }

            id = R.id.client_button_image;
            ImageView clientButtonImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clientButtonImage == null) {
                break missingId;
            }

            id = R.id.client_icon;
            ImageView clientIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clientIcon == null) {
                break missingId;
            }

            id = R.id.client_info;
            RelativeLayout clientInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (clientInfo == null) {
                break missingId;
            }

            id = R.id.client_info_area;
            LinearLayout clientInfoArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (clientInfoArea == null) {
                break missingId;
            }

            id = R.id.comment;
            TextView comment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.comment_area;
            RelativeLayout commentArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (commentArea == null) {
                break missingId;
            }

            id = R.id.comment_label;
            TextView commentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (commentLabel == null) {
                break missingId;
            }

            id = R.id.date_time;
            TextView dateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateTime == null) {
                break missingId;
            }

            id = R.id.date_time_area;
            RelativeLayout dateTimeArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (dateTimeArea == null) {
                break missingId;
            }

            id = R.id.entry_date;
            TextView entryDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (entryDate == null) {
                break missingId;
            }

            id = R.id.entry_info;
            LinearLayout entryInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (entryInfo == null) {
                break missingId;
            }

            id = R.id.entry_media_list;
            RecyclerView entryMediaList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (entryMediaList == null) {
                break missingId;
            }

            id = R.id.entry_time;
            TextView entryTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (entryTime == null) {
                break missingId;
            }

            id = R.id.icon_appointment_pause;
            // Six icon lookups follow, from icon_appointment_pause to icon_worker, all cast to
            // ImageView; a missing one stops the chain at that icon.
            ImageView iconAppointmentPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconAppointmentPause == null) {
                break missingId;
            }

            id = R.id.icon_comment;
            ImageView iconComment = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconComment == null) {
                break missingId;
            }

            id = R.id.icon_promocode;
            ImageView iconPromocode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconPromocode == null) {
                break missingId;
            }

            id = R.id.icon_services;
            ImageView iconServices = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconServices == null) {
                break missingId;
            }

            id = R.id.icon_time;
            ImageView iconTime = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTime == null) {
                break missingId;
            }

            id = R.id.icon_worker;
            ImageView iconWorker = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconWorker == null) {
                break missingId;
            }

            // The ID ivPromocode is matched exactly as written. Renaming it in the layout renames
            // the generated R.id field, so this reference must follow.
            id = R.id.ivPromocode;
            ImageView ivPromocode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPromocode == null) {
                break missingId;
            }

            id = R.id.marker_user;
            ImageView markerUser = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (markerUser == null) {
                break missingId;
            }

            id = R.id.markers;
            RecyclerView markers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (markers == null) {
                break missingId;
            }

            id = R.id.media_separator;
            // No cast here: the result is used as a plain View, so only absence, not type, can
            // fail this step.
            View mediaSeparator = ViewBindings.findChildViewById(rootView, id);
            if (mediaSeparator == null) {
                break missingId;
            }

            id = R.id.notification_area;
            // Four notification views are searched in a row here. With notification_label absent,
            // for example, the message names notification_label and notification_text is never
            // searched.
            RelativeLayout notificationArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (notificationArea == null) {
                break missingId;
            }

            id = R.id.notification_icon;
            ImageView notificationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (notificationIcon == null) {
                break missingId;
            }

            id = R.id.notification_label;
            TextView notificationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationLabel == null) {
                break missingId;
            }

            id = R.id.notification_text;
            TextView notificationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationText == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.promocode_area;
            RelativeLayout promocodeArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (promocodeArea == null) {
                break missingId;
            }

            id = R.id.review_area;
            // From review_area to review_text, the five review views are searched back to back.
            // Any one of them missing ends the search before the root cast below runs.
            RelativeLayout reviewArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (reviewArea == null) {
                break missingId;
            }

            id = R.id.review_icon;
            ImageView reviewIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (reviewIcon == null) {
                break missingId;
            }

            id = R.id.review_label;
            TextView reviewLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reviewLabel == null) {
                break missingId;
            }

            id = R.id.review_rating;
            RatingBar reviewRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (reviewRating == null) {
                break missingId;
            }

            id = R.id.review_text;
            TextView reviewText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reviewText == null) {
                break missingId;
            }

            // The root itself is taken as scrollView without any search and without touching id.
            // If rootView is not a NestedScrollView, this throws ClassCastException, never the
            // missing-ID exception.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            // id is reassigned before every search, including this first one after the root cast,
            // so a break from any later step still reports that step's own ID.
            id = R.id.service_button;
            ImageView serviceButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (serviceButton == null) {
                break missingId;
            }

            id = R.id.service_label;
            TextView serviceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (serviceLabel == null) {
                break missingId;
            }

            id = R.id.services;
            // The services RecyclerView is searched by the ID services, which differs from
            // services_label searched next; the two are separate views of different types.
            RecyclerView services = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (services == null) {
                break missingId;
            }

            id = R.id.services_label;
            RelativeLayout servicesLabel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (servicesLabel == null) {
                break missingId;
            }

            id = R.id.title_promocode;
            TextView titlePromocode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titlePromocode == null) {
                break missingId;
            }

            id = R.id.value_promocode;
            TextView valuePromocode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valuePromocode == null) {
                break missingId;
            }

            id = R.id.worker_area;
            RelativeLayout workerArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (workerArea == null) {
                break missingId;
            }

            id = R.id.worker_icon;
            ImageView workerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (workerIcon == null) {
                break missingId;
            }

            id = R.id.worker_name;
            TextView workerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (workerName == null) {
                break missingId;
            }

            // scrollView is passed twice, first as the root and again for the scrollView field,
            // which is why both refer to one object. Argument order must match the constructor
            // parameter by parameter.
            return new FragmentNewEntryBinding(scrollView, breakAfterAppointmentContainer,
                    breakAfterAppointmentText, breakAfterAppointmentTime, changeArea, changeLabel,
                    chooseReminder, client, clientArea, clientButtonImage, clientIcon, clientInfo,
                    clientInfoArea, comment, commentArea, commentLabel, dateTime, dateTimeArea,
                    entryDate, entryInfo, entryMediaList, entryTime, iconAppointmentPause,
                    iconComment, iconPromocode, iconServices, iconTime, iconWorker, ivPromocode,
                    markerUser, markers, mediaSeparator, notificationArea, notificationIcon,
                    notificationLabel, notificationText, phone, promocodeArea, reviewArea,
                    reviewIcon, reviewLabel, reviewRating, reviewText, scrollView, serviceButton,
                    serviceLabel, services, servicesLabel, titlePromocode, valuePromocode,
                    workerArea, workerIcon, workerName);
        }
        // Only a break reaches this point, so id holds the ID whose search returned null.
        // getResourceName turns it into the package-qualified entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
