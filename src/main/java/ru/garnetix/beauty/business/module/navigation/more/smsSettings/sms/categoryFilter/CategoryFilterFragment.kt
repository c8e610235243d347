/*
 * Lets the user pick one category and returns the choice to RepeatVisitDetailedSettingsFragment.
 * newInstance stores the current category id in the arguments. onViewCreated attaches the adapter
 * and asks the view model for categories. The view model then calls setupView, which fills the
 * list and preselects the stored id. Tapping the accept menu item sends the checked id back and
 * pops this screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.categoryFilter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings.RepeatVisitDetailedSettingsFragment

class CategoryFilterFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, CategoryFilterView {
    override val viewModel by lazy { ViewModelProvider(this)[CategoryFilterViewModel::class.java] }

    private var adapter = CategoryAdapter()

    override fun onResume() {
        super.onResume()
        // The drawer is disabled only when the host is BeautyActivity, while the title is set for
        // any BaseActivity host.
        if (context is BeautyActivity) {
            val activity: BeautyActivity? = context as? BeautyActivity
            activity?.disableDrawer()
        }
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.filter))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_filter, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.accept_service_filter) {
            val intent = Intent()
            // The value is null when no row is checked.
            intent.putExtra(EXTRA_CATEGORY_ID, adapter.getCheckedCategoryId())
            parent?.sendResultToTarget(
                RepeatVisitDetailedSettingsFragment::class.java,
                REQUEST_CATEGORY,
                Activity.RESULT_OK,
                intent
            )
            parent?.popBackStack()
        }
        // Every item is reported as handled, including items other than the accept item.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvCategories).adapter = adapter
        // Loading starts after the adapter is attached, because setupView fills that adapter.
        viewModel.getCategories()
    }

    override fun setupView(categories: List<Category>) {
        adapter.setItems(categories)
        // setItems resets the checked position, so the preselection has to come after it. A
        // missing argument gives -1.
        adapter.setCheckedItem(arguments?.getInt(EXTRA_CATEGORY_ID, -1) ?: -1)
    }

    companion object {
        private const val EXTRA_CATEGORY_ID = "category_id"
        private const val REQUEST_CATEGORY = 905

        fun newInstance(categoryId: Int): Fragment = CategoryFilterFragment().apply { arguments = Bundle().apply { putInt(EXTRA_CATEGORY_ID, categoryId) } }
    }
}
