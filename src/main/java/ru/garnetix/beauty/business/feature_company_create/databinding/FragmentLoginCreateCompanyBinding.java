/*
 * Holds typed references to the 23 views of the fragment_login_create_company layout: seven
 * CardViews, five EditText inputs, two CheckBoxes, five TextViews, two LinearLayouts, a
 * NestedScrollView and a PhoneField, all under a ConstraintLayout root. The inflate overloads
 * build the layout and pass its root to bind. bind finds each view by id below that root and hands
 * them all to the private constructor. Every field is final and set once, so a binding always
 * reflects the views found when bind ran; a fresh tree needs a new inflate or bind.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.phone.PhoneField;
import ru.garnetix.beauty.business.feature_company_create.R;

public final class FragmentLoginCreateCompanyBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private, so callers reach it only through getRoot, for example to
   * return it as a fragment's view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cityArea;

  @NonNull
  public final CardView cvName;

  @NonNull
  public final CardView houseArea;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final NestedScrollView nsvCreateProject;

  @NonNull
  public final CardView phoneArea;

  @NonNull
  public final PhoneField phoneField;

  @NonNull
  public final EditText promoCode;

  @NonNull
  public final CardView promoCodeArea;

  @NonNull
  public final CheckBox promotionalCheck;

  @NonNull
  public final LinearLayout promotionalNewsletter;

  @NonNull
  public final TextView promotionalText;

  @NonNull
  public final CardView streetArea;

  /**
   * Held as a CheckBox; its checked state is read and set through the CheckBox API.
   */
  @NonNull
  public final CheckBox swAgreement;

  /**
   * tvAddressLine1, tvAddressLine2, tvName and tvZipcode are typed EditText despite the tv prefix,
   * so their text is user input rather than a fixed label.
   */
  @NonNull
  public final EditText tvAddressLine1;

  @NonNull
  public final EditText tvAddressLine2;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvButton;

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
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null; the
   * arguments are positional and must follow the field order.
   */
  private FragmentLoginCreateCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cityArea, @NonNull CardView cvName, @NonNull CardView houseArea,
      @NonNull LinearLayout llTerms, @NonNull NestedScrollView nsvCreateProject,
      @NonNull CardView phoneArea, @NonNull PhoneField phoneField, @NonNull EditText promoCode,
      @NonNull CardView promoCodeArea, @NonNull CheckBox promotionalCheck,
      @NonNull LinearLayout promotionalNewsletter, @NonNull TextView promotionalText,
      @NonNull CardView streetArea, @NonNull CheckBox swAgreement,
      @NonNull EditText tvAddressLine1, @NonNull EditText tvAddressLine2,
      @NonNull TextView tvBasicInfo, @NonNull TextView tvButton, @NonNull TextView tvCity,
      @NonNull EditText tvName, @NonNull TextView tvTerms, @NonNull EditText tvZipcode,
      @NonNull CardView zipcodeArea) {
    this.rootView = rootView;
    this.cityArea = cityArea;
    this.cvName = cvName;
    this.houseArea = houseArea;
    this.llTerms = llTerms;
    this.nsvCreateProject = nsvCreateProject;
    this.phoneArea = phoneArea;
    this.phoneField = phoneField;
    this.promoCode = promoCode;
    this.promoCodeArea = promoCodeArea;
    this.promotionalCheck = promotionalCheck;
    this.promotionalNewsletter = promotionalNewsletter;
    this.promotionalText = promotionalText;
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

  /**
   * Inflates with no parent, so layout_ attributes on the root are not resolved against a
   * container, and the caller must add the root to a parent itself.
   */
  @NonNull
  public static FragmentLoginCreateCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters.
    // Attaching is done by the explicit addView below, which is why attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_create_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so a missing view fails the same way whichever one was called.
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the cast at the end throws
   * ClassCastException. Each lookup searches the children of rootView. If a view found under a
   * right id is of another class, its assignment throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static FragmentLoginCreateCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores id before its lookup and breaks out of this labeled block on null, so
    // afterwards id holds the id that was not found. Lookups stop at the first miss. If city_area
    // is present but cv_name is absent, the block ends with id = R.id.cv_name, and the 21 ids
    // after it are never checked.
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

      id = R.id.nsvCreateProject;
      NestedScrollView nsvCreateProject = ViewBindings.findChildViewById(rootView, id);
      if (nsvCreateProject == null) {
        break missingId;
      }

      id = R.id.phone_area;
      CardView phoneArea = ViewBindings.findChildViewById(rootView, id);
      if (phoneArea == null) {
        break missingId;
      }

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

      id = R.id.promotional_check;
      CheckBox promotionalCheck = ViewBindings.findChildViewById(rootView, id);
      if (promotionalCheck == null) {
        break missingId;
      }

      id = R.id.promotional_newsletter;
      LinearLayout promotionalNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (promotionalNewsletter == null) {
        break missingId;
      }

      id = R.id.promotional_text;
      TextView promotionalText = ViewBindings.findChildViewById(rootView, id);
      if (promotionalText == null) {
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

      // Reached only when all 23 lookups returned non-null views.
      return new FragmentLoginCreateCompanyBinding((ConstraintLayout) rootView, cityArea, cvName,
          houseArea, llTerms, nsvCreateProject, phoneArea, phoneField, promoCode, promoCodeArea,
          promotionalCheck, promotionalNewsletter, promotionalText, streetArea, swAgreement,
          tvAddressLine1, tvAddressLine2, tvBasicInfo, tvButton, tvCity, tvName, tvTerms, tvZipcode,
          zipcodeArea);
    }
    // Converts the failed integer id into its full resource name, of the form package:id/entry, so
    // the message names the layout entry, for example one ending in id/cv_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises this same NullPointerException type; only the message differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
