/*
 * Promotes a companion app with a three-page image carousel, a dot indicator and a caption that
 * follow the selected page. It also shows store buttons that open external links and a share
 * button whose message includes the checked project's name. onCreate builds the page adapter and
 * sizes and colours the indicator before any view exists. onViewCreated attaches both to the
 * freshly inflated binding and wires the listeners. The page callback defers its update to the
 * next layout pass while the root view is not laid out, and the binding is cleared in
 * onDestroyView.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.databinding.FragmentAppOnlineEntryBinding

class AppOnlineEntryFragment : BaseAppFragment() {

    /**
     * Created in onCreate rather than per view, so the same pages are reattached if the view is
     * recreated.
     */
    private var adapter: OnlineEntryFragmentAdapter? = null
    internal var binding: FragmentAppOnlineEntryBinding? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * Captured when the fragment is constructed; if the repository later points checkedProject at
     * another object, the share text still uses this one.
     */
    private val project = RepositoryImpl.getInstance().checkedProject

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Онлайн-запись: Приложение GARNETIX Online", this)
        binding = FragmentAppOnlineEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    internal val indicatorAdapter: IndicatorAdapter by lazy {
        IndicatorAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val listImage = arrayListOf(ImageResourceMapper.getImageFromKey("garnetix_online_swipe_1"),
                ImageResourceMapper.getImageFromKey("garnetix_online_swipe_2"),
                ImageResourceMapper.getImageFromKey("garnetix_online_swipe_3"))
        // The dot count equals the number of images, three here, matching the pages given to the
        // pager adapter.
        indicatorAdapter.itemsCount = listImage.size
        adapter = OnlineEntryFragmentAdapter()
        adapter?.setItems(listImage)
        indicatorAdapter.selectedColor = App.getClr(R.color.blue)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.indicator?.adapter = indicatorAdapter
        binding?.linkPager?.adapter = adapter
        binding?.linkPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val rootView = requireView()
                // The root view may not have finished a layout yet, or a new layout may be
                // pending. In that case the indicator and label update is postponed to the next
                // layout change instead of being applied now.
                if (!rootView.isLaidOut || rootView.isLayoutRequested) {
                    // wait for the next layout pass before updating the indicator and label
                    rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // Removed first, so each deferred selection updates the views exactly
                            // once.
                            v.removeOnLayoutChangeListener(this)
                            indicatorAdapter.selectedPosition = position
                            // Positions 0 and 1 have their own captions; any other position, such
                            // as 2 for the last image, falls through to entry_creation.
                            when (position) {
                                0 -> binding?.label?.text = Beauty.getStr(R.string.catalog_title)
                                1 -> binding?.label?.text = Beauty.getStr(R.string.your_personal_page)
                                else -> binding?.label?.text = Beauty.getStr(R.string.entry_creation)
                            }
                        }
                    })
                } else {
                    indicatorAdapter.selectedPosition = position
                    when (position) {
                        0 -> binding?.label?.text = Beauty.getStr(R.string.catalog_title)
                        1 -> binding?.label?.text = Beauty.getStr(R.string.your_personal_page)
                        else -> binding?.label?.text = Beauty.getStr(R.string.entry_creation)
                    }
                }
            }
        })

        binding?.googlePlay?.setOnClickListener { goToExternalLink("http://play.google.com/store/apps/details?id=ru.garnetix") }

        binding?.appGallery?.setOnClickListener { goToExternalLink("https://appgallery.huawei.com/#/app/C107051581") }

        binding?.ruStore?.setOnClickListener { goToExternalLink("https://apps.rustore.ru/app/ru.garnetix") }

        // This store button is visible only when the app language is exactly "ru"; any other value
        // hides it.
        binding?.ruStore?.visibility = if (Preferences.getInstance().appLang == "ru") View.VISIBLE else View.GONE

        binding?.btnShareLink?.setOnClickListener {
            // The project name captured at construction is inserted into the share message format
            // string.
            Beauty.shareUserAction(Beauty.getStr(R.string.garnetix_online_share_message, project.projectName), context)
        }

    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.app_online_entry))
        // The drawer is disabled only when the host is a BeautyActivity.
        if (context is BeautyActivity) (context as BeautyActivity).disableDrawer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * перейти по ссылке
     */
    private fun goToExternalLink(link: String) {
        // Sends a generic view intent for the parsed link, leaving the choice of handling app to
        // the system.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
