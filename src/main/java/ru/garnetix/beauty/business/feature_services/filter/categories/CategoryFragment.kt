/*
 * Lets the user pick one service category and hands it back to the service filter screen. The
 * starting category arrives in the arguments under "category_id" and reaches CategoryViewModel
 * through startArgs. The adapter's listener mirrors each tick into viewModel.checkedCategory,
 * which is what the accept item sends. On view creation the adapter gets the current choice,
 * providerCategories is observed and a load starts. The view model is scoped to this fragment, so
 * its choice outlives a recreated view.
 */
package ru.garnetix.beauty.business.feature_services.filter.categories

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_services.databinding.DialogServiceFilterCategoriesBinding
import ru.garnetix.beauty.business.feature_services.filter.ServiceFilterFragment

class CategoryFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    override val viewModel: CategoryViewModel by lazy {
        ViewModelProvider(this)[CategoryViewModel::class.java]
    }

    private var mAdapter: CategoryAdapter? = null

    /**
     * Unticking any row clears the choice, so accepting then sends null.
     */
    private val categoryClickListener = object : CategoryAdapter.CategoryClickListener {
        override fun onItemChecked(category: Category?, isChecked: Boolean) {
            if (isChecked) {
                viewModel.checkedCategory = category
            } else {
                viewModel.checkedCategory = null
            }
        }
    }

    private var binding: DialogServiceFilterCategoriesBinding? = null

    companion object {
        fun newInstance(category: Category?): CategoryFragment {
            val fragment = CategoryFragment()
            val args = Bundle().apply {
                putParcelable("category_id", category)
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are only handed over here; reading them is left to the view model.
        arguments?.let { viewModel.startArgs = it }
        mAdapter = CategoryAdapter()
            .apply { setListener(categoryClickListener) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogServiceFilterCategoriesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is attached, so the saved choice is ticked when rows first bind.
        mAdapter?.setCheckedCategory(viewModel.checkedCategory)

        view.findViewById<RecyclerView>(R.id.rv_categories).apply {
            adapter = mAdapter
        }

        viewModel.providerCategories
            .observe(viewLifecycleOwner) { categories ->
                binding?.apply {
                    // Inside this block, adapter is the RecyclerView's property, the same
                    // CategoryAdapter set just above. An empty result shows the empty label.
                    rvCategories?.apply {
                        tvEmpty?.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                        (adapter as CategoryAdapter).apply {
                            setItems(categories)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(R.string.service_category_dialog_title)
        AnalyticsHelper.sendView("Категории услуг", this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_filter, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.accept_service_filter) {
            val data = Intent()
            // The cast selects the Parcelable overload of putExtra; a null choice is sent as a
            // null extra.
            data.putExtra("category_id", viewModel.checkedCategory as Parcelable?)
            // Sent to ServiceFilterFragment with code 9913 before this screen is popped; the
            // status and worker pickers use 9912 and 9914.
            parent?.sendResultToTarget(ServiceFilterFragment::class.java, 9913, Activity.RESULT_OK, data)
            parent?.popBackStack()
        }

        // Returning false leaves the click unconsumed.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the binding?. calls in the observer then do nothing.
        binding = null
    }
}
