/*
 * Wraps the view tree inflated from the fragment_bonus_promo layout, giving typed fields for its
 * root and thirteen child views. Both inflate overloads inflate the layout and pass its root to
 * bind, which looks up each child by id and hands the results to the private constructor. Seven
 * views are required: bind checks them in a fixed order and throws if any is absent. The other six
 * are stored even when the lookup returns null, so their fields may be null. All fields are final
 * and set once, so the binding reflects the tree as it was at bind time.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class FragmentBonusPromoBinding implements ViewBinding {
    /**
     * Same object as the view passed to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnActivate;

    @NonNull
    public final ConstraintLayout clBackground;

    @NonNull
    public final CardView cvCertificatePromo;

    @NonNull
    public final CardView cvSecondaryView;

    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final ImageView ivIcon3;

    /**
     * This and the fields below it are stored without a null check in bind, so callers must test
     * them before use.
     */
    @Nullable
    public final ImageView ivWoman;

    @Nullable
    public final LinearLayoutCompat llFirstFeatures;

    @Nullable
    public final NestedScrollView nsvContent;

    @Nullable
    public final ConstraintLayout rlImage;

    @Nullable
    public final TextView tvCertificatePromo1;

    @Nullable
    public final TextView tvFinancePromo1;

    private FragmentBonusPromoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnActivate,
            @NonNull ConstraintLayout clBackground, @NonNull CardView cvCertificatePromo,
            @NonNull CardView cvSecondaryView, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
            @NonNull ImageView ivIcon3, @Nullable ImageView ivWoman, @Nullable LinearLayoutCompat llFirstFeatures,
            @Nullable NestedScrollView nsvContent, @Nullable ConstraintLayout rlImage,
            @Nullable TextView tvCertificatePromo1, @Nullable TextView tvFinancePromo1) {
        this.rootView = rootView;
        this.btnActivate = btnActivate;
        this.clBackground = clBackground;
        this.cvCertificatePromo = cvCertificatePromo;
        this.cvSecondaryView = cvSecondaryView;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivWoman = ivWoman;
        this.llFirstFeatures = llFirstFeatures;
        this.nsvContent = nsvContent;
        this.rlImage = rlImage;
        this.tvCertificatePromo1 = tvCertificatePromo1;
        this.tvFinancePromo1 = tvFinancePromo1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBonusPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root has no parent until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBonusPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false makes the call return the layout's own root rather than the
        // parent, which is the view bind needs. The parent still supplies layout params. Attaching
        // is done by hand afterwards, so attachToParent true requires a non-null parent, or
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_bonus_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBonusPromoBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing required view.
        int id;
        // id is reassigned before each required lookup, so a break leaves it naming the view that
        // failed. For example, if btnActivate is found but clBackground is not, id holds
        // R.id.clBackground when control reaches the error path.
        missingId: {
            id = R.id.btnActivate;
            TextView btnActivate = ViewBindings.findChildViewById(rootView, id);
            if (btnActivate == null) {
                break missingId;
            }

            id = R.id.clBackground;
            ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
            if (clBackground == null) {
                break missingId;
            }

            id = R.id.cvCertificatePromo;
            CardView cvCertificatePromo = ViewBindings.findChildViewById(rootView, id);
            if (cvCertificatePromo == null) {
                break missingId;
            }

            id = R.id.cvSecondaryView;
            CardView cvSecondaryView = ViewBindings.findChildViewById(rootView, id);
            if (cvSecondaryView == null) {
                break missingId;
            }

            id = R.id.ivIcon1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.ivIcon2;
            ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon2 == null) {
                break missingId;
            }

            id = R.id.ivIcon3;
            ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon3 == null) {
                break missingId;
            }

            // The remaining views are optional and may be absent.
            ImageView ivWoman = ViewBindings.findChildViewById(rootView, R.id.ivWoman);

            LinearLayoutCompat llFirstFeatures = ViewBindings.findChildViewById(rootView, R.id.llFirstFeatures);

            NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, R.id.nsvContent);

            ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);

            TextView tvCertificatePromo1 = ViewBindings.findChildViewById(rootView, R.id.tvCertificatePromo1);

            TextView tvFinancePromo1 = ViewBindings.findChildViewById(rootView, R.id.tvFinancePromo1);

            // The root cast throws ClassCastException if the passed view is not a RelativeLayout.
            // Only this path returns, so a returned binding always has all seven required fields
            // non-null.
            return new FragmentBonusPromoBinding((RelativeLayout) rootView, btnActivate, clBackground,
                    cvCertificatePromo, cvSecondaryView, ivIcon1, ivIcon2, ivIcon3, ivWoman, llFirstFeatures,
                    nsvContent, rlImage, tvCertificatePromo1, tvFinancePromo1);
        }
        // getResourceName turns the numeric id into its full resource name for the message, such
        // as a name ending in id/ivIcon2.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view ends in an exception, never a partial binding, so callers never
        // receive a binding whose required fields are null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
