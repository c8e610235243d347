/*
 * Wraps the views of the fragment_finance_promo layout in typed fields. bind looks up each view by
 * id under the root. Eight views are required, and bind throws if any of them is absent. Five are
 * kept even when the lookup returns null. Both inflate overloads create the tree and pass it to
 * bind, and getRoot returns the top RelativeLayout. Code using the five @Nullable fields must
 * check them for null first, because a given inflated layout may not contain them.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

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

import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinancePromoBinding implements ViewBinding {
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

    @Nullable
    public final ImageView ivWoman;

    @Nullable
    public final LinearLayoutCompat llFirstFeatures;

    @Nullable
    public final NestedScrollView nsvContent;

    @Nullable
    public final ConstraintLayout rlImage;

    @NonNull
    public final TextView tvFinancePromo1;

    @Nullable
    public final TextView tvFinancePromo2;

    private FragmentFinancePromoBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnActivate, @NonNull ConstraintLayout clBackground,
            @NonNull CardView cvCertificatePromo, @NonNull CardView cvSecondaryView,
            @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
            @Nullable ImageView ivWoman, @Nullable LinearLayoutCompat llFirstFeatures,
            @Nullable NestedScrollView nsvContent, @Nullable ConstraintLayout rlImage,
            @NonNull TextView tvFinancePromo1, @Nullable TextView tvFinancePromo2) {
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
        this.tvFinancePromo1 = tvFinancePromo1;
        this.tvFinancePromo2 = tvFinancePromo2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinancePromoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the new root is neither attached nor given a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinancePromoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always done by hand below rather than by the inflater, while parent still
        // supplies layout params. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_finance_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinancePromoBinding bind(@NonNull View rootView) {
        // id tracks the current required lookup so the code after the block can report which view
        // was missing. The order of checks decides which id is reported when several views are
        // absent.
        int id;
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

            // Optional views: present only in some layout variants
            ImageView ivWoman = ViewBindings.findChildViewById(rootView, R.id.ivWoman);

            // These lookups never assign id and never break, so a null result neither stops
            // binding nor changes the error message. Until tvFinancePromo1 is checked, id still
            // holds R.id.ivIcon3.
            LinearLayoutCompat llFirstFeatures = ViewBindings.findChildViewById(rootView,
                    R.id.llFirstFeatures);

            NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, R.id.nsvContent);

            ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);

            // This is a required view again. If it is missing, the message names tvFinancePromo1
            // even though optional lookups came before it.
            id = R.id.tvFinancePromo1;
            TextView tvFinancePromo1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFinancePromo1 == null) {
                break missingId;
            }

            // tvFinancePromo2 is optional like the four views above, so it may be null while
            // tvFinancePromo1 is present.
            TextView tvFinancePromo2 = ViewBindings.findChildViewById(rootView,
                    R.id.tvFinancePromo2);

            // The cast assumes the layout's root is a RelativeLayout; another root type throws
            // ClassCastException before the holder is built.
            return new FragmentFinancePromoBinding((RelativeLayout) rootView, btnActivate,
                    clBackground, cvCertificatePromo, cvSecondaryView, ivIcon1, ivIcon2, ivIcon3,
                    ivWoman, llFirstFeatures, nsvContent, rlImage, tvFinancePromo1, tvFinancePromo2);
        }
        // The message gives the resource name of the first required view not found, such as the
        // name behind R.id.cvSecondaryView when that card is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
