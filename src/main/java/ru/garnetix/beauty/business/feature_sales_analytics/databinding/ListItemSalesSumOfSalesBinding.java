/*
 * Gives typed access to the child views of the list_item_sales_sum_of_sales layout, so callers do
 * not repeat id lookups themselves. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind finds each required child by id and hands them all to the
 * private constructor. bind can also be called directly on a root that was inflated elsewhere. An
 * instance holds nothing but the root and its fourteen child references, all fixed once it is
 * built.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

/**
 * The constructor is private, so instances come only from bind, and bind returns one only after
 * every child lookup succeeded; every field is therefore non-null for the life of the object.
 */
public final class ListItemSalesSumOfSalesBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given view to ConstraintLayout only after all children
     * are found, so binding a root of another class fails with ClassCastException at that last
     * step.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    /**
     * A ConstraintLayout Guideline. It is exposed like the visible children, so callers can move
     * it through its layout params.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CardView imageCard;

    @NonNull
    public final TextView income;

    @NonNull
    public final TextView incomePercentage;

    @NonNull
    public final TextView incomeValue;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView itemValue;

    @NonNull
    public final TextView percentage;

    /**
     * progressBlue, progressGreen and progressTotal are typed only as View, so without a cast
     * callers get nothing beyond View methods on them.
     */
    @NonNull
    public final View progressBlue;

    @NonNull
    public final View progressGreen;

    @NonNull
    public final View progressTotal;

    @NonNull
    public final View topSeparator;

    /**
     * Only stores references; it does no lookup or checking and relies on bind to supply found,
     * non-null views.
     */
    private ListItemSalesSumOfSalesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull Guideline guideline, @NonNull ImageView icon, @NonNull CardView imageCard,
            @NonNull TextView income, @NonNull TextView incomePercentage, @NonNull TextView incomeValue,
            @NonNull TextView itemName, @NonNull TextView itemValue, @NonNull TextView percentage,
            @NonNull View progressBlue, @NonNull View progressGreen, @NonNull View progressTotal,
            @NonNull View topSeparator) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.guideline = guideline;
        this.icon = icon;
        this.imageCard = imageCard;
        this.income = income;
        this.incomePercentage = incomePercentage;
        this.incomeValue = incomeValue;
        this.itemName = itemName;
        this.itemValue = itemValue;
        this.percentage = percentage;
        this.progressBlue = progressBlue;
        this.progressGreen = progressGreen;
        this.progressTotal = progressTotal;
        this.topSeparator = topSeparator;
    }

    /**
     * Returns the same root instance on every call, which is the view the caller places on screen
     * or hands to a list holder.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams;
     * the container that later adds the view supplies its own defaults.
     */
    @NonNull
    public static ListItemSalesSumOfSalesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSalesSumOfSalesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach even when attachToParent is true. The parent is used here only
        // to build the root's LayoutParams, and the view is added separately below.
        View root = inflater.inflate(R.layout.list_item_sales_sum_of_sales, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional add, so the returned object wraps the same root that
        // was attached.
        return bind(root);
    }

    @NonNull
    public static ListItemSalesSumOfSalesBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. When a check fails it therefore names
        // the first missing view, in the fixed order arrow, guideline, icon, image_card, income,
        // and so on down to top_separator.
        int id;
        // Each failed null check falls out of its if chain to the break. Only the innermost branch
        // returns, so reaching the throw means some child was absent.
        missingId: {
            id = R.id.arrow;
            // Searches the views beneath rootView for the id. The generic result is cast to the
            // declared type, so an id that sits on a view of a different class throws
            // ClassCastException here instead of returning null.
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow != null) {
                id = R.id.guideline;
                Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                if (guideline != null) {
                    id = R.id.icon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.image_card;
                        CardView imageCard = ViewBindings.findChildViewById(rootView, id);
                        if (imageCard != null) {
                            id = R.id.income;
                            TextView income = ViewBindings.findChildViewById(rootView, id);
                            if (income != null) {
                                id = R.id.income_percentage;
                                TextView incomePercentage = ViewBindings.findChildViewById(rootView, id);
                                if (incomePercentage != null) {
                                    id = R.id.income_value;
                                    TextView incomeValue = ViewBindings.findChildViewById(rootView, id);
                                    if (incomeValue != null) {
                                        id = R.id.item_name;
                                        TextView itemName = ViewBindings.findChildViewById(rootView, id);
                                        if (itemName != null) {
                                            id = R.id.item_value;
                                            TextView itemValue = ViewBindings.findChildViewById(rootView, id);
                                            if (itemValue != null) {
                                                id = R.id.percentage;
                                                TextView percentage = ViewBindings.findChildViewById(rootView, id);
                                                if (percentage != null) {
                                                    id = R.id.progress_blue;
                                                    View progressBlue = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressBlue != null) {
                                                        id = R.id.progress_green;
                                                        View progressGreen = ViewBindings.findChildViewById(rootView, id);
                                                        if (progressGreen != null) {
                                                            id = R.id.progress_total;
                                                            View progressTotal = ViewBindings.findChildViewById(rootView, id);
                                                            if (progressTotal != null) {
                                                                id = R.id.top_separator;
                                                                View topSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                if (topSeparator != null) {
                                                                    // Reached only when all fourteen lookups returned
                                                                    // non-null views.
                                                                    return new ListItemSalesSumOfSalesBinding((ConstraintLayout) rootView, arrow, guideline, icon, imageCard, income, incomePercentage, incomeValue, itemName, itemValue, percentage, progressBlue, progressGreen, progressTotal, topSeparator);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if arrow through income are found but income_percentage is not, id still equals
        // R.id.income_percentage, and the message ends with that id's full resource name in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
