/*
 * Screen for picking one category as a filter for the repeat-visit settings. The presenter is
 * created and attached in onCreate and detached in onDetach. onViewCreated installs the adapter
 * and asks the presenter for categories, which come back through setupView; that call also
 * preselects the category passed in the "category_id" argument. The accept menu item returns the
 * chosen id to RepeatVisitDetailedSettingsFragment and closes the screen.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.categoryFilter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.data.model.Category
import ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings.RepeatVisitDetailedSettingsFragment
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment

class CategoryFilterFragment : BaseMvpFragment(), Toolbar.OnMenuItemClickListener, CategoryFilterMvpView {

    private var presenter: CategoryFilterMvpPresenter<CategoryFilterMvpView>? = null
    private var adapter = CategoryAdapter()

    override fun onResume() {
        super.onResume()

        if (context is BeautyActivity)
            (context as BeautyActivity).disableDrawer()

        context?.setCurrentTitle(Beauty.getStr(R.string.filter))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is not called and the accept item is
        // never inflated.
        setHasOptionsMenu(true)
        presenter = CategoryFilterPresenter()
        presenter?.onAttach(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clicks arrive through this toolbar listener, routed to onMenuItemClick below.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_filter, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.accept_service_filter) {
            val intent = Intent()
            // The cast picks the Serializable overload of putExtra; the value is null when no row
            // is checked.
            intent.putExtra("category_id", adapter.getCheckedCategoryId() as Serializable?)
            // 905 is the request code the target must match; -1 is the value of
            // Activity.RESULT_OK.
            wrapper.sendResultToTarget(RepeatVisitDetailedSettingsFragment::class.java, 905, -1, intent)
            popBackStack()
        }
        // Returns true for every item, so all menu clicks count as handled here.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter = adapter
        presenter?.getCategories()
    }

    override fun setupView(categories: List<Category>) {
        adapter.setItems(categories)
        // With no argument the id is -1, which matches no row unless some category has id -1, so
        // nothing is preselected.
        adapter.setCheckedItem(arguments?.getInt("category_id", -1) ?: -1)
    }

    override fun onDetach() {
        // Detaching the presenter first lets a reply that arrives later skip this fragment.
        presenter?.onDetach()
        super.onDetach()
    }
}
