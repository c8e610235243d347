/*
 * Caches the views of the fragment_remind_visit_setting layout in final fields, so UI code can
 * reach its switches, titles, arrows and separators without searching the tree. Both inflate
 * overloads lead to bind. bind checks each required id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find, so a returned binding never holds a
 * null view. The root is a ScrollView, stored both as the ViewBinding root and as nsvVisitRemind,
 * while mainLayout is a descendant found under its own id. Many views come in online and simple
 * pairs that bind looks up independently.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentRemindVisitSettingBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Online and simple fields pair up throughout the class, for example cvOnlineEntry with
     * cvSimpleEntry and swRequestOnline with swRequestSimple. bind fills each field from its own
     * id, so one half of a pair can be missing while the other is present, and the exception then
     * names only the missing one.
     */
    @NonNull
    public final CardView cvOnlineEntry;

    @NonNull
    public final CardView cvSimpleEntry;

    @NonNull
    public final ConstraintLayout groupSettingLayoutOnline;

    @NonNull
    public final ConstraintLayout groupSettingLayoutSimple;

    /**
     * Uses the same id name as in FragmentRemindTimeSettingsBinding. Each binding searches only
     * beneath its own root, so the shared name does not make one binding pick up the other's
     * guideline.
     */
    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalEndOnlineEntryCard;

    @NonNull
    public final Guideline guidelineVerticalEndSimpleEntryCard;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final Guideline guidelineVerticalStartOnlineEntryCard;

    @NonNull
    public final Guideline guidelineVerticalStartSimpleEntryCard;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivArrowSimple;

    @NonNull
    public final ImageView ivGroupArrowOnline;

    @NonNull
    public final ImageView ivGroupArrowSimple;

    @NonNull
    public final CardView mainDescription;

    /**
     * Unlike FragmentRemindTimeSettingsBinding, where mainLayout is the root itself, here it is a
     * descendant that bind finds under the id main_layout.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * This is the same instance as rootView. bind casts the root into this field rather than
     * looking it up, so it can never be a different ScrollView.
     */
    @NonNull
    public final ScrollView nsvVisitRemind;

    /**
     * The separators are typed as plain View, so a view of any class under these ids satisfies
     * bind.
     */
    @NonNull
    public final View onlineEntrySeparator;

    /**
     * The field name is the id onlineEntrySeparator_2 turned into camel case without the
     * underscore. Renaming the id in the layout renames this field and breaks every user of it.
     */
    @NonNull
    public final View onlineEntrySeparator2;

    @NonNull
    public final View onlineEntrySeparatorSimple2;

    @NonNull
    public final ConstraintLayout personalSettingLayoutOnline;

    @NonNull
    public final ConstraintLayout personalSettingLayoutSimple;

    @NonNull
    public final TextView screenName;

    /**
     * Typed as LinearLayout. If the layout puts a different ViewGroup under second_template, bind
     * fails with ClassCastException, not with the missing-view message.
     */
    @NonNull
    public final LinearLayout secondTemplate;

    @NonNull
    public final CardView settingsTemplate;

    @NonNull
    public final View simpleEntrySeparator;

    @NonNull
    public final TextView smsSettingsDescription;

    /**
     * MaterialSwitch comes from the Material Components library. A plain platform Switch under
     * sw_request_online would fail the cast in bind.
     */
    @NonNull
    public final MaterialSwitch swRequestOnline;

    @NonNull
    public final MaterialSwitch swRequestSimple;

    @NonNull
    public final LinearLayout template;

    @NonNull
    public final TextView timeGroupSettingOnline;

    @NonNull
    public final TextView timeGroupSettingSimple;

    @NonNull
    public final TextView timePersonalSettingOnline;

    @NonNull
    public final TextView timePersonalSettingSimple;

    @NonNull
    public final TextView titleGroupSettingOnline;

    @NonNull
    public final TextView titleGroupSettingSimple;

    @NonNull
    public final TextView titlePersonalSettingOnline;

    @NonNull
    public final TextView titlePersonalSettingSimple;

    @NonNull
    public final TextView tvRequestConfirm;

    @NonNull
    public final TextView tvRequestConfirmDescription;

    @NonNull
    public final TextView tvRequestConfirmDescriptionSimple;

    @NonNull
    public final TextView tvRequestConfirmSimple;

    @NonNull
    public final TextView tvTitleOnlineEntry;

    @NonNull
    public final TextView tvTitleSimpleEntry;

    /**
     * Private, so only bind calls it, and only after every argument has been found. It stores the
     * references without further checks.
     */
    private FragmentRemindVisitSettingBinding(@NonNull ScrollView rootView,
            @NonNull CardView cvOnlineEntry, @NonNull CardView cvSimpleEntry,
            @NonNull ConstraintLayout groupSettingLayoutOnline,
            @NonNull ConstraintLayout groupSettingLayoutSimple,
            @NonNull Guideline guidelineVerticalEnd,
            @NonNull Guideline guidelineVerticalEndOnlineEntryCard,
            @NonNull Guideline guidelineVerticalEndSimpleEntryCard,
            @NonNull Guideline guidelineVerticalStart,
            @NonNull Guideline guidelineVerticalStartOnlineEntryCard,
            @NonNull Guideline guidelineVerticalStartSimpleEntryCard, @NonNull ImageView ivArrow,
            @NonNull ImageView ivArrowSimple, @NonNull ImageView ivGroupArrowOnline,
            @NonNull ImageView ivGroupArrowSimple, @NonNull CardView mainDescription,
            @NonNull ConstraintLayout mainLayout, @NonNull ScrollView nsvVisitRemind,
            @NonNull View onlineEntrySeparator, @NonNull View onlineEntrySeparator2,
            @NonNull View onlineEntrySeparatorSimple2,
            @NonNull ConstraintLayout personalSettingLayoutOnline,
            @NonNull ConstraintLayout personalSettingLayoutSimple, @NonNull TextView screenName,
            @NonNull LinearLayout secondTemplate, @NonNull CardView settingsTemplate,
            @NonNull View simpleEntrySeparator, @NonNull TextView smsSettingsDescription,
            @NonNull MaterialSwitch swRequestOnline, @NonNull MaterialSwitch swRequestSimple,
            @NonNull LinearLayout template, @NonNull TextView timeGroupSettingOnline,
            @NonNull TextView timeGroupSettingSimple, @NonNull TextView timePersonalSettingOnline,
            @NonNull TextView timePersonalSettingSimple,
            @NonNull TextView titleGroupSettingOnline,
            @NonNull TextView titleGroupSettingSimple,
            @NonNull TextView titlePersonalSettingOnline,
            @NonNull TextView titlePersonalSettingSimple, @NonNull TextView tvRequestConfirm,
            @NonNull TextView tvRequestConfirmDescription,
            @NonNull TextView tvRequestConfirmDescriptionSimple,
            @NonNull TextView tvRequestConfirmSimple, @NonNull TextView tvTitleOnlineEntry,
            @NonNull TextView tvTitleSimpleEntry) {
        this.rootView = rootView;
        this.cvOnlineEntry = cvOnlineEntry;
        this.cvSimpleEntry = cvSimpleEntry;
        this.groupSettingLayoutOnline = groupSettingLayoutOnline;
        this.groupSettingLayoutSimple = groupSettingLayoutSimple;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalEndOnlineEntryCard = guidelineVerticalEndOnlineEntryCard;
        this.guidelineVerticalEndSimpleEntryCard = guidelineVerticalEndSimpleEntryCard;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.guidelineVerticalStartOnlineEntryCard = guidelineVerticalStartOnlineEntryCard;
        this.guidelineVerticalStartSimpleEntryCard = guidelineVerticalStartSimpleEntryCard;
        this.ivArrow = ivArrow;
        this.ivArrowSimple = ivArrowSimple;
        this.ivGroupArrowOnline = ivGroupArrowOnline;
        this.ivGroupArrowSimple = ivGroupArrowSimple;
        this.mainDescription = mainDescription;
        this.mainLayout = mainLayout;
        this.nsvVisitRemind = nsvVisitRemind;
        this.onlineEntrySeparator = onlineEntrySeparator;
        this.onlineEntrySeparator2 = onlineEntrySeparator2;
        this.onlineEntrySeparatorSimple2 = onlineEntrySeparatorSimple2;
        this.personalSettingLayoutOnline = personalSettingLayoutOnline;
        this.personalSettingLayoutSimple = personalSettingLayoutSimple;
        this.screenName = screenName;
        this.secondTemplate = secondTemplate;
        this.settingsTemplate = settingsTemplate;
        this.simpleEntrySeparator = simpleEntrySeparator;
        this.smsSettingsDescription = smsSettingsDescription;
        this.swRequestOnline = swRequestOnline;
        this.swRequestSimple = swRequestSimple;
        this.template = template;
        this.timeGroupSettingOnline = timeGroupSettingOnline;
        this.timeGroupSettingSimple = timeGroupSettingSimple;
        this.timePersonalSettingOnline = timePersonalSettingOnline;
        this.timePersonalSettingSimple = timePersonalSettingSimple;
        this.titleGroupSettingOnline = titleGroupSettingOnline;
        this.titleGroupSettingSimple = titleGroupSettingSimple;
        this.titlePersonalSettingOnline = titlePersonalSettingOnline;
        this.titlePersonalSettingSimple = titlePersonalSettingSimple;
        this.tvRequestConfirm = tvRequestConfirm;
        this.tvRequestConfirmDescription = tvRequestConfirmDescription;
        this.tvRequestConfirmDescriptionSimple = tvRequestConfirmDescriptionSimple;
        this.tvRequestConfirmSimple = tvRequestConfirmSimple;
        this.tvTitleOnlineEntry = tvTitleOnlineEntry;
        this.tvTitleSimpleEntry = tvTitleSimpleEntry;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that nsvVisitRemind holds, as required by the ViewBinding
        // interface.
        return rootView;
    }

    @NonNull
    public static FragmentRemindVisitSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not resolved against any
        // container, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemindVisitSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false, so inflate returns the new root rather than the
        // parent. parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.fragment_remind_visit_setting, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a later bind failure leaves the inflated view
            // already added to parent. A null parent here throws NullPointerException.
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so every lookup searches this new tree and not
        // any other view that parent already holds.
        return bind(root);
    }

    @NonNull
    public static FragmentRemindVisitSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if cv_online_entry is found but cv_simple_entry is not, id still holds
        // R.id.cv_simple_entry when the break runs. The remaining lookups are skipped, and the
        // exception after the block names that id.
        missingId: {
            id = R.id.cv_online_entry;
            // findChildViewById returns a generic type inferred from the variable it is assigned
            // to. A view of a different class under this id therefore throws ClassCastException on
            // assignment instead of yielding null.
            CardView cvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
            if (cvOnlineEntry == null) {
                break missingId;
            }

            id = R.id.cv_simple_entry;
            CardView cvSimpleEntry = ViewBindings.findChildViewById(rootView, id);
            if (cvSimpleEntry == null) {
                break missingId;
            }

            id = R.id.group_setting_layout_online;
            // The lookups follow the alphabetical order of the id names, not their order on
            // screen. Reordering these blocks changes only which missing id gets reported first.
            ConstraintLayout groupSettingLayoutOnline = ViewBindings.findChildViewById(rootView, id);
            if (groupSettingLayoutOnline == null) {
                break missingId;
            }

            id = R.id.group_setting_layout_simple;
            ConstraintLayout groupSettingLayoutSimple = ViewBindings.findChildViewById(rootView, id);
            if (groupSettingLayoutSimple == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEnd;
            Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndOnlineEntryCard;
            Guideline guidelineVerticalEndOnlineEntryCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndOnlineEntryCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalEndSimpleEntryCard;
            Guideline guidelineVerticalEndSimpleEntryCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEndSimpleEntryCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStart;
            Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStartOnlineEntryCard;
            Guideline guidelineVerticalStartOnlineEntryCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStartOnlineEntryCard == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStartSimpleEntryCard;
            Guideline guidelineVerticalStartSimpleEntryCard = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStartSimpleEntryCard == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_arrow_simple;
            ImageView ivArrowSimple = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowSimple == null) {
                break missingId;
            }

            id = R.id.iv_group_arrow_online;
            ImageView ivGroupArrowOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivGroupArrowOnline == null) {
                break missingId;
            }

            id = R.id.iv_group_arrow_simple;
            ImageView ivGroupArrowSimple = ViewBindings.findChildViewById(rootView, id);
            if (ivGroupArrowSimple == null) {
                break missingId;
            }

            id = R.id.main_description;
            CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
            if (mainDescription == null) {
                break missingId;
            }

            id = R.id.main_layout;
            // Looked up like any other child. If main_layout is absent, the block exits here
            // before the root cast below is reached.
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ScrollView. It runs only
            // after the lookups above it have succeeded, so a wrong root and a missing earlier
            // view show up as different exceptions.
            ScrollView nsvVisitRemind = (ScrollView) rootView;

            id = R.id.onlineEntrySeparator;
            View onlineEntrySeparator = ViewBindings.findChildViewById(rootView, id);
            if (onlineEntrySeparator == null) {
                break missingId;
            }

            // The id has an underscore suffix but the field and local variable do not. Search for
            // the id name, not the field name, when tracing it in the layout.
            id = R.id.onlineEntrySeparator_2;
            View onlineEntrySeparator2 = ViewBindings.findChildViewById(rootView, id);
            if (onlineEntrySeparator2 == null) {
                break missingId;
            }

            id = R.id.onlineEntrySeparator_simple_2;
            View onlineEntrySeparatorSimple2 = ViewBindings.findChildViewById(rootView, id);
            if (onlineEntrySeparatorSimple2 == null) {
                break missingId;
            }

            id = R.id.personal_setting_layout_online;
            ConstraintLayout personalSettingLayoutOnline = ViewBindings.findChildViewById(rootView, id);
            if (personalSettingLayoutOnline == null) {
                break missingId;
            }

            id = R.id.personal_setting_layout_simple;
            ConstraintLayout personalSettingLayoutSimple = ViewBindings.findChildViewById(rootView, id);
            if (personalSettingLayoutSimple == null) {
                break missingId;
            }

            id = R.id.screen_name;
            TextView screenName = ViewBindings.findChildViewById(rootView, id);
            if (screenName == null) {
                break missingId;
            }

            id = R.id.second_template;
            LinearLayout secondTemplate = ViewBindings.findChildViewById(rootView, id);
            if (secondTemplate == null) {
                break missingId;
            }

            id = R.id.settings_template;
            CardView settingsTemplate = ViewBindings.findChildViewById(rootView, id);
            if (settingsTemplate == null) {
                break missingId;
            }

            id = R.id.simpleEntrySeparator;
            View simpleEntrySeparator = ViewBindings.findChildViewById(rootView, id);
            if (simpleEntrySeparator == null) {
                break missingId;
            }

            id = R.id.sms_settings_description;
            TextView smsSettingsDescription = ViewBindings.findChildViewById(rootView, id);
            if (smsSettingsDescription == null) {
                break missingId;
            }

            id = R.id.sw_request_online;
            // The inferred cast here requires a MaterialSwitch or a subclass of it. The paired
            // sw_request_simple lookup below has the same requirement.
            MaterialSwitch swRequestOnline = ViewBindings.findChildViewById(rootView, id);
            if (swRequestOnline == null) {
                break missingId;
            }

            id = R.id.sw_request_simple;
            MaterialSwitch swRequestSimple = ViewBindings.findChildViewById(rootView, id);
            if (swRequestSimple == null) {
                break missingId;
            }

            id = R.id.template;
            // This LinearLayout and secondTemplate are checked separately. Their presence is
            // unrelated to the settings_template CardView found just before.
            LinearLayout template = ViewBindings.findChildViewById(rootView, id);
            if (template == null) {
                break missingId;
            }

            id = R.id.time_group_setting_online;
            TextView timeGroupSettingOnline = ViewBindings.findChildViewById(rootView, id);
            if (timeGroupSettingOnline == null) {
                break missingId;
            }

            id = R.id.time_group_setting_simple;
            TextView timeGroupSettingSimple = ViewBindings.findChildViewById(rootView, id);
            if (timeGroupSettingSimple == null) {
                break missingId;
            }

            id = R.id.time_personal_setting_online;
            TextView timePersonalSettingOnline = ViewBindings.findChildViewById(rootView, id);
            if (timePersonalSettingOnline == null) {
                break missingId;
            }

            id = R.id.time_personal_setting_simple;
            TextView timePersonalSettingSimple = ViewBindings.findChildViewById(rootView, id);
            if (timePersonalSettingSimple == null) {
                break missingId;
            }

            id = R.id.title_group_setting_online;
            TextView titleGroupSettingOnline = ViewBindings.findChildViewById(rootView, id);
            if (titleGroupSettingOnline == null) {
                break missingId;
            }

            id = R.id.title_group_setting_simple;
            TextView titleGroupSettingSimple = ViewBindings.findChildViewById(rootView, id);
            if (titleGroupSettingSimple == null) {
                break missingId;
            }

            id = R.id.title_personal_setting_online;
            TextView titlePersonalSettingOnline = ViewBindings.findChildViewById(rootView, id);
            if (titlePersonalSettingOnline == null) {
                break missingId;
            }

            id = R.id.title_personal_setting_simple;
            TextView titlePersonalSettingSimple = ViewBindings.findChildViewById(rootView, id);
            if (titlePersonalSettingSimple == null) {
                break missingId;
            }

            // Online-side ids have no suffix, while simple-side ids end in _simple, for example
            // tvRequestConfirm and tvRequestConfirm_simple. The fields turn that suffix into
            // Simple in camel case.
            id = R.id.tvRequestConfirm;
            TextView tvRequestConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestConfirm == null) {
                break missingId;
            }

            id = R.id.tvRequestConfirmDescription;
            TextView tvRequestConfirmDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestConfirmDescription == null) {
                break missingId;
            }

            id = R.id.tvRequestConfirmDescription_simple;
            TextView tvRequestConfirmDescriptionSimple = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestConfirmDescriptionSimple == null) {
                break missingId;
            }

            id = R.id.tvRequestConfirm_simple;
            TextView tvRequestConfirmSimple = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestConfirmSimple == null) {
                break missingId;
            }

            id = R.id.tv_title_online_entry;
            TextView tvTitleOnlineEntry = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleOnlineEntry == null) {
                break missingId;
            }

            id = R.id.tv_title_simple_entry;
            TextView tvTitleSimpleEntry = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSimpleEntry == null) {
                break missingId;
            }

            // At this point every local is non-null, because each lookup either succeeded or broke
            // out. The root is cast again, giving the same object already held in nsvVisitRemind.
            return new FragmentRemindVisitSettingBinding((ScrollView) rootView, cvOnlineEntry,
                    cvSimpleEntry, groupSettingLayoutOnline, groupSettingLayoutSimple,
                    guidelineVerticalEnd, guidelineVerticalEndOnlineEntryCard,
                    guidelineVerticalEndSimpleEntryCard, guidelineVerticalStart,
                    guidelineVerticalStartOnlineEntryCard, guidelineVerticalStartSimpleEntryCard,
                    ivArrow, ivArrowSimple, ivGroupArrowOnline, ivGroupArrowSimple,
                    mainDescription, mainLayout, nsvVisitRemind, onlineEntrySeparator,
                    onlineEntrySeparator2, onlineEntrySeparatorSimple2, personalSettingLayoutOnline,
                    personalSettingLayoutSimple, screenName, secondTemplate, settingsTemplate,
                    simpleEntrySeparator, smsSettingsDescription, swRequestOnline, swRequestSimple,
                    template, timeGroupSettingOnline, timeGroupSettingSimple,
                    timePersonalSettingOnline, timePersonalSettingSimple, titleGroupSettingOnline,
                    titleGroupSettingSimple, titlePersonalSettingOnline,
                    titlePersonalSettingSimple, tvRequestConfirm, tvRequestConfirmDescription,
                    tvRequestConfirmDescriptionSimple, tvRequestConfirmSimple, tvTitleOnlineEntry,
                    tvTitleSimpleEntry);
        }
        // Turns the integer id into its package-qualified resource name, ending in id/ and the id
        // name, so the message shows which layout entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException even though nothing was dereferenced. Code that calls
        // inflate or bind sees the id name only in the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
