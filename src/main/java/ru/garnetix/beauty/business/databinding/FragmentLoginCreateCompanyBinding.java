/*
 * Binds fragment_login_create_company, a ConstraintLayout root holding nineteen children: seven
 * CardViews, five EditTexts, a PhoneField, a CheckBox, a LinearLayout and four TextViews. inflate
 * creates the layout and passes its root to bind, which finds each child by id and stores it in a
 * public final field. Binding is all or nothing. The first id that cannot be found stops the
 * search and is reported in a NullPointerException, and a root that is not a ConstraintLayout
 * throws ClassCastException.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.phone.PhoneField;

public final class FragmentLoginCreateCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null for the life of the
   * binding, because bind refuses to construct unless every lookup succeeded.
   */
  @NonNull
  public final CardView cityArea;

  @NonNull
  public final CardView cvName;

  @NonNull
  public final CardView houseArea;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final CardView phoneArea;

  @NonNull
  public final PhoneField phoneField;

  @NonNull
  public final EditText promoCode;

  @NonNull
  public final CardView promoCodeArea;

  @NonNull
  public final CardView streetArea;

  /**
   * Typed as CheckBox, so the layout element with this id must be a CheckBox or a subclass, or its
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox swAgreement;

  @NonNull
  public final EditText tvAddressLine1;

  @NonNull
  public final EditText tvAddressLine2;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvButton;

  /**
   * tvCity is a TextView, whereas tvName, tvZipcode and both address lines are EditTexts. Changing
   * any of these element types in the layout means changing the matching field type here too.
   */
  @NonNull
  public final TextView tvCity;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final EditText tvZipcode;

  @NonNull
  public final CardView zipcodeArea;

  /**
   * Private; only bind calls it, after every argument has been found. The parameter order must
   * match the argument order in the call in bind, so an added view goes into the same position in
   * both.
   */
  private FragmentLoginCreateCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cityArea, @NonNull CardView cvName, @NonNull CardView houseArea,
      @NonNull LinearLayout llTerms, @NonNull CardView phoneArea, @NonNull PhoneField phoneField,
      @NonNull EditText promoCode, @NonNull CardView promoCodeArea, @NonNull CardView streetArea,
      @NonNull CheckBox swAgreement, @NonNull EditText tvAddressLine1,
      @NonNull EditText tvAddressLine2, @NonNull TextView tvBasicInfo, @NonNull TextView tvButton,
      @NonNull TextView tvCity, @NonNull EditText tvName, @NonNull TextView tvTerms,
      @NonNull EditText tvZipcode, @NonNull CardView zipcodeArea) {
    this.rootView = rootView;
    this.cityArea = cityArea;
    this.cvName = cvName;
    this.houseArea = houseArea;
    this.llTerms = llTerms;
    this.phoneArea = phoneArea;
    this.phoneField = phoneField;
    this.promoCode = promoCode;
    this.promoCodeArea = promoCodeArea;
    this.streetArea = streetArea;
    this.swAgreement = swAgreement;
    this.tvAddressLine1 = tvAddressLine1;
    this.tvAddressLine2 = tvAddressLine2;
    this.tvBasicInfo = tvBasicInfo;
    this.tvButton = tvButton;
    this.tvCity = tvCity;
    this.tvName = tvName;
    this.tvTerms = tvTerms;
    this.tvZipcode = tvZipcode;
    this.zipcodeArea = zipcodeArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCreateCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done manually below so the
    // ConstraintLayout itself is returned, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_login_create_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCreateCompanyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order written, and each break leaves id on the view that failed. For
    // example, if promo_code and zipcode_area are both absent, the search stops at promo_code and
    // only that id appears in the message; zipcode_area is reported only on a later bind.
    missingId: {
      id = R.id.city_area;
      CardView cityArea = ViewBindings.findChildViewById(rootView, id);
      if (cityArea == null) {
        break missingId;
      }

      id = R.id.cv_name;
      CardView cvName = ViewBindings.findChildViewById(rootView, id);
      if (cvName == null) {
        break missingId;
      }

      id = R.id.house_area;
      CardView houseArea = ViewBindings.findChildViewById(rootView, id);
      if (houseArea == null) {
        break missingId;
      }

      id = R.id.llTerms;
      LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.phone_area;
      CardView phoneArea = ViewBindings.findChildViewById(rootView, id);
      if (phoneArea == null) {
        break missingId;
      }

      // PhoneField is the project's own view type; the generic lookup result is cast to it when
      // assigned, so a different element type fails here rather than at first use.
      id = R.id.phone_field;
      PhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.promo_code;
      EditText promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.promo_code_area;
      CardView promoCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeArea == null) {
        break missingId;
      }

      id = R.id.street_area;
      CardView streetArea = ViewBindings.findChildViewById(rootView, id);
      if (streetArea == null) {
        break missingId;
      }

      id = R.id.swAgreement;
      CheckBox swAgreement = ViewBindings.findChildViewById(rootView, id);
      if (swAgreement == null) {
        break missingId;
      }

      id = R.id.tvAddressLine1;
      EditText tvAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLine1 == null) {
        break missingId;
      }

      id = R.id.tvAddressLine2;
      EditText tvAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tvBasicInfo;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvName;
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvZipcode;
      EditText tvZipcode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipcode == null) {
        break missingId;
      }

      id = R.id.zipcode_area;
      CardView zipcodeArea = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeArea == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all nineteen lookups succeed, so a wrong root
      // type is reported as ClassCastException, never as a missing id.
      return new FragmentLoginCreateCompanyBinding((ConstraintLayout) rootView, cityArea, cvName,
          houseArea, llTerms, phoneArea, phoneField, promoCode, promoCodeArea, streetArea,
          swAgreement, tvAddressLine1, tvAddressLine2, tvBasicInfo, tvButton, tvCity, tvName,
          tvTerms, tvZipcode, zipcodeArea);
    }
    // getResourceName turns the numeric id into package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
