/*
 * Shows the user's service categories in a list and lets them add, rename and delete them through
 * dialogs. In choose mode it also hands a picked category back to the screen that opened it.
 * onCreate reads the arguments and passes them to the view model and the adapter. Row clicks and
 * remove actions go to the view model, which answers through the CategoriesView callbacks. The
 * view model's providerCategories LiveData fills the adapter. Tapping the toolbar's ready item
 * returns the checked category as a fragment result and leaves the screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog.Companion.EditMode
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentCategoriesMvvmBinding

class CategoriesFragment :
    BaseAppFragment(),
    CategoriesView,
    View.OnClickListener,
    Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {


    companion object {
        /**
         * Arguments are attached only when non-null, so without them `arguments` stays null and
         * onCreate falls back to its defaults.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment = CategoriesFragment()
            if (args != null) fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only between onCreateView and onDestroyView; every use goes through safe calls, so calls
     * outside that window do nothing.
     */
    private var binding: FragmentCategoriesMvvmBinding? = null
    override val viewModel: CategoriesViewModel by lazy { ViewModelProvider(this)[CategoriesViewModel::class.java] }

    /**
     * Created with the fragment rather than the view, so selection and mode survive view
     * recreation; both row callbacks forward to the view model.
     */
    private var categoriesAdapter =
        CategoriesAdapter({
            viewModel.onCategoryClick(it)
        }, {
            viewModel.onCategoryRemove(it)
        }, false)

    /**
     * Stays null until onCreateOptionsMenu runs, so earlier visibility changes to it have no
     * effect.
     */
    var readyItem: MenuItem? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCategoriesMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isChooseMode = arguments?.getBoolean("CHOOSE_MODE") ?: false
        // With arguments present but no "category_id" key, getInt yields 0, which is then
        // preselected; only null arguments skip the preselection.
        viewModel.categoryId = arguments?.getInt("category_id")
        viewModel.chooseMode = isChooseMode
        categoriesAdapter.chooseMode = isChooseMode
        viewModel.categoryId?.let {
            categoriesAdapter.toggleSelection(it)
        }
        categoriesAdapter.binderHelper?.setOpenOnlyOne(true)
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        AnalyticsHelper.sendView("Приватная услуга выбор категории", this)
        context?.currentTitle = getString(R.string.categories)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvCategories?.adapter = categoriesAdapter
        binding?.rvCategories?.isNestedScrollingEnabled = true
        setListeners()
        // Each emission shows the list only when it has items and gives the whole list to the
        // adapter.
        viewModel.providerCategories.observe(viewLifecycleOwner) { list ->
            binding?.rvCategories?.isVisible = list!!.isNotEmpty()
            list?.let {
                (binding?.rvCategories?.adapter as CategoriesAdapter).setItems(it)
            }
        }
    }

    private fun setListeners() {
        binding?.fabAddCategories?.setOnClickListener(this)
        binding?.btnAddCategory?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A null category makes the dialog create a new category instead of editing one.
            R.id.fab_add_categories,R.id.btnAddCategory -> showCategoryDialog(null)
        }
    }

    override fun showAddEditFragment(category: Category?) {
        val fragmentManager = requireActivity().supportFragmentManager
        // Posted on the activity's fragment manager under "category_id", so a listener registered
        // there receives the category, which may be null, before this screen is popped.
        fragmentManager.setFragmentResult(
            "category_id", Bundle().apply {
                putParcelable("category_id", category)
            }
        )
        parent?.popBackStack()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The listener is set on the shared toolbar, so a click on any of its items reaches
        // onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)

        readyItem = menu.findItem(R.id.ready)
        readyItem?.isVisible = viewModel.chooseMode
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The clicked item is not checked; any toolbar item click returns the view model's checked
        // category.
        showAddEditFragment(viewModel.getCheckedCategory())
        return true
    }

    override fun onReloadView() {
        viewModel.init()
    }

    override fun showPlaceHolder(show: Boolean) {
        binding?.llCategoriesPlaceHolder?.isVisible = show
    }

    /**
     * Input is trimmed before use, so " Nails " becomes "Nails"; input of only spaces shows
     * error_empty and never reaches the view model.
     */
    override fun showCategoryDialog(category: Category?) {
        EditorDialog
            .Builder(editMode = EditMode.StringEdit)
            .title(Beauty.getStr(R.string.service_category_name))
            .positiveText(Beauty.getStr(R.string.ok))
            .initialValue(category?.value ?: "")
            .positiveAction {
                it.trim().run {
                    if (isNotEmpty()) {
                        if (category == null) viewModel.onAddCategory(this)
                        else viewModel.onEditCategory(this, category)
                    } else showMessage(R.string.error_empty)
                }
            }
            .negativeText(Beauty.getStr(R.string.cancel))
            .build()
            .show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    override fun showDeleteCategoryAlertDialog(category: Category) {
        TwoButtonsDialog.Builder()
            .title(Beauty.getStr(R.string.attention))
            .description(Beauty.getStr(R.string.service_delete_category_notification))
            .positiveText(Beauty.getStr(R.string.ok))
            .positiveAction {
                // Removal happens only after the positive button is pressed; cancelling leaves the
                // category in place.
                viewModel.removeCategory(category)
            }
            .negativeText(Beauty.getStr(R.string.cancel))
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)

    }

    override fun renderContentWhenListChanges(isListEmpty: Boolean) {
        binding?.llCategoriesPlaceHolder?.isVisible = isListEmpty
        // Outside choose mode the ready item stays hidden, as set in onCreateOptionsMenu.
        if (viewModel.chooseMode)
            readyItem?.isVisible = !isListEmpty

        binding?.fabAddCategories?.isVisible = !isListEmpty
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the view is already torn down before its binding is dropped.
        binding = null
    }

}
