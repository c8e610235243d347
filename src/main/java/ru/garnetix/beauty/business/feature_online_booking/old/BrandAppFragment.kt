/*
 * Shows a promotional screen for a branded app, with a four-slide pager and a synced dot
 * indicator, a list of four feature cards, and prices fetched from the repository. The slides and
 * indicator settings are prepared once in onCreate, while views are bound in onViewCreated and
 * released in onDestroyView, so the adapters outlive each view and are reattached to it. The price
 * is requested only while priceApp is still null, so a recreated view reuses the stored response
 * and fills the text fields directly. The write button opens a support chat through the host
 * activity, and the store button launches an external view intent.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.network.entity.response.BrandPriceResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.PersonalAppAdapter
import ru.garnetix.beauty.business.feature_online_booking.adapter.PersonalFeaturesAdapter
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentOnlinePersonalBinding

/**
 * Implements ErrorView.ErrorListener so that a reload from the error view retries the price
 * request.
 */
class BrandAppFragment : BaseAppFragment(), ErrorView.ErrorListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, and every access uses a safe call, so code
     * that runs while no view exists does nothing.
     */
    private var binding: FragmentOnlinePersonalBinding? = null

    private var sliderAdapter: PersonalAppAdapter? = null
    internal val indicatorAdapter by lazy { IndicatorAdapter() }
    private val featuresAdapter by lazy { PersonalFeaturesAdapter() }

    /**
     * Kept as a fragment field rather than in the binding, so it survives view destruction and
     * lets onViewCreated skip the network call.
     */
    private var priceApp: BrandPriceResponse.BrandPrice? = null

    /**
     * Runs on every resume, so the drawer is disabled and the title restored each time the screen
     * comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        (context as DrawerImpl?)?.disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.personal_app))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val slides = arrayListOf<Item>()
        slides.add(
            Item(
                name = App.getStr(R.string.slide_personal_1_header),
                des = App.getStr(R.string.slide_personal_1_footer),
                img = ImageResourceMapper.getImageFromKey("brand_swipe_1")
            )
        )

        slides.add(
            Item(
                name = App.getStr(R.string.slide_personal_2_header),
                des = App.getStr(R.string.slide_personal_2_footer),
                img = ImageResourceMapper.getImageFromKey("brand_swipe_2")
            )
        )

        slides.add(
            Item(
                name = App.getStr(R.string.slide_personal_3_header),
                des = App.getStr(R.string.slide_personal_3_footer),
                img = ImageResourceMapper.getImageFromKey("brand_swipe_3")
            )
        )

        slides.add(
            Item(
                name = App.getStr(R.string.slide_personal_4_header),
                des = App.getStr(R.string.slide_personal_4_footer),
                img = ImageResourceMapper.getImageFromKey("brand_swipe_4")
            )
        )

        // The dot count comes from the slide list, so adding or removing a slide above keeps the
        // pages and dots equal, four and four as written.
        indicatorAdapter.itemsCount = slides.size

        // Created in onCreate rather than onCreateView, so the same adapter and items are reused
        // by every new pager view.
        sliderAdapter = PersonalAppAdapter().apply {
            items = slides
        }

        indicatorAdapter.selectedColor = App.getClr(R.color.blue)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnlinePersonalBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.nsvBrand?.applyClipToPadding()
        binding?.write?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )

        binding?.pagerIndicator?.adapter = indicatorAdapter

        binding?.pager?.adapter = sliderAdapter
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // When the root view is already measured and no layout is pending, the indicator
                // moves at once; otherwise a listener waits for the next layout pass and applies
                // this position then.
                val rootView = requireView()
                // Если view уже измерена и лейаут стабилизирован, применяем изменения сразу
                if (rootView.isLaidOut && !rootView.isLayoutRequested) {
                    indicatorAdapter.selectedPosition = position
                } else {
                    // Иначе ждем завершения расчета лейаута
                    rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // Removing the listener first makes it one-shot; left attached, every
                            // later layout change would reset the indicator to this old position.
                            v?.removeOnLayoutChangeListener(this)
                            indicatorAdapter.selectedPosition = position
                        }
                    })
                }
            }
        })

        // Called on every view creation, because each new binding has an empty list that needs its
        // layout manager and adapter again.
        setupFeatures()

        binding?.googlePlay?.setOnClickListener {
            val ii = Intent(Intent.ACTION_VIEW)
            ii.data =
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
            startActivity(ii)
        }

        binding?.write?.setOnClickListener {
            // On success the chat, its users and its messages are packed into a Bundle and handed
            // to the host's openChat; if the context is null nothing opens.
            OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener {
                override fun onSuccess(
                    chat: Dialog?,
                    usersList: ArrayList<ChatUser>,
                    messages: ArrayList<Message>
                ) {
                    (context as OpenAppointmentImpl?)?.apply {
                        val bundle = Bundle().apply {
                            // A null chat gives a dialog_id of 0, while the "dialog" entry itself
                            // is stored as null.
                            putInt("dialog_id", chat?.id ?: 0)
                            putParcelable("dialog", chat)
                            putParcelableArrayList("users", usersList)
                            putParcelableArrayList("messages", messages)
                        }
                        openChat(bundle)
                    }
                }
            })
        }

        // The first view creation loads the price; after a view is recreated, the cached response
        // fills the fields with no request.
        if (priceApp == null) {
            loadPrice()
        } else {
            setupContent()
        }
    }

    private fun loadPrice() {
        // Shows the progress bar, then runs apiLoadBrandPrice through safeApiCall; success
        // switches to the UI thread to hide the progress, cache the data and fill the fields, and
        // failure goes to onGlobalError.
        showProgressBar()
        viewModel.safeApiCall(
            call = { viewModel.repository.apiLoadBrandPrice() },
            onSuccess = {
                viewModel.runOnUi {
                    hideProgressBar()
                    // If the response data is null, priceApp stays null, so the next onViewCreated
                    // requests the price again.
                    priceApp = it.data
                    setupContent()
                }
            },
            onError = { viewModel.onGlobalError(it) }
        )
    }

    private fun setupFeatures() {
        val features = arrayListOf<Item>()
        features.add(
            Item(
                name = App.getStr(R.string.online_personal_feature_1),
                des = App.getStr(R.string.online_personal_feature_des_1),
                img = ImageResourceMapper.getImageFromKey("brand_advantages_1")
            )
        )

        features.add(
            Item(
                name = App.getStr(R.string.online_personal_feature_2),
                des = App.getStr(R.string.online_personal_feature_des_2),
                img = ImageResourceMapper.getImageFromKey("brand_advantages_2")
            )
        )

        features.add(
            Item(
                name = App.getStr(R.string.online_personal_feature_3),
                des = App.getStr(R.string.online_personal_feature_des_3),
                img = ImageResourceMapper.getImageFromKey("brand_advantages_3")
            )
        )

        features.add(
            Item(
                name = App.getStr(R.string.online_personal_feature_4),
                des = App.getStr(R.string.online_personal_feature_des_4),
                img = ImageResourceMapper.getImageFromKey("brand_advantages_4")
            )
        )

        // Turning off nested scrolling makes the list move with the surrounding scroll container
        // rather than scrolling on its own.
        binding?.features?.isNestedScrollingEnabled = false
        binding?.features?.layoutManager = LinearLayoutManager(context)
        binding?.features?.adapter = featuresAdapter
        // Items are assigned after the adapter is attached, so the list fills in as soon as the
        // data is set.
        featuresAdapter.items = features
    }

    private fun setupContent() {
        // Builds "<price> <currency>" through string templates; for example, a devPrice of 1500
        // with currency "RUB" shows "1500 RUB", and the update price on the line below uses the
        // same format.
        binding?.tvDevPrice?.text = "${priceApp?.devPrice} ${priceApp?.currency}"
        binding?.tvDevTitle?.text = priceApp?.devDescription

        binding?.tvUpdatePrice?.text = "${priceApp?.updPrice} ${priceApp?.currency}"
        binding?.tvUpdateTitle?.text = priceApp?.updTitle
        binding?.tvUpdateDescription?.text = priceApp?.updDescription

        binding?.tvDescription?.text = priceApp?.description
    }

    // Error view
    override fun onReloadView() {
        // A retry runs the whole load again, so the progress bar shows once more and success
        // overwrites the cached price.
        loadPrice()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are detached before the binding is dropped because they live as fragment
        // fields and would otherwise keep references to the destroyed RecyclerViews.
        binding?.pager?.adapter = null
        binding?.pagerIndicator?.adapter = null
        binding?.features?.adapter = null
        binding = null
    }

}
