/*
 * Binds the fragment_service_sale layout, whose ConstraintLayout root holds a worker card, a
 * parameters card and a service name card. It also holds price and discount rows, separators and
 * four guidelines, twenty-nine child views in all. inflate builds the layout detached and passes
 * the root to bind. bind resolves every child by id against the root and builds the binding only
 * when none is missing. Otherwise it throws a NullPointerException naming the first absent id.
 * Callers read the views through the public final fields, which stay fixed for the life of the
 * binding.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class FragmentServiceSaleBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot with its concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both cards are bound as CardView; the lookup's cast makes any other element class under
     * these ids fail in bind.
     */
    @NonNull
    public final CardView cvMasterCard;

    @NonNull
    public final CardView cvParameters;

    /**
     * Each value view is looked up from the root, not from inside its container. Finding
     * discountPercentValue therefore does not require it to sit in discountPercentContainer.
     */
    @NonNull
    public final ConstraintLayout discountPercentContainer;

    @NonNull
    public final TextView discountPercentValue;

    @NonNull
    public final ConstraintLayout discountSumContainer;

    @NonNull
    public final TextView discountSumValue;

    /**
     * The four guidelines are bound like any other view, because Guideline is a View subclass in
     * ConstraintLayout. A guideline missing from the XML fails bind just as a visible view would.
     */
    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineParametersCardVerticalEnd;

    @NonNull
    public final Guideline guidelineParametersCardVerticalStart;

    @NonNull
    public final Guideline guidelineRight;

    /**
     * The separators are typed as plain View, so any view class under these ids passes the lookup
     * without a cast failure.
     */
    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    @NonNull
    public final View separator3;

    /**
     * serviceName is a TextView, while serviceNameContainer below is a CardView; the two are found
     * by separate ids.
     */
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

    /**
     * workerChange is bound as a TextView, so the element under R.id.worker_change must be a
     * TextView or a subclass of it.
     */
    @NonNull
    public final TextView workerChange;

    @NonNull
    public final ImageView workerIcon;

    @NonNull
    public final TextView workerName;

    @NonNull
    public final TextView workerPosition;

    /**
     * Takes twenty-nine views in the same order bind looks them up. The constructor does no checks
     * of its own, and bind is the only caller.
     */
    private FragmentServiceSaleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cvMasterCard,
            @NonNull CardView cvParameters,
            @NonNull ConstraintLayout discountPercentContainer,
            @NonNull TextView discountPercentValue,
            @NonNull ConstraintLayout discountSumContainer,
            @NonNull TextView discountSumValue,
            @NonNull Guideline guidelineLeft,
            @NonNull Guideline guidelineParametersCardVerticalEnd,
            @NonNull Guideline guidelineParametersCardVerticalStart,
            @NonNull Guideline guidelineRight,
            @NonNull View separator1,
            @NonNull View separator2,
            @NonNull View separator3,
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
            @NonNull TextView workerChange,
            @NonNull ImageView workerIcon,
            @NonNull TextView workerName,
            @NonNull TextView workerPosition) {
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServiceSaleBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent overload: nothing is attached, and the root's layout params are left
        // unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServiceSaleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached so the layout root comes back. The optional addView below needs
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_service_sale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceSaleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in alphabetical order of the field names, not in the layout's visual order.
        // That order decides which id is reported when several are absent. For example, with both
        // worker_name and cvMasterCard missing, id is R.id.cvMasterCard when the block breaks,
        // because that lookup comes first.
        missingId: {
            id = R.id.cvMasterCard;
            // findChildViewById searches below rootView; a null result means the id is absent from
            // this tree.
            CardView cvMasterCard = ViewBindings.findChildViewById(rootView, id);
            if (cvMasterCard == null) {
                break missingId;
            }
            id = R.id.cvParameters;
            CardView cvParameters = ViewBindings.findChildViewById(rootView, id);
            if (cvParameters == null) {
                break missingId;
            }
            id = R.id.discount_percent_container;
            // The result is cast to ConstraintLayout, so this container must be a ConstraintLayout
            // in the layout.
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
            id = R.id.guideline_left;
            // guideline_left and guideline_right use snake_case ids, while the two parameter-card
            // guidelines use camelCase; each field pairs with exactly the id written here.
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
            id = R.id.separator1;
            // Three separate ids are needed for the three separators. Reusing one id in the XML
            // would bind the first match found to separator1 and fail separator2 and separator3.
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
            id = R.id.sum_with_discount;
            // sumWithDiscount is only located here; no value is computed or set on it by this
            // binding.
            TextView sumWithDiscount = ViewBindings.findChildViewById(rootView, id);
            if (sumWithDiscount == null) {
                break missingId;
            }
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
            id = R.id.worker_change;
            // The worker views follow the tvTitle lookups, so a missing title is reported before
            // any missing worker view.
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
            // worker_position is the last check; passing it means all twenty-nine views were
            // found.
            TextView workerPosition = ViewBindings.findChildViewById(rootView, id);
            if (workerPosition == null) {
                break missingId;
            }
            // The root cast assumes the layout's top element is a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new FragmentServiceSaleBinding(
                    (ConstraintLayout) rootView,
                    cvMasterCard,
                    cvParameters,
                    discountPercentContainer,
                    discountPercentValue,
                    discountSumContainer,
                    discountSumValue,
                    guidelineLeft,
                    guidelineParametersCardVerticalEnd,
                    guidelineParametersCardVerticalStart,
                    guidelineRight,
                    separator1,
                    separator2,
                    separator3,
                    serviceName,
                    serviceNameContainer,
                    servicePriceContainer,
                    servicePriceValue,
                    sumWithDiscount,
                    tvTitleDiscountPercent,
                    tvTitleDiscountSum,
                    tvTitleMaster,
                    tvTitleParameters,
                    tvTitleServicePrice,
                    tvTitleTotalAmount,
                    workerChange,
                    workerIcon,
                    workerName,
                    workerPosition);
        }
        // id still holds the last lookup tried, which is the one that failed; getResourceName
        // turns that number into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
