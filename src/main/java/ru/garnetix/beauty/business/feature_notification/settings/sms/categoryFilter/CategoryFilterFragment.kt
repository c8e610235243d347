/*
 * Shows the category filter screen: it loads categories through its view model, lists them with a
 * single-choice adapter and returns the pick to the caller. The initially checked category comes
 * from the "category_id" argument set by newInstance. That selection is applied once the view
 * model delivers the list to setupView. The accept menu item sends the chosen id back to
 * RepeatVisitDetailedSettingsFragment and closes the screen.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.categoryFilter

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
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings.RepeatVisitDetailedSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R

class CategoryFilterFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, CategoryFilterView {

    override val viewModel: CategoryFilterViewModel by lazy { ViewModelProvider(this).get(CategoryFilterViewModel::class.java) }

    private var adapter: CategoryAdapter = CategoryAdapter()

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.filter))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar item taps to this fragment's onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_filter, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.accept_service_filter){
            val intent = Intent().apply {
                // The extra holds null when no row is checked.
                putExtra("category_id", adapter.getCheckedCategoryId() as Serializable?)
            }
            // Delivers the intent with request code 905 and RESULT_OK before this screen is
            // popped.
            parent?.sendResultToTarget(RepeatVisitDetailedSettingsFragment::class.java, 905, Activity.RESULT_OK, intent)
            parent?.popBackStack()
        }
        // Every item click is reported as handled, including items other than accept.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_category_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvCategories)?.applyClipToPadding()
        view.findViewById<RecyclerView>(R.id.rvCategories).adapter = adapter
        // Loading runs in the view model's scope, so it is tied to the view model rather than to
        // this view's lifecycle.
        viewModel.viewModelScope.launch {
            viewModel.getCategories()
        }
    }

    override fun setupView(categories: List<Category>) {
        adapter.setItems(categories)
        // Runs after setItems because setItems clears the selection; when the argument is absent,
        // -1 is searched for instead.
        adapter.setCheckedItem(arguments?.getInt("category_id", -1) ?: -1)
    }

    companion object {
        fun newInstance(categoryId: Int): Fragment {
            val bundle = Bundle().apply {
                putInt("category_id", categoryId)
            }
            return CategoryFilterFragment().apply {
                arguments = bundle
            }
        }
    }

}
