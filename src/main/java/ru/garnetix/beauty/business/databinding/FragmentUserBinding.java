/*
 * Binds the views of R.layout.fragment_user to typed public fields. The inflate methods inflate
 * that layout and pass its root to bind, which can also be called directly. bind looks up 25
 * required ids under a NestedScrollView root, takes one more field, nsvMore, from the root itself,
 * and hands all of them to the private constructor. The first id not found ends the lookups with a
 * NullPointerException that names it, and a finished instance keeps only final references.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

/**
 * The constructor is private, so only bind creates instances, and every field has passed its null
 * check or is the root itself.
 */
public final class FragmentUserBinding implements ViewBinding {
    /**
     * The private root, typed as NestedScrollView; the public field nsvMore refers to this same
     * object.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView btnAccounts;

    @NonNull
    public final TextView btnDiscounts;

    @NonNull
    public final TextView btnHelp;

    /**
     * Although its name starts with btn, this is a RelativeLayout, not a TextView, and it is bound
     * by id like the other views.
     */
    @NonNull
    public final RelativeLayout btnLanguage;

    @NonNull
    public final TextView btnLogout;

    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final RelativeLayout clientIcon;

    @NonNull
    public final RelativeLayout clientInfoArea;

    @NonNull
    public final ConstraintLayout cvTheme;

    @NonNull
    public final ImageView darkCheckMark;

    @NonNull
    public final TextView email;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivLanguageArrow;

    @NonNull
    public final ImageView lightCheckMark;

    /**
     * A public alias of the root, because bind assigns it the cast rootView; nsvMore and getRoot()
     * return the same instance.
     */
    @NonNull
    public final NestedScrollView nsvMore;

    @NonNull
    public final TextView phone;

    /**
     * Typed only as View, so callers get no widget-specific methods on it without a cast.
     */
    @NonNull
    public final View separatorDescription;

    @NonNull
    public final View separatorLightTheme;

    @NonNull
    public final TextView shortName;

    /**
     * A MaterialSwitch from the Material Components library, bound and null-checked like the plain
     * views.
     */
    @NonNull
    public final MaterialSwitch swUseSystemTheme;

    @NonNull
    public final TextView tvCurrentLanguage;

    @NonNull
    public final TextView tvDarkTheme;

    @NonNull
    public final TextView tvLightTheme;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvUseSystemTheme;

    @NonNull
    public final TextView tvUseSystemThemeDescription;

    /**
     * Stores references without checks; bind passes the same object for both rootView and nsvMore.
     */
    private FragmentUserBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnAccounts,
            @NonNull TextView btnDiscounts, @NonNull TextView btnHelp, @NonNull RelativeLayout btnLanguage,
            @NonNull TextView btnLogout, @NonNull ConstraintLayout clMain, @NonNull RelativeLayout clientIcon,
            @NonNull RelativeLayout clientInfoArea, @NonNull ConstraintLayout cvTheme,
            @NonNull ImageView darkCheckMark, @NonNull TextView email, @NonNull ImageView ivIcon,
            @NonNull ImageView ivLanguageArrow, @NonNull ImageView lightCheckMark, @NonNull NestedScrollView nsvMore,
            @NonNull TextView phone, @NonNull View separatorDescription, @NonNull View separatorLightTheme,
            @NonNull TextView shortName, @NonNull MaterialSwitch swUseSystemTheme,
            @NonNull TextView tvCurrentLanguage, @NonNull TextView tvDarkTheme, @NonNull TextView tvLightTheme,
            @NonNull TextView tvName, @NonNull TextView tvUseSystemTheme,
            @NonNull TextView tvUseSystemThemeDescription) {
        this.rootView = rootView;
        this.btnAccounts = btnAccounts;
        this.btnDiscounts = btnDiscounts;
        this.btnHelp = btnHelp;
        this.btnLanguage = btnLanguage;
        this.btnLogout = btnLogout;
        this.clMain = clMain;
        this.clientIcon = clientIcon;
        this.clientInfoArea = clientInfoArea;
        this.cvTheme = cvTheme;
        this.darkCheckMark = darkCheckMark;
        this.email = email;
        this.ivIcon = ivIcon;
        this.ivLanguageArrow = ivLanguageArrow;
        this.lightCheckMark = lightCheckMark;
        this.nsvMore = nsvMore;
        this.phone = phone;
        this.separatorDescription = separatorDescription;
        this.separatorLightTheme = separatorLightTheme;
        this.shortName = shortName;
        this.swUseSystemTheme = swUseSystemTheme;
        this.tvCurrentLanguage = tvCurrentLanguage;
        this.tvDarkTheme = tvDarkTheme;
        this.tvLightTheme = tvLightTheme;
        this.tvName = tvName;
        this.tvUseSystemTheme = tvUseSystemTheme;
        this.tvUseSystemThemeDescription = tvUseSystemThemeDescription;
    }

    /**
     * Returns the root typed as NestedScrollView, which is the same object as nsvMore.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached in every case, using parent only to build layout params, then attaches
        // by hand below when asked.
        View root = inflater.inflate(R.layout.fragment_user, parent, false);
        // If attachToParent is true and parent is null, the call ends in a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If rootView is not a NestedScrollView, the nsvMore cast throws ClassCastException. That cast
     * runs after the first 14 lookups and before the last 11, so a missing id among the first 14
     * is reported before the cast is reached.
     */
    @NonNull
    public static FragmentUserBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Each result is cast to the local's declared type on assignment, so a view of another
            // class under the id throws ClassCastException instead of breaking out.
            id = R.id.btnAccounts;
            TextView btnAccounts = ViewBindings.findChildViewById(rootView, id);
            if (btnAccounts == null) {
                break missingId;
            }

            id = R.id.btnDiscounts;
            TextView btnDiscounts = ViewBindings.findChildViewById(rootView, id);
            if (btnDiscounts == null) {
                break missingId;
            }

            id = R.id.btnHelp;
            TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btnLanguage;
            RelativeLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
            if (btnLanguage == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            // Snake_case ids such as cl_main map to camelCase names, but the error message below
            // uses the id's resource name, not the field name.
            id = R.id.cl_main;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.client_icon;
            RelativeLayout clientIcon = ViewBindings.findChildViewById(rootView, id);
            if (clientIcon == null) {
                break missingId;
            }

            id = R.id.client_info_area;
            RelativeLayout clientInfoArea = ViewBindings.findChildViewById(rootView, id);
            if (clientInfoArea == null) {
                break missingId;
            }

            id = R.id.cvTheme;
            ConstraintLayout cvTheme = ViewBindings.findChildViewById(rootView, id);
            if (cvTheme == null) {
                break missingId;
            }

            id = R.id.darkCheckMark;
            ImageView darkCheckMark = ViewBindings.findChildViewById(rootView, id);
            if (darkCheckMark == null) {
                break missingId;
            }

            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivLanguageArrow;
            ImageView ivLanguageArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivLanguageArrow == null) {
                break missingId;
            }

            id = R.id.lightCheckMark;
            ImageView lightCheckMark = ViewBindings.findChildViewById(rootView, id);
            if (lightCheckMark == null) {
                break missingId;
            }

            // Needs no lookup and no null check, because it is the root itself; this cast is also
            // where a root of the wrong type fails.
            NestedScrollView nsvMore = (NestedScrollView) rootView;

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.separatorDescription;
            View separatorDescription = ViewBindings.findChildViewById(rootView, id);
            if (separatorDescription == null) {
                break missingId;
            }

            id = R.id.separatorLightTheme;
            View separatorLightTheme = ViewBindings.findChildViewById(rootView, id);
            if (separatorLightTheme == null) {
                break missingId;
            }

            id = R.id.short_name;
            TextView shortName = ViewBindings.findChildViewById(rootView, id);
            if (shortName == null) {
                break missingId;
            }

            id = R.id.swUseSystemTheme;
            MaterialSwitch swUseSystemTheme = ViewBindings.findChildViewById(rootView, id);
            if (swUseSystemTheme == null) {
                break missingId;
            }

            id = R.id.tvCurrentLanguage;
            TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentLanguage == null) {
                break missingId;
            }

            id = R.id.tvDarkTheme;
            TextView tvDarkTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvDarkTheme == null) {
                break missingId;
            }

            id = R.id.tvLightTheme;
            TextView tvLightTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvLightTheme == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvUseSystemTheme;
            TextView tvUseSystemTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvUseSystemTheme == null) {
                break missingId;
            }

            // This is the last lookup, and once it passes all 25 found views are non-null.
            id = R.id.tvUseSystemThemeDescription;
            TextView tvUseSystemThemeDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvUseSystemThemeDescription == null) {
                break missingId;
            }

            // Casts the root again; this cast cannot fail, since the same cast for nsvMore already
            // succeeded on the same object.
            return new FragmentUserBinding((NestedScrollView) rootView, btnAccounts, btnDiscounts, btnHelp, btnLanguage,
                    btnLogout, clMain, clientIcon, clientInfoArea, cvTheme, darkCheckMark, email, ivIcon,
                    ivLanguageArrow, lightCheckMark, nsvMore, phone, separatorDescription, separatorLightTheme,
                    shortName, swUseSystemTheme, tvCurrentLanguage, tvDarkTheme, tvLightTheme, tvName,
                    tvUseSystemTheme, tvUseSystemThemeDescription);
        }
        // For example, if tvCurrentLanguage is missing, id still holds R.id.tvCurrentLanguage and
        // the name has the form package:id/tvCurrentLanguage.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the missing id but not the layout it was expected in.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
