/*
 * Binds the category list layout, with a ConstraintLayout root, to typed fields for its add
 * button, floating add button, empty-state placeholder, folder icon, scroll view, list and title.
 * inflate inflates the layout resource and passes its root to bind. bind looks up each descendant
 * by id in a fixed order and takes clMain from the root itself. It then either constructs the
 * binding or throws with the name of the first absent id. The private root and clMain refer to the
 * same object.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public final class FragmentCategoriesMvvmBinding implements ViewBinding {
    /**
     * The same object as clMain, returned by getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAddCategory;

    @NonNull
    public final ConstraintLayout clEmptyPositions;

    /**
     * Never looked up by id: bind fills it by casting the root view, so it is identical to
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final ConstraintLayout clServices;

    @NonNull
    public final CardView cvCategories;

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

    /**
     * Private, so instances come only from bind, which has checked every looked-up argument for
     * null.
     */
    private FragmentCategoriesMvvmBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnAddCategory, @NonNull ConstraintLayout clEmptyPositions,
            @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clServices,
            @NonNull CardView cvCategories, @NonNull FloatingActionButton fabAddCategories,
            @NonNull ImageView ivFolder, @NonNull LinearLayout llCategoriesPlaceHolder,
            @NonNull RecyclerView rvCategories, @NonNull NestedScrollView scrollView,
            @NonNull TextView titleCategories) {
        this.rootView = rootView;
        this.btnAddCategory = btnAddCategory;
        this.clEmptyPositions = clEmptyPositions;
        this.clMain = clMain;
        this.clServices = clServices;
        this.cvCategories = cvCategories;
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
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoriesMvvmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, not the parent, and bind
        // always gets the layout's own root.
        View root = inflater.inflate(R.layout.fragment_categories_mvvm, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoriesMvvmBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in declaration order, so when several ids are missing the exception
            // names the earliest of them, starting with btnAddCategory.
            id = R.id.btnAddCategory;
            Button btnAddCategory = ViewBindings.findChildViewById(rootView, id);
            if (btnAddCategory == null) {
                break missingId;
            }

            id = R.id.clEmptyPositions;
            ConstraintLayout clEmptyPositions = ViewBindings.findChildViewById(rootView, id);
            if (clEmptyPositions == null) {
                break missingId;
            }

            // This step does not change id and needs no null check. A failure reported after it
            // comes from a later lookup, and the cast throws ClassCastException if the root is not
            // a ConstraintLayout.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.clServices;
            ConstraintLayout clServices = ViewBindings.findChildViewById(rootView, id);
            if (clServices == null) {
                break missingId;
            }

            id = R.id.cvCategories;
            CardView cvCategories = ViewBindings.findChildViewById(rootView, id);
            if (cvCategories == null) {
                break missingId;
            }

            // The id is snake_case while the field is camelCase; the layout must declare a
            // FloatingActionButton or a subclass under it, or the assignment throws
            // ClassCastException.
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

            // This line is reached only when every lookup succeeded. The root is passed twice,
            // once as the root and once as clMain.
            return new FragmentCategoriesMvvmBinding((ConstraintLayout) rootView, btnAddCategory,
                    clEmptyPositions, clMain, clServices, cvCategories, fabAddCategories, ivFolder,
                    llCategoriesPlaceHolder, rvCategories, scrollView, titleCategories);
        }
        // id holds the lookup that returned null. For example, if scrollView is absent, id equals
        // R.id.scrollView and titleCategories is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
