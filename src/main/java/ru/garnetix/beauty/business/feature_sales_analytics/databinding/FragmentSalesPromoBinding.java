/*
 * Binds the sales promo screen, a ScrollView-rooted layout. It has a header (icon, title,
 * description), three description containers with icons, an enable button, a details text and a
 * payment terms text. inflate creates the tree and delegates to bind, which looks up fourteen
 * children in a fixed order. The holder is constructed only when every one of them is found. The
 * root itself is exposed twice, through getRoot() and as svSalesPromo.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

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

import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class FragmentSalesPromoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout descContainer1;

  @NonNull
  public final LinearLayout descContainer2;

  @NonNull
  public final LinearLayout descContainer3;

  /**
   * Only the third description block has its header and text exposed; the first two are reachable
   * only as containers.
   */
  @NonNull
  public final TextView descHeader3;

  @NonNull
  public final TextView descText3;

  @NonNull
  public final TextView details;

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
   * Same ScrollView object as rootView; it is not looked up by id, since it is the root.
   */
  @NonNull
  public final ScrollView svSalesPromo;

  private FragmentSalesPromoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout descContainer1, @NonNull LinearLayout descContainer2,
      @NonNull LinearLayout descContainer3, @NonNull TextView descHeader3,
      @NonNull TextView descText3, @NonNull TextView details, @NonNull Button enable,
      @NonNull TextView headerDescription, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitle, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull TextView paymentTermsDescription,
      @NonNull ScrollView svSalesPromo) {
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
    this.svSalesPromo = svSalesPromo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false takes layout params from it without adding the view.
    // addView below attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sales_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesPromoBinding bind(@NonNull View rootView) {
    // On the first missing child, "id" holds its resource id for the error message.
    int id;
    // Lookups run in declaration order, from desc_container_1 to payment_terms_description. For
    // example, if icon_2 is absent, the eleven lookups before it succeed and icon_2 is named in
    // the message. icon_3 and payment_terms_description are then never checked.
    missingId: {
      id = R.id.desc_container_1;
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
      // The result is assigned to a Button, so a view with this id of an incompatible class fails
      // here with ClassCastException rather than yielding null.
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
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.payment_terms_description;
      TextView paymentTermsDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentTermsDescription == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches its children, not the root
      // itself. The cast fails with ClassCastException if the layout root is not a ScrollView.
      ScrollView svSalesPromo = (ScrollView) rootView;

      return new FragmentSalesPromoBinding((ScrollView) rootView, descContainer1, descContainer2,
          descContainer3, descHeader3, descText3, details, enable, headerDescription, headerIcon,
          headerTitle, icon1, icon2, icon3, paymentTermsDescription, svSalesPromo);
    }
    // Reached only through a break; getResourceName turns the saved id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
