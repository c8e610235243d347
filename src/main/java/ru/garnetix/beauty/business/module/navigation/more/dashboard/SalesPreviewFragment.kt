/*
 * Shows a four-slide promo carousel for the paid sales feature, with a dot indicator kept in step
 * with the current page. The slide list and both adapters are built once per fragment instance, in
 * onCreate or lazily, so they outlive view recreation. The views are bound in onCreateView and
 * onViewCreated and released in onDestroyView. On each resume the fragment logs a screen view,
 * disables the drawer when the host supports it, and sets the screen title.
 */
package ru.garnetix.beauty.business.module.navigation.more.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.databinding.FragmentSalesPreviewBinding
import ru.garnetix.beauty.business.module.navigation.more.online.PersonalAppAdapter

class SalesPreviewFragment : BaseAppFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentSalesPreviewBinding? = null
    private var sliderAdapter: PersonalAppAdapter? = null
    /**
     * Held by the fragment rather than the view, so the same indicator adapter is reused after the
     * view is recreated.
     */
    private val indicatorAdapter: IndicatorAdapter by lazy { IndicatorAdapter() }
    /**
     * ViewModelProvider(this) scopes the model to this fragment; lazy defers creation until
     * getViewModel is first called.
     */
    private val viewModelDelegate: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun getViewModel(): BlankViewModel {
        return viewModelDelegate
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Dashboard: продажи промо", this)
        // The drawer is disabled only when the host implements DrawerImpl; other hosts are left as
        // they are.
        if(activity is DrawerImpl) {
            (activity as DrawerImpl?)?.disableDrawer()
        }

        (context as BaseActivity?)?.setCurrentTitle(Beauty.getStr(R.string.payed_funcionallity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each slide is a drawable plus a caption. The indicator count set in onViewCreated must
        // equal the number added here.
        val list = ArrayList<Item>()

        list.add(
            Item(
            R.drawable.db_sale_1,
            "" ,
                Beauty.getStr(R.string.sales_slide_1)
        )
        )
        list.add(
            Item(
                R.drawable.db_sale_2,
                "" ,
                Beauty.getStr(R.string.sales_slide_2)
            )
        )
        list.add(
            Item(
                R.drawable.db_sale_3,
                "" ,
                Beauty.getStr(R.string.sales_slide_3)
            )
        )
        list.add(
            Item(
                R.drawable.db_sale_4,
                "" ,
                Beauty.getStr(R.string.sales_slide_4)
            )
        )

        // Built once per fragment instance and attached again to each new pager.
        sliderAdapter = PersonalAppAdapter().also { it.setItems(list)}
        sliderAdapter?.setTitleEnabled(false)
        // Set before the indicator is attached in onViewCreated.
        indicatorAdapter.selectedColor = Beauty.getClr(R.color.blue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {

        binding = FragmentSalesPreviewBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.pagerIndicator?.setAdapter(indicatorAdapter)
        // Hard-coded to match the four slides from onCreate.
        indicatorAdapter.itemsCount = 4

        setupPager()

    }

    private fun setupPager(){
        // The callback is registered on the pager of the current view, so each recreated view gets
        // its own registration.
        binding?.pager?.adapter = sliderAdapter
        binding?.pager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val contentView = requireView()
                // When the view is not yet laid out, or has a layout pending, the selection is
                // applied through doOnLayout after the next layout pass.
                if (contentView.isLaidOut && !contentView.isLayoutRequested)
                    indicatorAdapter.selectedPosition = position
                else contentView.doOnLayout {
                    indicatorAdapter.selectedPosition = position
                }

            }
        })
    }

    override fun onDestroyView() {
        // Both adapters live longer than the view, so they are detached before the binding is
        // dropped and stop pointing at views that are being destroyed.
        binding?.pager?.adapter = null
        binding?.pagerIndicator?.adapter = null
        binding = null
        super.onDestroyView()
    }

}
