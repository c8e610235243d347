/*
 * Holds direct references to the views of the fragment_remind_time_settings layout, so callers
 * reach them without searching the view tree. Both inflate overloads end in bind. bind looks up a
 * fixed list of ids and either returns a binding or throws, naming the first id it could not find.
 * The root ConstraintLayout is kept twice, as the ViewBinding root and as mainLayout. The other
 * fields hold descendants found by id, and none of them change after construction.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentRemindTimeSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvListBackground;

    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final CardView mainDescription;

    /**
     * This is the same object as rootView, because bind casts the root into this field instead of
     * searching for it by id.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RecyclerView rvTimeSettings;

    @NonNull
    public final TextView settingsDescription;

    private FragmentRemindTimeSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvListBackground, @NonNull Guideline guidelineVerticalEnd,
            @NonNull Guideline guidelineVerticalStart, @NonNull CardView mainDescription,
            @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView rvTimeSettings,
            @NonNull TextView settingsDescription) {
        this.rootView = rootView;
        this.cvListBackground = cvListBackground;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.mainDescription = mainDescription;
        this.mainLayout = mainLayout;
        this.rvTimeSettings = rvTimeSettings;
        this.settingsDescription = settingsDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemindTimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemindTimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and uses parent only for layout params, then
        // attaches by hand. This way bind receives the inflated root itself, not the parent that
        // LayoutInflater returns when it attaches. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_remind_time_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemindTimeSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cv_list_background;
            CardView cvListBackground = ViewBindings.findChildViewById(rootView, id);
            if (cvListBackground == null) {
                break missingId;
            }

            // Example: if cv_list_background is found but guidelineVerticalEnd is not, id holds
            // R.id.guidelineVerticalEnd when the break runs, and the later ids are never checked.
            id = R.id.guidelineVerticalEnd;
            Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineVerticalStart;
            Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.main_description;
            CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
            if (mainDescription == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
            // ClassCastException here, and only after the first four lookups have succeeded.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.rv_time_settings;
            RecyclerView rvTimeSettings = ViewBindings.findChildViewById(rootView, id);
            if (rvTimeSettings == null) {
                break missingId;
            }

            id = R.id.settings_description;
            TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
            if (settingsDescription == null) {
                break missingId;
            }

            return new FragmentRemindTimeSettingsBinding((ConstraintLayout) rootView,
                    cvListBackground, guidelineVerticalEnd, guidelineVerticalStart,
                    mainDescription, mainLayout, rvTimeSettings, settingsDescription);
        }
        // getResourceName turns the integer id into its package-qualified name, ending in id/ and
        // the id name, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
