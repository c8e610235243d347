/*
 * Presents an offer for a personal branded app: a four-page slider with a page indicator, a
 * four-item feature list, and price texts loaded from the network. onCreate builds the slide data
 * and adapters once per fragment instance, and onViewCreated attaches them to each newly inflated
 * binding and wires the click listeners. It then either loads the price or reuses the one already
 * cached in priceApp. loadPrice shows progress and runs the repository query through the view
 * model; on success it stores the data and fills the text views, while failures go to the view
 * model's global error handler. The binding is cleared in onDestroyView, so every view access goes
 * through safe calls.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.data.network.entity.response.BrandPriceResponse
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.databinding.FragmentOnlinePersonalBinding
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.legacy.adapter.online.PersonalFeaturesAdapter

/**
 * Hosts the brand app screen and acts as the ErrorView listener, so a reload request from the
 * error view re-runs the price load through onReloadView.
 */
class BrandAppFragment : BaseAppFragment(), ErrorView.ErrorListener {
    // binding
    private var binding: FragmentOnlinePersonalBinding? = null

    // indicator adapter
    private val indicatorAdapter by lazy { IndicatorAdapter() }

    // features adapter
    private val featuresAdapter by lazy { PersonalFeaturesAdapter() }

    // view pager adapter
    private var sliderAdapter: PersonalAppAdapter? = null

    // view model
    private val lazyViewModel: BlankViewModel by lazy {
        // Scoped to this fragment, so the same BlankViewModel is returned for the fragment's whole
        // lifetime, including configuration changes.
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    // region price brand app
    private var priceApp: BrandPriceResponse.BrandPrice? = null
    // endregion

    // region get
    override fun getViewModel(): BlankViewModel = lazyViewModel
    /**
     * The cast fails with an exception if the fragment is detached (activity is null) or hosted by
     * any activity other than BeautyActivity.
     */
    override fun getContext(): BeautyActivity = activity as BeautyActivity
    // endregion

    // region life cycle
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer is disabled and the title is reset again each time
        // the user returns to this screen.
        context.disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.personal_app))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate rather than onViewCreated, so the slide list and slider adapter
        // outlive view recreation, for example when returning from the back stack.
        val items = ArrayList<Item>().also {
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.slide_personal_1_header),
                            description = Beauty.getStr(R.string.slide_personal_1_footer),
                            image = ImageResourceMapper.getImageFromKey("brand_swipe_1")
                    )
            )
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.slide_personal_2_header),
                            description = Beauty.getStr(R.string.slide_personal_2_footer),
                            image = ImageResourceMapper.getImageFromKey("brand_swipe_2")
                    )
            )
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.slide_personal_3_header),
                            description = Beauty.getStr(R.string.slide_personal_3_footer),
                            image = ImageResourceMapper.getImageFromKey("brand_swipe_3")
                    )
            )
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.slide_personal_4_header),
                            description = Beauty.getStr(R.string.slide_personal_4_footer),
                            image = ImageResourceMapper.getImageFromKey("brand_swipe_4")
                    )
            )
        }
        // The indicator count must match the slider's page count; here both come from the same
        // list, so it is 4.
        indicatorAdapter.setItemsCount(items.size)
        sliderAdapter = PersonalAppAdapter().also {
            it.setItems(items)
        }
        indicatorAdapter.setSelectedColor(Beauty.getClr(R.color.blue))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentOnlinePersonalBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; a price response arriving later
        // reaches setupContent, whose safe calls then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // adapters
        binding?.pagerIndicator?.adapter = indicatorAdapter
        // The same adapter instance created in onCreate is reattached to each new pager.
        binding?.pager?.adapter = sliderAdapter
        // A new callback is registered for every view creation, tied to that view's pager.
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                with(requireView()) {
                    // дожидаемся, когда кадр будет расположен на экране
                    if (this.isLaidOut && !this.isLayoutRequested) {
                        indicatorAdapter.setSelectedPosition(position)
                    } else {
                        // вешаем слушатель изменения размера
                        addOnLayoutChangeListener(
                                object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(v: View?, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                                        // Removing the listener first makes it one-shot; otherwise
                                        // every later layout would reset the indicator to this
                                        // stale position.
                                        v?.removeOnLayoutChangeListener(this)
                                        indicatorAdapter.setSelectedPosition(position)
                                    }
                                }
                        )
                    }
                }
            }
        })
        setupFeatures()

        // listeners
        binding?.googlePlay?.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")
            startActivity(i)
        }
        binding?.write?.setOnClickListener {
            // Asks the support service for the support chat; on success the current screen is
            // replaced by the chat with its dialog, users and messages.
            OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener {
                override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
                    // When parent is null, nothing happens.
                    parent?.replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
                }
            })
        }

        // priceApp lives in the fragment, not the view, so a recreated view reuses the cached
        // price instead of requesting it again.
        if (priceApp == null) {
            loadPrice()
        } else
            setupContent()
    }

    private fun loadPrice() {
        // The progress bar is hidden only on a successful, non-error response; both error paths
        // hand off to onGlobalError instead.
        showProgressBar()
        viewModel.executeQuery(
                source = viewModel.repository.apiLoadBrandPrice(),
                onSuccess = {
                    if (it.isError)
                        viewModel.onGlobalError(it.error)
                    else {
                        hideProgressBar()
                        priceApp = it.data
                        setupContent()
                    }
                },
                onError = { viewModel.onGlobalError(it) }

        )
    }
    // endregion

    // region function
    private fun setupFeatures() {
        val items = ArrayList<Item>().also {
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.online_personal_feature_1),
                            description = Beauty.getStr(R.string.online_personal_feature_des_1),
                            image = ImageResourceMapper.getImageFromKey("brand_advantages_1")

                    )
            )
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.online_personal_feature_2),
                            description = Beauty.getStr(R.string.online_personal_feature_des_2),
                            image = ImageResourceMapper.getImageFromKey("brand_advantages_2")
                    )
            )
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.online_personal_feature_3),
                            description = Beauty.getStr(R.string.online_personal_feature_des_3),
                            image = ImageResourceMapper.getImageFromKey("brand_advantages_3")
                    )
            )
            it.add(
                    Item(
                            title = Beauty.getStr(R.string.online_personal_feature_4),
                            description = Beauty.getStr(R.string.online_personal_feature_des_4),
                            image = ImageResourceMapper.getImageFromKey("brand_advantages_4")
                    )
            )
        }
        // Disables nested scrolling for the list, so it does not scroll independently inside an
        // enclosing scrolling parent.
        binding?.features?.isNestedScrollingEnabled = false
        binding?.features?.layoutManager = LinearLayoutManager(context)
        binding?.features?.adapter = featuresAdapter
        // Items are set after the adapter is attached, so the list renders them on the first
        // layout.
        featuresAdapter.setItems(items)
    }

    override fun onReloadView() {
        // Retries only the price request; slides and features are local and need no reload.
        loadPrice()
    }

    private fun setupContent() {
        // Values are joined with a space, so devPrice "1000" and currency "RUB" give "1000 RUB"; a
        // null part is rendered as the text null through Kotlin's nullable string concatenation.
        binding?.tvDevPrice?.text = priceApp?.devPrice + " " + priceApp?.currency
        binding?.tvDevTitle?.text = priceApp?.devDescription
        binding?.tvUpdatePrice?.text = priceApp?.updPrice + " " + priceApp?.currency
        binding?.tvUpdateTitle?.text = priceApp?.updTitle
        binding?.tvUpdateDescription?.text = priceApp?.updDescription
        binding?.tvDescription?.text = priceApp?.description ?: null
    }

    // endregion
}
