/*
 * Binds the fragment_sale_certificates_info layout to final typed fields: text views, two edit
 * fields, cards, an image, a barrier, a list and a scroll container. inflate creates the tree and
 * delegates to bind. bind resolves every required ID in a fixed order and returns a fully
 * populated instance only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first absent view. Because the constructor is private, bind is the only path to an
 * instance, and every public field is non-null after construction.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentSaleCertificatesInfoBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout. bind casts it twice, once for clMain and once for this
   * field, and both casts refer to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier avatarEndBarrier;

  @NonNull
  public final TextView btnGoToPayment;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CardView cvContacts;

  @NonNull
  public final CardView cvUser;

  /**
   * This field is typed only as View, so code using it gets View methods only, unless it casts.
   */
  @NonNull
  public final View emailBottomSpace;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView icAvatar;

  @NonNull
  public final RecyclerView rvCertificates;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This field is bound from the ID send_e_gift_card. Unlike its neighbours, the field name is not
   * spelled the same as its ID, so a search by the field name will not find the layout entry.
   */
  @NonNull
  public final TextView sendEGiftCard;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvChooseClient;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalPayable;

  /**
   * Parameter order must match the argument order in bind's return statement. All parameters share
   * a few view types, so a swapped pair of TextViews would still compile but bind the wrong views.
   */
  private FragmentSaleCertificatesInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier avatarEndBarrier, @NonNull TextView btnGoToPayment,
      @NonNull ConstraintLayout clMain, @NonNull CardView cvContacts, @NonNull CardView cvUser,
      @NonNull View emailBottomSpace, @NonNull EditText etEmail, @NonNull EditText etPhone,
      @NonNull ImageView icAvatar, @NonNull RecyclerView rvCertificates,
      @NonNull NestedScrollView scrollView, @NonNull TextView sendEGiftCard,
      @NonNull TextView tvAvatar, @NonNull TextView tvChooseClient, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvTotal, @NonNull TextView tvTotalPayable) {
    this.rootView = rootView;
    this.avatarEndBarrier = avatarEndBarrier;
    this.btnGoToPayment = btnGoToPayment;
    this.clMain = clMain;
    this.cvContacts = cvContacts;
    this.cvUser = cvUser;
    this.emailBottomSpace = emailBottomSpace;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.icAvatar = icAvatar;
    this.rvCertificates = rvCertificates;
    this.scrollView = scrollView;
    this.sendEGiftCard = sendEGiftCard;
    this.tvAvatar = tvAvatar;
    this.tvChooseClient = tvChooseClient;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvTotal = tvTotal;
    this.tvTotalPayable = tvTotalPayable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleCertificatesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleCertificatesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the inflated root instead of the parent, which bind
    // relies on when it casts rootView.
    View root = inflater.inflate(R.layout.fragment_sale_certificates_info, parent, false);
    // This branch dereferences parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleCertificatesInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below, and a
    // successful pass returns from inside it.
    missingId: {
      // Lookups run in the listed order. If several views are missing, only the first one checked,
      // starting here with avatarEndBarrier, is reported.
      id = R.id.avatarEndBarrier;
      Barrier avatarEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (avatarEndBarrier == null) {
        break missingId;
      }

      id = R.id.btnGoToPayment;
      TextView btnGoToPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPayment == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type throws ClassCastException only
      // after avatarEndBarrier and btnGoToPayment were found. If either of them was absent, the
      // missing-view error comes first.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.cvContacts;
      CardView cvContacts = ViewBindings.findChildViewById(rootView, id);
      if (cvContacts == null) {
        break missingId;
      }

      id = R.id.cvUser;
      CardView cvUser = ViewBindings.findChildViewById(rootView, id);
      if (cvUser == null) {
        break missingId;
      }

      id = R.id.emailBottomSpace;
      View emailBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (emailBottomSpace == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.icAvatar;
      ImageView icAvatar = ViewBindings.findChildViewById(rootView, id);
      if (icAvatar == null) {
        break missingId;
      }

      id = R.id.rvCertificates;
      RecyclerView rvCertificates = ViewBindings.findChildViewById(rootView, id);
      if (rvCertificates == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This ID uses underscores, while the field it fills is sendEGiftCard.
      id = R.id.send_e_gift_card;
      TextView sendEGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (sendEGiftCard == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvChooseClient;
      TextView tvChooseClient = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseClient == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalPayable;
      TextView tvTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayable == null) {
        break missingId;
      }

      // Reaching this line means all seventeen lookups returned non-null, so the @NonNull fields
      // hold.
      return new FragmentSaleCertificatesInfoBinding((ConstraintLayout) rootView, avatarEndBarrier,
          btnGoToPayment, clMain, cvContacts, cvUser, emailBottomSpace, etEmail, etPhone, icAvatar,
          rvCertificates, scrollView, sendEGiftCard, tvAvatar, tvChooseClient, tvName, tvNumber,
          tvTotal, tvTotalPayable);
    }
    // id still holds the ID set just before the failed lookup. getResourceName yields a
    // package:type/entry string, so a missing tvTotal gives a message ending in id/tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle a layout
    // mismatch has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
