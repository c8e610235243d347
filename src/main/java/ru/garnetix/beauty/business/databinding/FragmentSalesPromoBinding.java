/*
 * Maps the views of the fragment_sales_promo layout, a ScrollView root, to fourteen typed fields:
 * header icon, title and description, three description containers with their icons, the third
 * block's header and text, a details text, an enable button and a payment terms text. inflate
 * builds the layout and passes its root to bind. bind checks each id in turn and constructs the
 * binding only when every one is found. A binding never exists with some of these views missing.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentSalesPromoBinding implements ViewBinding {

    /**
     * A ScrollView root; getRoot returns it with that exact type.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The three description containers are bound as LinearLayouts, so each XML element under these
     * ids must be a LinearLayout or one of its subclasses.
     */
    @NonNull
    public final LinearLayout descContainer1;

    @NonNull
    public final LinearLayout descContainer2;

    @NonNull
    public final LinearLayout descContainer3;

    /**
     * Only the third description block exposes its header and text views; blocks 1 and 2 expose
     * just their containers and icons.
     */
    @NonNull
    public final TextView descHeader3;

    @NonNull
    public final TextView descText3;

    @NonNull
    public final TextView details;

    /**
     * Typed as Button; an element of another class under R.id.enable makes bind fail with
     * ClassCastException.
     */
    @NonNull
    public final Button enable;

    @NonNull
    public final TextView headerDescription;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final TextView paymentTermsDescription;

    /**
     * The parameter order matches the order of lookups in bind, which follows the field names
     * alphabetically.
     */
    private FragmentSalesPromoBinding(
            @NonNull ScrollView rootView,
            @NonNull LinearLayout descContainer1,
            @NonNull LinearLayout descContainer2,
            @NonNull LinearLayout descContainer3,
            @NonNull TextView descHeader3,
            @NonNull TextView descText3,
            @NonNull TextView details,
            @NonNull Button enable,
            @NonNull TextView headerDescription,
            @NonNull ImageView headerIcon,
            @NonNull TextView headerTitle,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull ImageView icon3,
            @NonNull TextView paymentTermsDescription) {
        this.rootView = rootView;
        this.descContainer1 = descContainer1;
        this.descContainer2 = descContainer2;
        this.descContainer3 = descContainer3;
        this.descHeader3 = descHeader3;
        this.descText3 = descText3;
        this.details = details;
        this.enable = enable;
        this.headerDescription = headerDescription;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.paymentTermsDescription = paymentTermsDescription;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSalesPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSalesPromoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can apply the root's layout params. Because
        // attachToParent is false here, the returned view is always the layout root itself.
        View root = inflater.inflate(R.layout.fragment_sales_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSalesPromoBinding bind(@NonNull View rootView) {
        int id;
        // Each of the fourteen lookups stores its id in id before searching. The first null result
        // breaks to the throw, so only that id is reported even when several views are missing.
        missingId: {
            id = R.id.desc_container_1;
            // The search covers every view below rootView, so these containers are found no matter
            // how deeply they are nested.
            LinearLayout descContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (descContainer1 == null) {
                break missingId;
            }
            id = R.id.desc_container_2;
            LinearLayout descContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (descContainer2 == null) {
                break missingId;
            }
            id = R.id.desc_container_3;
            LinearLayout descContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (descContainer3 == null) {
                break missingId;
            }
            id = R.id.desc_header_3;
            TextView descHeader3 = ViewBindings.findChildViewById(rootView, id);
            if (descHeader3 == null) {
                break missingId;
            }
            id = R.id.desc_text_3;
            TextView descText3 = ViewBindings.findChildViewById(rootView, id);
            if (descText3 == null) {
                break missingId;
            }
            id = R.id.details;
            TextView details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }
            id = R.id.enable;
            // If the same id occurs more than once below the root, the first match found in the
            // traversal is the one bound.
            Button enable = ViewBindings.findChildViewById(rootView, id);
            if (enable == null) {
                break missingId;
            }
            id = R.id.header_description;
            TextView headerDescription = ViewBindings.findChildViewById(rootView, id);
            if (headerDescription == null) {
                break missingId;
            }
            id = R.id.header_icon;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }
            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }
            id = R.id.icon_1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }
            id = R.id.icon_2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }
            id = R.id.icon_3;
            // icon_3 is checked after icon_1 and icon_2, so if all three were absent the error
            // would name icon_1.
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }
            id = R.id.payment_terms_description;
            TextView paymentTermsDescription = ViewBindings.findChildViewById(rootView, id);
            if (paymentTermsDescription == null) {
                break missingId;
            }
            // Reached only after all fourteen lookups succeed; the cast needs the layout root to
            // be a ScrollView.
            return new FragmentSalesPromoBinding(
                    (ScrollView) rootView,
                    descContainer1,
                    descContainer2,
                    descContainer3,
                    descHeader3,
                    descText3,
                    details,
                    enable,
                    headerDescription,
                    headerIcon,
                    headerTitle,
                    icon1,
                    icon2,
                    icon3,
                    paymentTermsDescription);
        }
        // The message holds the resource name of the id that failed, built from the root's
        // Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
