/*
 * Binds the views of the fragment_partner_program layout to typed final fields, so callers can
 * reach each view without looking it up by id again. Both inflate overloads build the view tree
 * and pass its root to bind. bind can also be called directly on a tree inflated elsewhere. It
 * looks up every required child by id and calls the private constructor only once all of them are
 * found. As a result, every field holds a non-null view whenever an instance exists, and the
 * object keeps no other state.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_drawer.R;

public final class FragmentPartnerProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView becomePartner;

  @NonNull
  public final CardView cvMyBalance;

  @NonNull
  public final CardView cvMyPromoCode;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView goToPartnerAccount;

  @NonNull
  public final ImageView icPromoCodeShare;

  @NonNull
  public final ImageView icPromoCopy;

  @NonNull
  public final TextView myBalanceTitle;

  @NonNull
  public final TextView myPromoCodeTitle;

  @NonNull
  public final TextView promoCode;

  @NonNull
  public final View space;

  @NonNull
  public final TextView tvAbout;

  /**
   * The constructor is private, so bind is the only way to create an instance. bind passes each
   * argument only after its null check, which is what keeps the NonNull fields true.
   */
  private FragmentPartnerProgramBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull TextView becomePartner, @NonNull CardView cvMyBalance,
      @NonNull CardView cvMyPromoCode, @NonNull TextView desc, @NonNull TextView goToPartnerAccount,
      @NonNull ImageView icPromoCodeShare, @NonNull ImageView icPromoCopy,
      @NonNull TextView myBalanceTitle, @NonNull TextView myPromoCodeTitle,
      @NonNull TextView promoCode, @NonNull View space, @NonNull TextView tvAbout) {
    this.rootView = rootView;
    this.balance = balance;
    this.becomePartner = becomePartner;
    this.cvMyBalance = cvMyBalance;
    this.cvMyPromoCode = cvMyPromoCode;
    this.desc = desc;
    this.goToPartnerAccount = goToPartnerAccount;
    this.icPromoCodeShare = icPromoCodeShare;
    this.icPromoCopy = icPromoCopy;
    this.myBalanceTitle = myBalanceTitle;
    this.myPromoCodeTitle = myPromoCodeTitle;
    this.promoCode = promoCode;
    this.space = space;
    this.tvAbout = tvAbout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no parent to build LayoutParams
    // from. Use the other overload when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams, and attachment is
    // always false here. Attachment is done by addView below instead, so when attachToParent is
    // true, bind runs on a root that is already attached.
    View root = inflater.inflate(R.layout.fragment_partner_program, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerProgramBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the first id,
    // in this order, that has no matching view. Later ids are never searched. For example, if
    // balance and becomePartner are found but cvMyBalance is not, id ends as R.id.cvMyBalance.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.becomePartner;
      TextView becomePartner = ViewBindings.findChildViewById(rootView, id);
      if (becomePartner == null) {
        break missingId;
      }

      id = R.id.cvMyBalance;
      CardView cvMyBalance = ViewBindings.findChildViewById(rootView, id);
      if (cvMyBalance == null) {
        break missingId;
      }

      id = R.id.cvMyPromoCode;
      CardView cvMyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (cvMyPromoCode == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.goToPartnerAccount;
      TextView goToPartnerAccount = ViewBindings.findChildViewById(rootView, id);
      if (goToPartnerAccount == null) {
        break missingId;
      }

      id = R.id.icPromoCodeShare;
      ImageView icPromoCodeShare = ViewBindings.findChildViewById(rootView, id);
      if (icPromoCodeShare == null) {
        break missingId;
      }

      id = R.id.icPromoCopy;
      ImageView icPromoCopy = ViewBindings.findChildViewById(rootView, id);
      if (icPromoCopy == null) {
        break missingId;
      }

      id = R.id.myBalanceTitle;
      TextView myBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (myBalanceTitle == null) {
        break missingId;
      }

      id = R.id.myPromoCodeTitle;
      TextView myPromoCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (myPromoCodeTitle == null) {
        break missingId;
      }

      id = R.id.promoCode;
      TextView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups succeed. The cast throws
      // ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentPartnerProgramBinding((RelativeLayout) rootView, balance, becomePartner,
          cvMyBalance, cvMyPromoCode, desc, goToPartnerAccount, icPromoCodeShare, icPromoCopy,
          myBalanceTitle, myPromoCodeTitle, promoCode, space, tvAbout);
    }
    // Resolves the failing id to its full resource name in package:type/entry form for the
    // message. This local has the same spelling as the label, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown as a NullPointerException rather than returned as null, so callers
    // never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
