/*
 * Binds the fragment_categories_mvvm layout: inflate builds the tree, bind finds its required
 * children by id and throws on the first missing one, and the result holds each found view in a
 * final field. Unlike the other fields, clMain is not searched for. It is the root view itself, so
 * clMain and getRoot return the same object.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_services.R;

public final class FragmentCategoriesMvvmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddCategory;

  /**
   * Same object as rootView; bind assigns it from the root rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clServices;

  @NonNull
  public final FloatingActionButton fabAddCategories;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final LinearLayout llCategoriesPlaceHolder;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleCategories;

  private FragmentCategoriesMvvmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddCategory, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clServices, @NonNull FloatingActionButton fabAddCategories,
      @NonNull ImageView ivFolder, @NonNull LinearLayout llCategoriesPlaceHolder,
      @NonNull RecyclerView rvCategories, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleCategories) {
    this.rootView = rootView;
    this.btnAddCategory = btnAddCategory;
    this.clMain = clMain;
    this.clServices = clServices;
    this.fabAddCategories = fabAddCategories;
    this.ivFolder = ivFolder;
    this.llCategoriesPlaceHolder = llCategoriesPlaceHolder;
    this.rvCategories = rvCategories;
    this.scrollView = scrollView;
    this.titleCategories = titleCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root. The parent, when
    // given, supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_categories_mvvm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesMvvmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the failing id in place for the message after
    // the block.
    missingId: {
      id = R.id.btnAddCategory;
      Button btnAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCategory == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than searched for, because findChildViewById looks
      // only below the root. A root that is not a ConstraintLayout fails here with
      // ClassCastException, and id is left untouched, so a later break still reports its own id.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clServices;
      ConstraintLayout clServices = ViewBindings.findChildViewById(rootView, id);
      if (clServices == null) {
        break missingId;
      }

      // Looked up by R.id.fab_add_categories while the field is fabAddCategories, so a missing
      // view is reported under that id name.
      id = R.id.fab_add_categories;
      FloatingActionButton fabAddCategories = ViewBindings.findChildViewById(rootView, id);
      if (fabAddCategories == null) {
        break missingId;
      }

      id = R.id.ivFolder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.llCategoriesPlaceHolder;
      LinearLayout llCategoriesPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (llCategoriesPlaceHolder == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleCategories;
      TextView titleCategories = ViewBindings.findChildViewById(rootView, id);
      if (titleCategories == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; rootView is passed twice, once as the root
      // and once as clMain.
      return new FragmentCategoriesMvvmBinding((ConstraintLayout) rootView, btnAddCategory, clMain,
          clServices, fabAddCategories, ivFolder, llCategoriesPlaceHolder, rvCategories,
          scrollView, titleCategories);
    }
    // For example, if rvCategories is absent, id equals R.id.rvCategories and getResourceName
    // gives its full package:type/entry name, which ends the NullPointerException message.
    // scrollView and titleCategories are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
