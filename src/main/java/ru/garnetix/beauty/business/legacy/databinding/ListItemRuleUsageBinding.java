/*
 * Binds the list_item_rule_usage layout, whose root is a MaterialCardView, to typed view
 * references. Both inflate overloads pass the new view tree to bind. bind finds the two child
 * views by id and returns a binding that holds them, or throws with the name of the first id it
 * cannot find.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemRuleUsageBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot. bind passes the same object in as
     * cardActionRule, so both point at one view.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView cardActionRule;

    @NonNull
    public final ImageView iconViewHolder;

    @NonNull
    public final TextView titleViewHolder;

    private ListItemRuleUsageBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardActionRule, @NonNull ImageView iconViewHolder,
            @NonNull TextView titleViewHolder) {
        this.rootView = rootView;
        this.cardActionRule = cardActionRule;
        this.iconViewHolder = iconViewHolder;
        this.titleViewHolder = titleViewHolder;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRuleUsageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params. The root is added
     * afterwards when attachToParent is true, so parent must then be non-null.
     */
    @NonNull
    public static ListItemRuleUsageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_rule_usage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRuleUsageBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup. A root that is not a MaterialCardView therefore fails
        // here with ClassCastException, not with the missing-id error.
        MaterialCardView cardActionRule = (MaterialCardView) rootView;

        int id;
        // id always holds the id being tried. If iconViewHolder is found but titleViewHolder is
        // not, the break leaves id at R.id.titleViewHolder for the message below.
        missingId: {
            id = R.id.iconViewHolder;
            ImageView iconViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (iconViewHolder == null) {
                break missingId;
            }

            id = R.id.titleViewHolder;
            TextView titleViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (titleViewHolder == null) {
                break missingId;
            }

            return new ListItemRuleUsageBinding((MaterialCardView) rootView, cardActionRule,
                    iconViewHolder, titleViewHolder);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
