/*
 * Shows a four-slide promo carousel in a pager with a page indicator underneath. onCreate builds
 * the slide adapter and the indicator colour once per fragment instance, and onViewCreated
 * attaches both adapters to each newly created view. A page-change callback then moves the
 * indicator's selection. onDestroyView detaches both adapters and drops the binding, while the
 * adapters themselves live as long as the fragment.
 */
package ru.garnetix.beauty.business.feature_dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_dashboard.adapter.SalesPreviewAdapter
import ru.garnetix.beauty.business.feature_dashboard.databinding.FragmentSalesPreviewBinding

class SalesPreviewFragment : BaseAppFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every access goes through a safe
     * call.
     */
    private var binding: FragmentSalesPreviewBinding? = null
    /**
     * Built in onCreate, not in the view callbacks, so the same adapter is reattached to the new
     * pager each time the view is recreated.
     */
    private var sliderAdapter: SalesPreviewAdapter? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private val indicatorAdapter by lazy { IndicatorAdapter() }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once. The safe casts make the drawer and title steps silently
        // skip any host that is not a DrawerImpl or BaseActivity.
        AnalyticsHelper.sendView("Dashboard: продажи промо", this)
        (activity as? DrawerImpl)?.disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.payed_funcionallity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each slide gets an image, an empty second field and a text. The order added is the order
        // shown in the pager.
        val itemList =ArrayList<Item>().apply {
            add(Item(R.drawable.db_sale_1, "", App.getStr(R.string.sales_slide_1)))
            add(Item(R.drawable.db_sale_2, "", App.getStr(R.string.sales_slide_2)))
            add(Item(R.drawable.db_sale_3, "", App.getStr(R.string.sales_slide_3)))
            add(Item(R.drawable.db_sale_4, "", App.getStr(R.string.sales_slide_4)))
        }
        sliderAdapter = SalesPreviewAdapter().apply {
            items = itemList
            // Slides are shown without titles, which fits the empty second field passed to each
            // Item above.
            titleEnabled = false
        }
        indicatorAdapter.selectedColor = App.getClr(R.color.blue)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View? {
        binding = FragmentSalesPreviewBinding.inflate(inflater, parent, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.pagerIndicator?.adapter = indicatorAdapter
        // Hard-coded to match the four slides added in onCreate, so adding or removing a slide
        // needs this count changed too.
        indicatorAdapter.itemsCount = 4
        setupPager()
    }

    private fun setupPager() {
        binding?.pager?.adapter = sliderAdapter
        // Called once per view creation, so each new pager instance gets exactly one callback.
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The indicator can only be updated once the view has been laid out
                requireView().doOnLayout {
                    // The position is zero-based: swiping to the third slide selects indicator dot
                    // 2.
                    indicatorAdapter.selectedPosition = position
                }
            }
        })

    }

    override fun onDestroyView() {
        // Both adapters outlive the view, so they are unhooked from the old pager and indicator
        // before the binding is released.
        binding?.pager?.adapter = null
        binding?.pagerIndicator?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
