/*
 * Shows a promo screen with a swipeable pager of three images, a row of dot indicators kept in
 * step with the pager, a caption that changes per page, store buttons that open external links and
 * a share button. onCreate builds both adapters once per fragment instance. onViewCreated attaches
 * them to the newly inflated binding and wires the listeners. onDestroyView detaches them and
 * drops the binding, so the adapters outlive each view while the binding does not.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.content.Intent
import android.net.Uri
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
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.OnlineEntryFragmentAdapter
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentAppOnlineEntryBinding

class AppOnlineEntryFragment : BaseAppFragment() {


    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var adapter: OnlineEntryFragmentAdapter? = null
    private val indicatorAdapter by lazy { IndicatorAdapter() }
    /**
     * Read once when the fragment is constructed, not re-read when the share button is clicked.
     */
    private val project = Repository.getInstance().checkedProject

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so a
     * callback that fires outside that window does nothing.
     */
    var binding: FragmentAppOnlineEntryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        AnalyticsHelper.sendView("Онлайн-запись: Приложение GARNETIX Online", this)
        binding = FragmentAppOnlineEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Runs before onCreateView, so both adapters exist by the time onViewCreated attaches them to
     * the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = arrayListOf(
            ImageResourceMapper.getImageFromKey("garnetix_online_swipe_1"),
            ImageResourceMapper.getImageFromKey("garnetix_online_swipe_2"),
            ImageResourceMapper.getImageFromKey("garnetix_online_swipe_3")
        )

        indicatorAdapter.itemsCount = images.size //задаем количество кружков
        // Image lookups that return null become empty items through orEmpty, so the pager still
        // has three pages; if the second key maps to nothing, page two holds an empty item rather
        // than being dropped.
        adapter = OnlineEntryFragmentAdapter().apply { items = images.mapTo(arrayListOf()) { it.orEmpty() } } //задаем страницы вьюпейджеру
        indicatorAdapter.selectedColor = App.getClr(R.color.blue) //Задаем цвет выбранного пагинатора
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.nsvDo?.applyClipToPadding()
        binding?.indicator?.adapter = indicatorAdapter
        binding?.linkPager?.adapter = adapter
        binding?.linkPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                requireView().doOnLayout { // the indicator and label are updated once the view is laid out
                    indicatorAdapter.selectedPosition = position
                    // Only positions 0 and 1 have their own captions; position 2, and any higher
                    // one, falls to the else branch.
                    when (position) {
                        0 -> binding?.label?.text = App.getStr(R.string.catalog_title)
                        1 -> binding?.label?.text = App.getStr(R.string.your_personal_page)
                        else -> binding?.label?.text = App.getStr(R.string.entry_creation)
                    }
                }
            }
        })
        binding?.googlePlay?.setOnClickListener { goToExternalLink("http://play.google.com/store/apps/details?id=ru.garnetix") }
        binding?.appGallery?.setOnClickListener { goToExternalLink("https://appgallery.huawei.com/#/app/APPGALLERY_APP_ID") }
        binding?.ruStore?.setOnClickListener { goToExternalLink("https://apps.rustore.ru/app/ru.garnetix") }

        // Показываем RuStore кнопку только для русского языка
        binding?.ruStore?.visibility =
            if (Preferences.getInstance().appLang == "ru") View.VISIBLE else View.GONE

        binding?.btnShareLink?.setOnClickListener {
            // The share text is a formatted string resource filled with the project's name and
            // handed to App.shareUserAction along with the current context.
            val message = App.getStr(R.string.garnetix_online_share_message, project.projectName)
            App.shareUserAction(message, context)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.app_online_entry))
        // The drawer is disabled on every resume, and only when the host context implements
        // DrawerImpl.
        if (context is DrawerImpl) (context as DrawerImpl).disableDrawer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters are cleared before the binding is nulled, because after that line the views can
        // no longer be reached to release the adapters that stay alive in this fragment's fields.
        binding?.linkPager?.adapter = null
        binding?.indicator?.adapter = null
        binding = null
    }

    private fun goToExternalLink(link: String) {
        // Hands the parsed link to the system as an ACTION_VIEW intent, letting whichever
        // installed app handles that link open it.
        val browserAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(browserAppIntent)
    }
}
