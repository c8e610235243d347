/*
 * Gives typed access to the children of the sales_report_item layout, whose root is a CardView
 * that also holds a nested RecyclerView. Both inflate overloads build the layout and hand the root
 * to bind. bind locates fourteen required children by id, casts the root to CardView and passes
 * everything to the private constructor. bind can also be used alone on a root inflated elsewhere.
 * The object keeps only these references and never changes them.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

/**
 * Because bind is the only path to the private constructor and it returns only after every lookup
 * succeeds, no field of an instance is ever null.
 */
public final class SalesReportItemBinding implements ViewBinding {
    /**
     * Root typed as CardView, matching getRoot. Binding a root of another class throws
     * ClassCastException in bind after all the children have been found.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView icon;

    /**
     * A second CardView nested inside the root card. It is a separate view from rootView.
     */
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

    /**
     * Nested RecyclerView. The binding only exposes it; an adapter and layout manager must be set
     * by the caller before it shows rows.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView percentage;

    /**
     * progressBlue, progressGreen and progressTotal are exposed as plain View, so only View
     * methods apply without a cast.
     */
    @NonNull
    public final View progressBlue;

    @NonNull
    public final View progressGreen;

    @NonNull
    public final View progressTotal;

    /**
     * Stores the found views as given and does no lookup or validation of its own.
     */
    private SalesReportItemBinding(@NonNull CardView rootView, @NonNull ImageView arrow,
            @NonNull Guideline guideline, @NonNull ImageView icon, @NonNull CardView imageCard,
            @NonNull TextView income, @NonNull TextView incomePercentage, @NonNull TextView incomeValue,
            @NonNull TextView itemName, @NonNull TextView itemValue, @NonNull RecyclerView list,
            @NonNull TextView percentage, @NonNull View progressBlue, @NonNull View progressGreen,
            @NonNull View progressTotal) {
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
        this.list = list;
        this.percentage = percentage;
        this.progressBlue = progressBlue;
        this.progressGreen = progressGreen;
        this.progressTotal = progressTotal;
    }

    /**
     * Narrows the ViewBinding return type to CardView, so callers get card methods without
     * casting.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes do not become LayoutParams; whichever container
     * adds the view supplies defaults.
     */
    @NonNull
    public static SalesReportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalesReportItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so the parent serves only to build LayoutParams. The real
        // attach is the addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.sales_report_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional add, so the result wraps the root that was attached.
        return bind(root);
    }

    @NonNull
    public static SalesReportItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so a failure reports the first missing view in the
        // order arrow, guideline, icon, image_card, income, income_percentage, income_value,
        // item_name, item_value, list, percentage, progress_blue, progress_green, progress_total.
        int id;
        // Any null result skips the remaining nested checks and reaches the break. Only a full
        // chain of found views returns.
        missingId: {
            id = R.id.arrow;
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
                                                id = R.id.list;
                                                // The result is cast to RecyclerView, so a list id
                                                // on a view of another class throws
                                                // ClassCastException instead of yielding null.
                                                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                                                if (list != null) {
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
                                                                    // Runs only when all fourteen children were found.
                                                                    return new SalesReportItemBinding((CardView) rootView, arrow, guideline, icon, imageCard, income, incomePercentage, incomeValue, itemName, itemValue, list, percentage, progressBlue, progressGreen, progressTotal);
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
        // Example: if every view through item_value exists but list does not, id is R.id.list and
        // the message ends with that full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
