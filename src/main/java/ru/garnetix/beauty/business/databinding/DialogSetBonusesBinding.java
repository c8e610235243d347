/*
 * Binds the dialog_set_bonuses layout: a NestedScrollView holding a title, a description, an
 * available-bonuses text, an editable amount inside its container, and a ConstraintLayout stored
 * as applyButton. inflate creates the tree and delegates to bind. bind resolves the six children
 * in order and stops at the first missing one with a NullPointerException. The returned object
 * only exposes the views it found; reading the amount and reacting to taps is left to its callers.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogSetBonusesBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Typed as ConstraintLayout, not Button, so only View and ConstraintLayout methods are
     * available on it through this field.
     */
    @NonNull
    public final ConstraintLayout applyButton;

    /**
     * The only EditText in the binding; bind just stores the reference and never reads its text.
     */
    @NonNull
    public final EditText bonusesAmount;

    @NonNull
    public final ConstraintLayout bonusesAmountContainer;

    @NonNull
    public final TextView bonusesAvailable;

    @NonNull
    public final TextView bonusesDescription;

    @NonNull
    public final TextView bonusesDialogTitle;

    /**
     * Every argument must be non-null. Only bind calls this, after each lookup has succeeded.
     */
    private DialogSetBonusesBinding(@NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout applyButton, @NonNull EditText bonusesAmount,
            @NonNull ConstraintLayout bonusesAmountContainer,
            @NonNull TextView bonusesAvailable, @NonNull TextView bonusesDescription,
            @NonNull TextView bonusesDialogTitle) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.bonusesAmount = bonusesAmount;
        this.bonusesAmountContainer = bonusesAmountContainer;
        this.bonusesAvailable = bonusesAvailable;
        this.bonusesDescription = bonusesDescription;
        this.bonusesDialogTitle = bonusesDialogTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetBonusesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetBonusesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately with addView, so a null parent is acceptable only while
        // attachToParent is false.
        View root = inflater.inflate(R.layout.dialog_set_bonuses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetBonusesBinding bind(@NonNull View rootView) {
        // Tracks the last ID tried. If apply_button and bonuses_amount resolve but
        // bonuses_amount_container does not, id equals R.id.bonuses_amount_container at the break,
        // and the exception names that view.
        int id;
        missingId: {
            id = R.id.apply_button;
            ConstraintLayout applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.bonuses_amount;
            // The assignment casts the found view to EditText, so a view of another class under
            // this ID fails with ClassCastException instead of the missing-view message.
            EditText bonusesAmount = ViewBindings.findChildViewById(rootView, id);
            if (bonusesAmount == null) {
                break missingId;
            }

            id = R.id.bonuses_amount_container;
            ConstraintLayout bonusesAmountContainer = ViewBindings.findChildViewById(rootView, id);
            if (bonusesAmountContainer == null) {
                break missingId;
            }

            id = R.id.bonuses_available;
            TextView bonusesAvailable = ViewBindings.findChildViewById(rootView, id);
            if (bonusesAvailable == null) {
                break missingId;
            }

            id = R.id.bonuses_description;
            TextView bonusesDescription = ViewBindings.findChildViewById(rootView, id);
            if (bonusesDescription == null) {
                break missingId;
            }

            id = R.id.bonuses_dialog_title;
            TextView bonusesDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (bonusesDialogTitle == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the layout's top view is a
            // NestedScrollView.
            return new DialogSetBonusesBinding((NestedScrollView) rootView, applyButton,
                    bonusesAmount, bonusesAmountContainer, bonusesAvailable, bonusesDescription,
                    bonusesDialogTitle);
        }
        // The resource name is looked up only on failure, so a successful bind never touches
        // Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
