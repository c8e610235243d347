/*
 * Binds the fragment_payment_creation layout: the inflate overloads inflate it and pass the root
 * to bind. bind finds each required view by id, wraps the included client card in its own binding,
 * and stores everything in final public fields. Lookups run in a fixed order, and the first id
 * that resolves to nothing becomes an exception naming that resource. The root must be a
 * ConstraintLayout, and clPayment is that same root object. Unlike the other views, clientCard is
 * exposed as a ClientInfoCardBinding instead of a plain view, so callers reach its children
 * through that nested binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * Instances exist only through bind; once it has returned, no field is null and every field points
 * into the same view tree under getRoot.
 */
public final class FragmentPaymentCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView availablePayments;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final TextView calendarText;

  /**
   * The root returned by getRoot, not a separate child; both references point to one object.
   */
  @NonNull
  public final ConstraintLayout clPayment;

  /**
   * Holds the nested binding built from the included view with id client_card, not that view
   * itself, so its children are reached through this object's own fields.
   */
  @NonNull
  public final ClientInfoCardBinding clientCard;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView creatorName;

  @NonNull
  public final CardView deletePayment;

  @NonNull
  public final TextView editDate;

  @NonNull
  public final ConstraintLayout editDateContainer;

  @NonNull
  public final ImageView editIndicator;

  @NonNull
  public final TextView editorName;

  @NonNull
  public final CardView historyContainer;

  @NonNull
  public final ImageView ivIndicatorCreate;

  /**
   * Guidelines only position other views, but they are still required: a layout without
   * left_guideline or right_guideline makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final CardView paymentDateContainer;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final ConstraintLayout paymentInfoContainer;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView paymentTotalValue;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final CardView save;

  @NonNull
  public final ConstraintLayout saveContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView selectedPayments;

  @NonNull
  public final TextView titleClient;

  @NonNull
  public final TextView titlePaymentMethods;

  /**
   * Private so that only bind can construct it after all checks pass. Many parameters share a type
   * (twelve TextViews, four CardViews, four ConstraintLayouts), so a reordered argument would
   * still compile yet attach the wrong view to a field.
   */
  private FragmentPaymentCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView availablePayments, @NonNull View bottomSeparator,
      @NonNull ImageView calendarIcon, @NonNull TextView calendarText,
      @NonNull ConstraintLayout clPayment, @NonNull ClientInfoCardBinding clientCard,
      @NonNull TextView createDate, @NonNull TextView creatorName, @NonNull CardView deletePayment,
      @NonNull TextView editDate, @NonNull ConstraintLayout editDateContainer,
      @NonNull ImageView editIndicator, @NonNull TextView editorName,
      @NonNull CardView historyContainer, @NonNull ImageView ivIndicatorCreate,
      @NonNull Guideline leftGuideline, @NonNull TextView paymentDate,
      @NonNull CardView paymentDateContainer, @NonNull TextView paymentDescription,
      @NonNull ConstraintLayout paymentInfoContainer, @NonNull TextView paymentName,
      @NonNull TextView paymentTotalValue, @NonNull Guideline rightGuideline,
      @NonNull CardView save, @NonNull ConstraintLayout saveContainer,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView selectedPayments,
      @NonNull TextView titleClient, @NonNull TextView titlePaymentMethods) {
    this.rootView = rootView;
    this.availablePayments = availablePayments;
    this.bottomSeparator = bottomSeparator;
    this.calendarIcon = calendarIcon;
    this.calendarText = calendarText;
    this.clPayment = clPayment;
    this.clientCard = clientCard;
    this.createDate = createDate;
    this.creatorName = creatorName;
    this.deletePayment = deletePayment;
    this.editDate = editDate;
    this.editDateContainer = editDateContainer;
    this.editIndicator = editIndicator;
    this.editorName = editorName;
    this.historyContainer = historyContainer;
    this.ivIndicatorCreate = ivIndicatorCreate;
    this.leftGuideline = leftGuideline;
    this.paymentDate = paymentDate;
    this.paymentDateContainer = paymentDateContainer;
    this.paymentDescription = paymentDescription;
    this.paymentInfoContainer = paymentInfoContainer;
    this.paymentName = paymentName;
    this.paymentTotalValue = paymentTotalValue;
    this.rightGuideline = rightGuideline;
    this.save = save;
    this.saveContainer = saveContainer;
    this.scrollView = scrollView;
    this.selectedPayments = selectedPayments;
    this.titleClient = titleClient;
    this.titlePaymentMethods = titlePaymentMethods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, which is the same object as clPayment.
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters set on the layout's root element are not
   * resolved, and the view is attached nowhere.
   */
  @NonNull
  public static FragmentPaymentCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root by hand when asked; a non-null parent is required
   * when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static FragmentPaymentCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCreationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed; a full
    // pass ends in the return below, so the code after the block runs only on failure.
    missingId: {
      // Ids here mix snake_case (available_payments) with camelCase (ivIndicatorCreate,
      // titleClient), while every field name is camelCase, so each field's id has to be checked at
      // its own lookup.
      id = R.id.available_payments;
      // The generic lookup casts to the local's type, so a view with this id but another class
      // throws ClassCastException instead of being reported as missing.
      RecyclerView availablePayments = ViewBindings.findChildViewById(rootView, id);
      if (availablePayments == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.calendar_icon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.calendar_text;
      TextView calendarText = ViewBindings.findChildViewById(rootView, id);
      if (calendarText == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by id, so a root of another class throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout clPayment = (ConstraintLayout) rootView;

      id = R.id.client_card;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View clientCard = ViewBindings.findChildViewById(rootView, id);
      if (clientCard == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; if it throws, later ids such as
      // create_date are never checked, and that exception surfaces in place of this method's own.
      ClientInfoCardBinding binding_clientCard = ClientInfoCardBinding.bind(clientCard);

      id = R.id.create_date;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.creator_name;
      TextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.delete_payment;
      CardView deletePayment = ViewBindings.findChildViewById(rootView, id);
      if (deletePayment == null) {
        break missingId;
      }

      id = R.id.edit_date;
      TextView editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.edit_date_container;
      ConstraintLayout editDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (editDateContainer == null) {
        break missingId;
      }

      id = R.id.edit_indicator;
      ImageView editIndicator = ViewBindings.findChildViewById(rootView, id);
      if (editIndicator == null) {
        break missingId;
      }

      id = R.id.editor_name;
      TextView editorName = ViewBindings.findChildViewById(rootView, id);
      if (editorName == null) {
        break missingId;
      }

      id = R.id.history_container;
      CardView historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.ivIndicatorCreate;
      ImageView ivIndicatorCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorCreate == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_date_container;
      CardView paymentDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateContainer == null) {
        break missingId;
      }

      id = R.id.payment_description;
      TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      id = R.id.payment_info_container;
      ConstraintLayout paymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoContainer == null) {
        break missingId;
      }

      id = R.id.payment_name;
      TextView paymentName = ViewBindings.findChildViewById(rootView, id);
      if (paymentName == null) {
        break missingId;
      }

      id = R.id.payment_total_value;
      TextView paymentTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentTotalValue == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.save;
      CardView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_container;
      ConstraintLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selected_payments;
      RecyclerView selectedPayments = ViewBindings.findChildViewById(rootView, id);
      if (selectedPayments == null) {
        break missingId;
      }

      id = R.id.titleClient;
      TextView titleClient = ViewBindings.findChildViewById(rootView, id);
      if (titleClient == null) {
        break missingId;
      }

      id = R.id.titlePaymentMethods;
      TextView titlePaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (titlePaymentMethods == null) {
        break missingId;
      }

      // The nested binding, not the raw client_card view, goes into the constructor; the second
      // cast of rootView yields the same reference as clPayment.
      return new FragmentPaymentCreationBinding((ConstraintLayout) rootView, availablePayments,
          bottomSeparator, calendarIcon, calendarText, clPayment, binding_clientCard, createDate,
          creatorName, deletePayment, editDate, editDateContainer, editIndicator, editorName,
          historyContainer, ivIndicatorCreate, leftGuideline, paymentDate, paymentDateContainer,
          paymentDescription, paymentInfoContainer, paymentName, paymentTotalValue, rightGuideline,
          save, saveContainer, scrollView, selectedPayments, titleClient, titlePaymentMethods);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it returns a complete binding or throws this unchecked exception
    // naming the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
