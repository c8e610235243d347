/*
 * Wraps the inflated color picker layout in a binding object that holds a typed, non-null field
 * for each of its identified views. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which looks up
 * every required view in a fixed order and throws if any is absent. The constructor is private, so
 * a binding only exists after every lookup in bind has succeeded.
 */
package ru.garnetix.beauty.business.feature_colorpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.feature_colorpicker.ColorSquare;
import ru.garnetix.beauty.business.feature_colorpicker.LockableNestedScrollView;
import ru.garnetix.beauty.business.feature_colorpicker.R;

/**
 * Fields are final and set once in the constructor, so a binding always describes one view tree.
 * To reuse the layout with another tree, create a new binding through bind.
 */
public final class FragmentColorPickerBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot. It is the same object as lockScrollView, because
   * bind casts the root itself instead of searching for a child.
   */
  @NonNull
  private final LockableNestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clButtonExample;

  @NonNull
  public final ConstraintLayout clExampleLinkAndIcon;

  /**
   * Typed as the module's own ColorSquare class, so the layout element with this ID must be that
   * class or a subclass. Any other view type fails in bind with a ClassCastException.
   */
  @NonNull
  public final ColorSquare colorSquare;

  @NonNull
  public final ConstraintLayout colorsBlock;

  @NonNull
  public final MaterialCardView cvBar;

  @NonNull
  public final CardView cvButtonExample;

  @NonNull
  public final MaterialCardView cvEditColorButtonEnd;

  @NonNull
  public final MaterialCardView cvEditColorButtonStart;

  @NonNull
  public final MaterialCardView cvEditColorLinkAndIcon;

  @NonNull
  public final CardView cvReady;

  @NonNull
  public final MaterialCardView cvSaturationSquare;

  /**
   * These three EditText fields are the only text inputs among the bound views.
   */
  @NonNull
  public final EditText etColorButtonEnd;

  @NonNull
  public final EditText etColorButtonStart;

  @NonNull
  public final EditText etColorLinkAndIcon;

  @NonNull
  public final ImageView hueBar;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBarArrowLeft;

  @NonNull
  public final ImageView ivBarArrowRight;

  @NonNull
  public final ImageView ivBarSelector;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final MaterialCardView ivColorButtonEnd;

  @NonNull
  public final MaterialCardView ivColorButtonStart;

  @NonNull
  public final MaterialCardView ivColorLinkAndIcon;

  @NonNull
  public final ImageView ivSquareSelector;

  @NonNull
  public final LinearLayout llChangeColorButton;

  /**
   * Not found by ID: bind casts the root view to this type, so it and getRoot() return the same
   * instance.
   */
  @NonNull
  public final LockableNestedScrollView lockScrollView;

  @NonNull
  public final ConstraintLayout rlMain;

  /**
   * Like every field here, non-null whenever a binding exists, since bind throws instead of
   * passing a missing view.
   */
  @NonNull
  public final TextView tvColorValidationWarning;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSave;

  /**
   * Takes one argument per field in declaration order, so swapping two arguments of the same type
   * would compile but bind the wrong views. bind is the only caller.
   */
  private FragmentColorPickerBinding(@NonNull LockableNestedScrollView rootView,
      @NonNull ConstraintLayout clButtonExample, @NonNull ConstraintLayout clExampleLinkAndIcon,
      @NonNull ColorSquare colorSquare, @NonNull ConstraintLayout colorsBlock,
      @NonNull MaterialCardView cvBar, @NonNull CardView cvButtonExample,
      @NonNull MaterialCardView cvEditColorButtonEnd,
      @NonNull MaterialCardView cvEditColorButtonStart,
      @NonNull MaterialCardView cvEditColorLinkAndIcon, @NonNull CardView cvReady,
      @NonNull MaterialCardView cvSaturationSquare, @NonNull EditText etColorButtonEnd,
      @NonNull EditText etColorButtonStart, @NonNull EditText etColorLinkAndIcon,
      @NonNull ImageView hueBar, @NonNull ImageView ivAlert, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivBackground,
      @NonNull ImageView ivBarArrowLeft, @NonNull ImageView ivBarArrowRight,
      @NonNull ImageView ivBarSelector, @NonNull ImageView ivCloseDialog,
      @NonNull MaterialCardView ivColorButtonEnd, @NonNull MaterialCardView ivColorButtonStart,
      @NonNull MaterialCardView ivColorLinkAndIcon, @NonNull ImageView ivSquareSelector,
      @NonNull LinearLayout llChangeColorButton, @NonNull LockableNestedScrollView lockScrollView,
      @NonNull ConstraintLayout rlMain, @NonNull TextView tvColorValidationWarning,
      @NonNull TextView tvExample, @NonNull TextView tvTitle, @NonNull TextView tvTitleSave) {
    // Plain field assignment with no checks; the non-null guarantee comes from the lookups in
    // bind.
    this.rootView = rootView;
    this.clButtonExample = clButtonExample;
    this.clExampleLinkAndIcon = clExampleLinkAndIcon;
    this.colorSquare = colorSquare;
    this.colorsBlock = colorsBlock;
    this.cvBar = cvBar;
    this.cvButtonExample = cvButtonExample;
    this.cvEditColorButtonEnd = cvEditColorButtonEnd;
    this.cvEditColorButtonStart = cvEditColorButtonStart;
    this.cvEditColorLinkAndIcon = cvEditColorLinkAndIcon;
    this.cvReady = cvReady;
    this.cvSaturationSquare = cvSaturationSquare;
    this.etColorButtonEnd = etColorButtonEnd;
    this.etColorButtonStart = etColorButtonStart;
    this.etColorLinkAndIcon = etColorLinkAndIcon;
    this.hueBar = hueBar;
    this.ivAlert = ivAlert;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.ivBackground = ivBackground;
    this.ivBarArrowLeft = ivBarArrowLeft;
    this.ivBarArrowRight = ivBarArrowRight;
    this.ivBarSelector = ivBarSelector;
    this.ivCloseDialog = ivCloseDialog;
    this.ivColorButtonEnd = ivColorButtonEnd;
    this.ivColorButtonStart = ivColorButtonStart;
    this.ivColorLinkAndIcon = ivColorLinkAndIcon;
    this.ivSquareSelector = ivSquareSelector;
    this.llChangeColorButton = llChangeColorButton;
    this.lockScrollView = lockScrollView;
    this.rlMain = rlMain;
    this.tvColorValidationWarning = tvColorValidationWarning;
    this.tvExample = tvExample;
    this.tvTitle = tvTitle;
    this.tvTitleSave = tvTitleSave;
  }

  /**
   * Returns the root view stored by the constructor, typed as the scroll view rather than a plain
   * View.
   */
  @NonNull
  @Override
  public LockableNestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container
   * until one is added later.
   */
  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a null parent is allowed only when attachToParent is false; with true, the addView
   * call below would throw a NullPointerException.
   */
  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root can pick up layout params from it, but attaching is always
    // false here. The explicit addView below does the attaching, so the inflater call returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_color_picker, parent, false);
    // Attaching happens before bind, so a missing view still throws after the root has already
    // been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so every binding passes the same checks.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these IDs, not only one inflated by this class, but the root
   * must be a LockableNestedScrollView or the cast below throws.
   */
  @NonNull
  public static FragmentColorPickerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is updated before each search, so after a failed
    // lookup it names the view that was not found.
    int id;
    // The labelled block lets any failed lookup skip straight to the error at its end. Only the
    // return inside the block avoids that error.
    missingId: {
      // Each lookup searches the descendants of rootView for one ID and yields null when nothing
      // matches. The generic result is assigned to the local's declared type, so a match of the
      // wrong view type throws a ClassCastException here, not the NullPointerException below.
      id = R.id.clButtonExample;
      ConstraintLayout clButtonExample = ViewBindings.findChildViewById(rootView, id);
      if (clButtonExample == null) {
        break missingId;
      }

      id = R.id.clExampleLinkAndIcon;
      ConstraintLayout clExampleLinkAndIcon = ViewBindings.findChildViewById(rootView, id);
      if (clExampleLinkAndIcon == null) {
        break missingId;
      }

      id = R.id.colorSquare;
      ColorSquare colorSquare = ViewBindings.findChildViewById(rootView, id);
      if (colorSquare == null) {
        break missingId;
      }

      // The resource ID is colors_block while the field is colorsBlock; renaming the ID in the
      // layout means changing this reference as well.
      id = R.id.colors_block;
      ConstraintLayout colorsBlock = ViewBindings.findChildViewById(rootView, id);
      if (colorsBlock == null) {
        break missingId;
      }

      id = R.id.cvBar;
      MaterialCardView cvBar = ViewBindings.findChildViewById(rootView, id);
      if (cvBar == null) {
        break missingId;
      }

      id = R.id.cvButtonExample;
      CardView cvButtonExample = ViewBindings.findChildViewById(rootView, id);
      if (cvButtonExample == null) {
        break missingId;
      }

      id = R.id.cvEditColorButtonEnd;
      MaterialCardView cvEditColorButtonEnd = ViewBindings.findChildViewById(rootView, id);
      if (cvEditColorButtonEnd == null) {
        break missingId;
      }

      id = R.id.cvEditColorButtonStart;
      MaterialCardView cvEditColorButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (cvEditColorButtonStart == null) {
        break missingId;
      }

      id = R.id.cvEditColorLinkAndIcon;
      MaterialCardView cvEditColorLinkAndIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvEditColorLinkAndIcon == null) {
        break missingId;
      }

      id = R.id.cvReady;
      CardView cvReady = ViewBindings.findChildViewById(rootView, id);
      if (cvReady == null) {
        break missingId;
      }

      id = R.id.cvSaturationSquare;
      MaterialCardView cvSaturationSquare = ViewBindings.findChildViewById(rootView, id);
      if (cvSaturationSquare == null) {
        break missingId;
      }

      id = R.id.etColorButtonEnd;
      EditText etColorButtonEnd = ViewBindings.findChildViewById(rootView, id);
      if (etColorButtonEnd == null) {
        break missingId;
      }

      id = R.id.etColorButtonStart;
      EditText etColorButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (etColorButtonStart == null) {
        break missingId;
      }

      id = R.id.etColorLinkAndIcon;
      EditText etColorLinkAndIcon = ViewBindings.findChildViewById(rootView, id);
      if (etColorLinkAndIcon == null) {
        break missingId;
      }

      id = R.id.hueBar;
      ImageView hueBar = ViewBindings.findChildViewById(rootView, id);
      if (hueBar == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.ivArrowLeft;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBarArrowLeft;
      ImageView ivBarArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBarArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivBarArrowRight;
      ImageView ivBarArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBarArrowRight == null) {
        break missingId;
      }

      id = R.id.ivBarSelector;
      ImageView ivBarSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivBarSelector == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      // This and the next two lookups expect MaterialCardView, so the layout must use that card
      // type for these three IDs.
      id = R.id.ivColorButtonEnd;
      MaterialCardView ivColorButtonEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivColorButtonEnd == null) {
        break missingId;
      }

      id = R.id.ivColorButtonStart;
      MaterialCardView ivColorButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (ivColorButtonStart == null) {
        break missingId;
      }

      id = R.id.ivColorLinkAndIcon;
      MaterialCardView ivColorLinkAndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivColorLinkAndIcon == null) {
        break missingId;
      }

      id = R.id.ivSquareSelector;
      ImageView ivSquareSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSquareSelector == null) {
        break missingId;
      }

      id = R.id.llChangeColorButton;
      LinearLayout llChangeColorButton = ViewBindings.findChildViewById(rootView, id);
      if (llChangeColorButton == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself serves as this view. The cast runs only after
      // all earlier lookups succeed, so a missing earlier view is reported first.
      LockableNestedScrollView lockScrollView = (LockableNestedScrollView) rootView;

      // Lookups resume after the root cast. The order of lookups only decides which missing ID is
      // reported first when several are absent.
      id = R.id.rlMain;
      ConstraintLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tvColorValidationWarning;
      TextView tvColorValidationWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvColorValidationWarning == null) {
        break missingId;
      }

      id = R.id.tvExample;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleSave;
      TextView tvTitleSave = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSave == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast again for the rootView
      // field, so rootView and lockScrollView refer to the same object.
      return new FragmentColorPickerBinding((LockableNestedScrollView) rootView, clButtonExample,
          clExampleLinkAndIcon, colorSquare, colorsBlock, cvBar, cvButtonExample,
          cvEditColorButtonEnd, cvEditColorButtonStart, cvEditColorLinkAndIcon, cvReady,
          cvSaturationSquare, etColorButtonEnd, etColorButtonStart, etColorLinkAndIcon, hueBar,
          ivAlert, ivArrowLeft, ivArrowRight, ivBackground, ivBarArrowLeft, ivBarArrowRight,
          ivBarSelector, ivCloseDialog, ivColorButtonEnd, ivColorButtonStart, ivColorLinkAndIcon,
          ivSquareSelector, llChangeColorButton, lockScrollView, rlMain, tvColorValidationWarning,
          tvExample, tvTitle, tvTitleSave);
    }
    // Runs only after a break. getResourceName turns the stored ID into its full resource name;
    // for example, a layout without tvTitle would produce a message ending in that name instead of
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view, so callers cannot get a partly bound
    // object. The failure shows up as soon as the layout and its binding disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
