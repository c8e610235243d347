/*
 * Lists service categories, either to manage them or, when the CHOOSE_MODE argument is true, to
 * pick one. onCreate copies the arguments into the view model and the adapter before any view
 * exists. onViewCreated then attaches the adapter and feeds each list emitted by
 * providerCategories into it. Adding and renaming go through EditorDialog, and deleting goes
 * through a TwoButtonsDialog confirmation, with each action handed to the matching view model
 * method. In pick mode, the menu handler publishes the chosen category as a fragment result under
 * "category_id" and pops back.
 */
package ru.garnetix.beauty.business.feature_services.service.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog.Companion.EditMode
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.FragmentCategoriesMvvmBinding

class CategoriesFragment : BaseAppFragment(), CategoriesView,
    View.OnClickListener,Toolbar.OnMenuItemClickListener , ErrorView.ErrorListener {

    /**
     * Created lazily, on first use in onCreate, and scoped to this fragment.
     */
    override val viewModel by lazy { ViewModelProvider(this)[CategoriesViewModel::class.java] }
    /**
     * Holds the view binding only between onCreateView and onDestroyView, which is why later code
     * reaches it through safe calls.
     */
    private var binding: FragmentCategoriesMvvmBinding? = null
    /**
     * Kept so that renderContentWhenListChanges can show or hide Ready after the menu has been
     * built.
     */
    var readyItem: MenuItem? = null
    /**
     * Created once per fragment, so it survives view recreation. The chooseMode false passed here
     * is overwritten in onCreate.
     */
    private val categoriesAdapter = CategoriesAdapter(
        onCategoryClick = { viewModel.onCategoryClick(it) },
        onCategoryRemove = { viewModel.onCategoryRemove(it) },
        chooseMode = false
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoriesMvvmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when the key is missing from a non-null bundle, so categoryId is
        // null only when there are no arguments at all.
        viewModel.categoryId = arguments?.getInt("category_id")

        // Comparing with true turns missing arguments into false.
        val chooseMode = arguments?.getBoolean("CHOOSE_MODE") == true
        viewModel.chooseMode = chooseMode
        categoriesAdapter.chooseMode = chooseMode

        // Marks the passed-in category as selected, so its row appears checked on first bind.
        viewModel.categoryId?.let { id ->
            categoriesAdapter.toggleSelection(id.toLong())
        }

        categoriesAdapter.binderHelper.setOpenOnlyOne(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer stays disabled when the user returns to this screen.
        disableDrawer()

        AnalyticsHelper.sendView("Приватная услуга выбор категории", this)
        context?.setCurrentTitle(getString(R.string.categories))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvCategories?.adapter = categoriesAdapter
        binding?.rvCategories?.isNestedScrollingEnabled = true

        binding?.clServices?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))

        binding?.fabAddCategories?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )

        setListeners()

        // Observing with viewLifecycleOwner drops the observer with the view, so a recreated view
        // does not register a second observer.
        viewModel.providerCategories.observe(viewLifecycleOwner) { categories ->

            binding?.rvCategories?.isVisible = categories!!.isNotEmpty()

            categories?.let {
                (binding?.rvCategories?.adapter as CategoriesAdapter).setAll(it)
            }
        }
    }

    private fun setListeners() {
        binding?.fabAddCategories?.setOnClickListener(this)
        binding?.btnAddCategory?.setOnClickListener(this)
    }

    /**
     * Both add buttons open the editor with null, which is add mode.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_add_categories,
            R.id.btnAddCategory -> {
                showCategoryDialog(null)
            }
        }
    }

    /**
     * Sets the result on the activity's fragment manager so that a listener registered there for
     * "category_id" receives it. The category may be null. The result is set before popping back.
     */
    override fun showAddEditFragment(category: Category?) {
        val result = Bundle().also {
            it.putParcelable("category_id", category)
        }

        requireActivity().supportFragmentManager.setFragmentResult("category_id", result)

        parent?.popBackStack()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        context?.toolbar?.setOnMenuItemClickListener(this)

        inflater.inflate(R.menu.ready_menu, menu)

        readyItem = menu.findItem(R.id.ready)

        // Ready is shown only when picking.
        readyItem?.isVisible = viewModel.chooseMode
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Any item routed here, not just Ready, returns the checked category, or else the
        // preselected one.
        (viewModel.checkedCategory ?: viewModel.categories.find { it.id == viewModel.categoryId }).let { category ->
            showAddEditFragment(category)
        }
        // Returning true marks the click as handled.
        return true
    }

    /**
     * The error view's retry reruns the view model's init.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun showPlaceHolder(show: Boolean) {
        binding?.llCategoriesPlaceHolder?.isVisible = show
    }

    /**
     * A null category creates a new one, while a non-null category renames it, with its current
     * name prefilled. The trim strips characters up to and including the space character, so "
     * Nails " becomes "Nails". Input such as "   " ends up empty and shows error_empty instead.
     */
    override fun showCategoryDialog(category: Category?) {
        EditorDialog.Builder(editMode = EditMode.StringEdit)
            .title(App.getStr(R.string.service_category_name))
            .positiveText(App.getStr(R.string.ok))
            .initialValue(category?.value ?: "")
            .positiveAction { value ->
                val name = value.trim { it <= ' ' }
                if (name.isNotEmpty()) {
                    if (category == null) {
                        viewModel.onAddCategory(name)
                    } else {
                        viewModel.onEditCategory(name, category)
                    }
                } else {
                    showMessage(R.string.error_empty)
                }
            }
            .negativeText(App.getStr(R.string.cancel))
            .build()
            .show(childFragmentManager, EditorDialog::class.java.simpleName)
    }

    /**
     * Only the positive button removes the category, while cancel leaves it untouched.
     */
    override fun showDeleteCategoryAlertDialog(category: Category) {
        TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.service_delete_category_notification))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction {
                viewModel.removeCategory(category)
            }
            .negativeText(App.getStr(R.string.cancel))
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * When the list is empty, the placeholder is shown and the FAB is hidden. In pick mode, Ready
     * is also hidden, so it cannot return a category while there is none to choose.
     */
    override fun renderContentWhenListChanges(isListEmpty: Boolean) {
        binding?.llCategoriesPlaceHolder?.isVisible = isListEmpty

        if (viewModel.chooseMode) {
            readyItem?.isVisible = isListEmpty.not()
        }

        binding?.fabAddCategories?.isGone = isListEmpty
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that nothing holds the destroyed view.
        binding = null
    }

    companion object {
        /**
         * A null bundle leaves arguments unset, so onCreate sees choose mode as off and categoryId
         * as null.
         */
        fun newInstance(arguments: Bundle?): Fragment {
            val fragment = CategoriesFragment()
            arguments?.let { fragment.arguments = it } ?: Bundle()

            return fragment
        }
    }
}
