/*
 * Holds typed references to the children of the fragment_service_sale layout. Its root is a
 * ConstraintLayout with cards, guidelines, separators and text views for a service's price,
 * discounts, total and worker. Both inflate methods end in bind, and bind can also be called on a
 * view that is already inflated. bind looks up each required child by ID in a fixed order. It
 * either returns a binding whose public final fields all hold non-null views, or throws on the
 * first ID it cannot find. The constructor is private, so bind is the only way to get an instance,
 * and the binding keeps no state beyond these references.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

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

import ru.garnetix.beauty.business.feature_sale.R;

/**
 * Every field is set once in the constructor and marked non-null, and bind constructs only after
 * all lookups succeed, so callers can read any field without a null check.
 */
public final class FragmentServiceSaleBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; it is the same object that was passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvMasterCard;

    @NonNull
    public final CardView cvParameters;

    @NonNull
    public final ConstraintLayout discountPercentContainer;

    @NonNull
    public final TextView discountPercentValue;

    @NonNull
    public final ConstraintLayout discountSumContainer;

    @NonNull
    public final TextView discountSumValue;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineParametersCardVerticalEnd;

    @NonNull
    public final Guideline guidelineParametersCardVerticalStart;

    @NonNull
    public final Guideline guidelineRight;

    /**
     * The three separators are typed as plain View, unlike the other children, which have concrete
     * widget types.
     */
    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    @NonNull
    public final View separator3;

    @NonNull
    public final TextView serviceName;

    @NonNull
    public final CardView serviceNameContainer;

    @NonNull
    public final ConstraintLayout servicePriceContainer;

    @NonNull
    public final TextView servicePriceValue;

    @NonNull
    public final TextView sumWithDiscount;

    @NonNull
    public final TextView tvTitleDiscountPercent;

    @NonNull
    public final TextView tvTitleDiscountSum;

    @NonNull
    public final TextView tvTitleMaster;

    @NonNull
    public final TextView tvTitleParameters;

    @NonNull
    public final TextView tvTitleServicePrice;

    @NonNull
    public final TextView tvTitleTotalAmount;

    @NonNull
    public final TextView workerChange;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerName;

    @NonNull
    public final TextView workerPosition;

    /**
     * Its only caller is bind, which has already null-checked every argument, so the constructor
     * does no checks of its own.
     */
    private FragmentServiceSaleBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull CardView cvMasterCard, @NonNull CardView cvParameters,
                                       @NonNull ConstraintLayout discountPercentContainer,
                                       @NonNull TextView discountPercentValue,
                                       @NonNull ConstraintLayout discountSumContainer,
                                       @NonNull TextView discountSumValue, @NonNull Guideline guidelineLeft,
                                       @NonNull Guideline guidelineParametersCardVerticalEnd,
                                       @NonNull Guideline guidelineParametersCardVerticalStart,
                                       @NonNull Guideline guidelineRight, @NonNull View separator1,
                                       @NonNull View separator2, @NonNull View separator3,
                                       @NonNull TextView serviceName,
                                       @NonNull CardView serviceNameContainer,
                                       @NonNull ConstraintLayout servicePriceContainer,
                                       @NonNull TextView servicePriceValue,
                                       @NonNull TextView sumWithDiscount,
                                       @NonNull TextView tvTitleDiscountPercent,
                                       @NonNull TextView tvTitleDiscountSum,
                                       @NonNull TextView tvTitleMaster,
                                       @NonNull TextView tvTitleParameters,
                                       @NonNull TextView tvTitleServicePrice,
                                       @NonNull TextView tvTitleTotalAmount,
                                       @NonNull TextView workerChange, @NonNull ImageView workerIcon,
                                       @NonNull TextView workerName, @NonNull TextView workerPosition) {
        this.rootView = rootView;
        this.cvMasterCard = cvMasterCard;
        this.cvParameters = cvParameters;
        this.discountPercentContainer = discountPercentContainer;
        this.discountPercentValue = discountPercentValue;
        this.discountSumContainer = discountSumContainer;
        this.discountSumValue = discountSumValue;
        this.guidelineLeft = guidelineLeft;
        this.guidelineParametersCardVerticalEnd = guidelineParametersCardVerticalEnd;
        this.guidelineParametersCardVerticalStart = guidelineParametersCardVerticalStart;
        this.guidelineRight = guidelineRight;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.serviceName = serviceName;
        this.serviceNameContainer = serviceNameContainer;
        this.servicePriceContainer = servicePriceContainer;
        this.servicePriceValue = servicePriceValue;
        this.sumWithDiscount = sumWithDiscount;
        this.tvTitleDiscountPercent = tvTitleDiscountPercent;
        this.tvTitleDiscountSum = tvTitleDiscountSum;
        this.tvTitleMaster = tvTitleMaster;
        this.tvTitleParameters = tvTitleParameters;
        this.tvTitleServicePrice = tvTitleServicePrice;
        this.tvTitleTotalAmount = tvTitleTotalAmount;
        this.workerChange = workerChange;
        this.workerIcon = workerIcon;
        this.workerName = workerName;
        this.workerPosition = workerPosition;
    }

    /**
     * Satisfies ViewBinding; the returned view is the tree that every public field points into.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere until the caller adds it to a hierarchy.
     */
    @NonNull
    public static FragmentServiceSaleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent with attachToRoot false, so parent supplies layout params, then adds
     * the root by hand only when asked. Passing attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static FragmentServiceSaleBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // bind runs after inflation in every case, so a layout that lacks a required view fails
        // inside inflate rather than later.
        View root = inflater.inflate(R.layout.fragment_service_sale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any already inflated view whose root is a ConstraintLayout; the cast to that class
     * happens only after every child lookup has succeeded.
     */
    @NonNull
    public static FragmentServiceSaleBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its ID.
        int id;
        missingId: {
            // id is set before each lookup and left unchanged by a break, so after the block it
            // names exactly the view that was missing. For example, if worker_icon is absent,
            // every check through worker_change passes, id holds R.id.worker_icon, and the message
            // names that entry.
            id = R.id.cvMasterCard;
            // findChildViewById is generic, so this assignment casts its result to CardView. A
            // view of another class under this ID throws ClassCastException here instead of
            // reaching the missing-view path.
            CardView cvMasterCard = ViewBindings.findChildViewById(rootView, id);
            if (cvMasterCard == null) {
                break missingId;
            }

            id = R.id.cvParameters;
            CardView cvParameters = ViewBindings.findChildViewById(rootView, id);
            if (cvParameters == null) {
                break missingId;
            }

            // Lookups follow the constructor's parameter order; when several IDs are missing, only
            // the first in this order is reported.
            id = R.id.discount_percent_container;
            ConstraintLayout discountPercentContainer = ViewBindings.findChildViewById(rootView, id);
            if (discountPercentContainer == null) {
                break missingId;
            }

            id = R.id.discount_percent_value;
            TextView discountPercentValue = ViewBindings.findChildViewById(rootView, id);
            if (discountPercentValue == null) {
                break missingId;
            }

            id = R.id.discount_sum_container;
            ConstraintLayout discountSumContainer = ViewBindings.findChildViewById(rootView, id);
            if (discountSumContainer == null) {
                break missingId;
            }

            id = R.id.discount_sum_value;
            TextView discountSumValue = ViewBindings.findChildViewById(rootView, id);
            if (discountSumValue == null) {
                break missingId;
            }

            // The four guidelines go through the same null check as the visible views, so removing
            // one from the layout also makes bind fail.
            id = R.id.guideline_left;
            Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guidelineParametersCardVerticalEnd;
            Guideline guidelineParametersCardVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineParametersCardVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guidelineParametersCardVerticalStart;
            Guideline guidelineParametersCardVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineParametersCardVerticalStart == null) {
                break missingId;
            }

            id = R.id.guideline_right;
            Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            // Because the target type is plain View, any widget class under these three IDs is
            // accepted, and these lookups can fail only by returning null.
            id = R.id.separator1;
            View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator2;
            View separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            id = R.id.separator3;
            View separator3 = ViewBindings.findChildViewById(rootView, id);
            if (separator3 == null) {
                break missingId;
            }

            // The name text and its CardView container have separate IDs, and finding the text
            // does not prove the container exists, so both are checked.
            id = R.id.service_name;
            TextView serviceName = ViewBindings.findChildViewById(rootView, id);
            if (serviceName == null) {
                break missingId;
            }

            id = R.id.service_name_container;
            CardView serviceNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (serviceNameContainer == null) {
                break missingId;
            }

            id = R.id.service_price_container;
            ConstraintLayout servicePriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (servicePriceContainer == null) {
                break missingId;
            }

            id = R.id.service_price_value;
            TextView servicePriceValue = ViewBindings.findChildViewById(rootView, id);
            if (servicePriceValue == null) {
                break missingId;
            }

            // The binding only holds this view and computes nothing; whatever the caller writes
            // into it is what shows.
            id = R.id.sum_with_discount;
            TextView sumWithDiscount = ViewBindings.findChildViewById(rootView, id);
            if (sumWithDiscount == null) {
                break missingId;
            }

            // The six tvTitle lookups are as mandatory as the value views, so deleting any of them
            // from the layout breaks bind.
            id = R.id.tvTitleDiscountPercent;
            TextView tvTitleDiscountPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDiscountPercent == null) {
                break missingId;
            }

            id = R.id.tvTitleDiscountSum;
            TextView tvTitleDiscountSum = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDiscountSum == null) {
                break missingId;
            }

            id = R.id.tvTitleMaster;
            TextView tvTitleMaster = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleMaster == null) {
                break missingId;
            }

            id = R.id.tvTitleParameters;
            TextView tvTitleParameters = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleParameters == null) {
                break missingId;
            }

            id = R.id.tvTitleServicePrice;
            TextView tvTitleServicePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleServicePrice == null) {
                break missingId;
            }

            id = R.id.tvTitleTotalAmount;
            TextView tvTitleTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTotalAmount == null) {
                break missingId;
            }

            // The four worker lookups close the sequence; a failure here means every earlier view
            // was found.
            id = R.id.worker_change;
            TextView workerChange = ViewBindings.findChildViewById(rootView, id);
            if (workerChange == null) {
                break missingId;
            }

            id = R.id.worker_icon;
            ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
            if (workerIcon == null) {
                break missingId;
            }

            id = R.id.worker_name;
            TextView workerName = ViewBindings.findChildViewById(rootView, id);
            if (workerName == null) {
                break missingId;
            }

            id = R.id.worker_position;
            TextView workerPosition = ViewBindings.findChildViewById(rootView, id);
            if (workerPosition == null) {
                break missingId;
            }

            // Reached only when all 28 lookups returned non-null. The root cast is evaluated here,
            // so a root of another class fails with ClassCastException only after every child was
            // found.
            return new FragmentServiceSaleBinding((ConstraintLayout) rootView, cvMasterCard,
                    cvParameters, discountPercentContainer, discountPercentValue,
                    discountSumContainer, discountSumValue, guidelineLeft,
                    guidelineParametersCardVerticalEnd, guidelineParametersCardVerticalStart,
                    guidelineRight, separator1, separator2, separator3, serviceName,
                    serviceNameContainer, servicePriceContainer, servicePriceValue,
                    sumWithDiscount, tvTitleDiscountPercent, tvTitleDiscountSum, tvTitleMaster,
                    tvTitleParameters, tvTitleServicePrice, tvTitleTotalAmount, workerChange,
                    workerIcon, workerName, workerPosition);
        }
        // Reached only through a break. getResourceName turns the int ID into a name of the form
        // package:id/entry, so the message names the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing at inflate or bind time keeps a null out of every field, where it would
        // otherwise surface on first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
