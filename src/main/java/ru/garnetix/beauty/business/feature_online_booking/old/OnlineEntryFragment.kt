/*
 * Shows the online booking status of the currently checked project and the ways to publish its
 * booking link. The status model comes from saved state, fragment arguments or a network load. It
 * is then drawn by setupContent, which fills the link, the status header and the channel list, and
 * by setupOnlineEntry, which picks the visible description, warning text and moderation button.
 * The model field is the shared state: onViewCreated calls load only when no model was found, and
 * load, sendForModerate, onActivityResult and onReloadView all refresh it through the repository.
 * Most click handlers either open a browser tab through GoogleTabsUtils or replace this screen in
 * parent.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineBookingResponse.Data
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.ListOnlinePay
import ru.garnetix.beauty.business.feature_online_booking.adapter.OnlineListAdapterNew
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentOnlineEntryBinding
import ru.garnetix.beauty.business.feature_online_booking.settings.BookingSettingsFragment
import ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.DesignSettingsFragment

/**
 * Implements ErrorView.ErrorListener so that a reload from the error view reaches onReloadView.
 */
class OnlineEntryFragment : BaseAppFragment(), ErrorView.ErrorListener {
    //region - variable

    private var binding: FragmentOnlineEntryBinding? = null
    /**
     * Null until it is restored, read from arguments or loaded; it is saved under the key "model"
     * in onSaveInstanceState.
     */
    private var model: Data? = null
    /**
     * Evaluated once when the fragment is constructed, from the project checked at that moment;
     * the same string is displayed, copied and shared.
     */
    private val link = Api.main + Repository.instance.checkedProject.id
    val socialLink = Api.main + "owner/view/socialApp/"
    /**
     * The app language is prefixed to the path, passed through Extensions.applyLinkParams, and the
     * result is appended to Api.main.
     */
    private val bookingSettingLink = Api.main +
            Extensions.applyLinkParams(Preferences.getInstance().appLang + "/owner/view/companyrecordrules/")
    private val project = Repository.instance.checkedProject

    /**
     * Click positions follow the row order built in updateData, so the two must change together;
     * position 5 exists only when the map row was added.
     */
    private val adapter: OnlineListAdapterNew by lazy {
        OnlineListAdapterNew(object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (position) {
                    0 -> parent?.replaceFragment(LinkOnlineEntryFragment())
                    1 -> parent?.replaceFragment(AppOnlineEntryFragment())
                    2 -> GoogleTabsUtils.openGoogleTabs(context as BaseActivity, socialLink)
                    3 -> parent?.replaceFragment(BrandAppFragment())
                    4 -> parent?.replaceFragment(SiteOnlineEntryFragment())
                    5 -> openMapLink()
                }
            }
        })
    }

    /**
     * Scoped to this fragment; supplies the repository, safeApiCall and runOnUi used by the API
     * methods.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer state and the title come back after returning from a
        // replaced child screen.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.online_entry))
    }

    //endregion

    //region - Fragment implementation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Онлайн-запись", this)
        binding = FragmentOnlineEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restore returns Unit, so the elvis branch runs only when there is no saved state;
        // arguments are never read after a recreation.
        savedInstanceState?.let {
            restore(it)
        } ?: initArguments()

        binding?.scrollView?.applyClipToPadding()

        // setupContent returns Unit, so load runs only when model is still null; a fragment opened
        // with an "online_record" argument shows without a network request.
        model?.let {
            setupContent(it)
        } ?: load()

        binding?.linkOnlinePayReview?.setOnClickListener {
            context?.let {
                // Opens whatever the link view displays, which setupContent sets to link.
                GoogleTabsUtils.openGoogleTabs(it, binding?.linkOnlinePayReview?.text.toString())
            }
        }

        binding?.btnSettings?.setOnClickListener {
            parent?.replaceFragment(BookingSettingsFragment.newInstance())
        }

        binding?.btnBookingSettings?.apply {
            // Hidden unless the whole chain access.rules.show is exactly true; a null anywhere in
            // it hides the button.
            isGone = project.access?.rules?.show != true
        }

        binding?.btnBookingSettings?.setOnClickListener {
            context?.let { GoogleTabsUtils.openGoogleTabs(it, bookingSettingLink) }
        }

        binding?.textViewInfoBlocking?.setOnClickListener {
            // Only disabled or rejected statuses open the reason screen, and they pass the current
            // model to it.
            if (model?.isDisabled() == true || model?.isRejected() == true) {
                parent?.replaceFragment(ReasonOnlineEntryFragment.newInstance(model!!))
            }
        }

        binding?.btnEnableOnlineBookingPay?.setOnClickListener {
            sendForModerate()
        }

        binding?.btnInfoOnlineReview?.setOnClickListener {
            val url = resources.getString(R.string.url_online_booking)
            val title = resources.getString(R.string.title_url_online_booking)
            openWebFragment(url, title)
        }

        binding?.imageOnlineEntryQrTemplates?.setOnClickListener {
            val builder = Uri.Builder()
            builder
                .scheme("https")
                .authority(Api.default)
                .appendPath("owner")
                .appendPath("view")
                .appendPath("directLink")
                .appendQueryParameter("company", project.id.toString())
            context?.let { GoogleTabsUtils.openGoogleTabs(it, builder.toString()) }
        }

        binding?.imageOnlinePayCopy?.setOnClickListener {
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the link field, not the text currently shown in the view.
            clipboard.text = link
            App.showToast(App.getStr(R.string.copy_link_message))
        }

        binding?.imageOnlinePayShare?.setOnClickListener {
            // The share text is the string resource formatted with the link and the project name.
            App.shareUserAction(
                App.getStr(
                    R.string.text_share_link,
                    link,
                    project.projectName
                ),
                context
            )
        }

        binding?.btnDesignSettings?.setOnClickListener {
            parent?.replaceFragment(DesignSettingsFragment.newInstance())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated fragment redraw without a network call.
        outState.putParcelable("model", model)
    }

    fun restore(savedState: Bundle) {
        // If the key is absent, model becomes null and onViewCreated falls back to load.
        model = Extensions.getParcelableExtra(savedState, "model", Data::class.java)
    }

    private fun initArguments() {
        // The null check keeps an already set model from being replaced by the argument.
        if (arguments != null && model == null) {
            val bundle = requireArguments()
            model = Extensions.getParcelableExtra(bundle, "online_record", Data::class.java)
        }
    }

    //endregion

    //region - API

    private fun load() {
        // On success, the callback switches to the UI thread, clears the progress and error views
        // and replaces model with the response data.
        showProgressBar()
        viewModel.safeApiCall(
            { viewModel.repository.apiLoadOnlineBookingStatus() },
            {
                viewModel.runOnUi {
                    hideProgressBar()
                    hideErrorView()
                    model = it.data
                    model?.also {
                        // сброс таймера баннеров меню
                        Repository.instance.menuBannersTimer = -1
                        setupContent(it)
                    }
                }
            },
            {
                // Failures are routed to the view model's global error handling.
                viewModel.onGlobalError(it)
            }
        )
    }

    @Suppress("DEPRECATION")
    /**
     * Настройка контента
     */
    private fun setupContent(model: Data) {
        binding?.clOnlineBooking?.isVisible = true
        binding?.linkOnlinePayReview?.text = link
        binding?.linkOnlinePayReview?.setTextColor(App.getClr(R.color.blue))
        // Width is measured from link with the view's own paint and height is the text size. The
        // gradient runs diagonally from blue at the origin to the gradient start colour at (width,
        // height), and CLAMP repeats the end colours beyond that. Without a binding both sizes are
        // 0F.
        val textWidth = binding?.linkOnlinePayReview?.paint?.measureText(link) ?: 0F
        val textHeight = binding?.linkOnlinePayReview?.textSize ?: 0F
        val linear = LinearGradient(
            0F, 0F, textWidth, textHeight,
            App.getClr(R.color.blue),
            App.getClr(R.color.color_garnetix_gradient_start),
            Shader.TileMode.CLAMP
        )
        binding?.linkOnlinePayReview?.paint?.shader = linear
        binding?.mainTitleStatus?.text = model.status?.name
        // When the status has no colour, the previous text colour stays.
        model.status?.color?.also { binding?.mainTitleStatus?.setTextColor(it) }

        binding?.rvOnlineItems?.apply {
            // The this@ qualifier is needed because a bare adapter inside apply would refer to the
            // RecyclerView's own property.
            adapter = this@OnlineEntryFragment.adapter
            // With nested scrolling off, the list scrolls together with the enclosing scrollView.
            isNestedScrollingEnabled = false
        }
        updateData()
        setupOnlineEntry(model)

    }

    /**
     * Показ описания статуса и кнопок в зависимости от состояния онлайн-записи
     */
    private fun setupOnlineEntry(model: Data) {
        // The three blocks run in order and later ones override earlier ones. For example, an
        // activated status with a description is first shown by this block and then hidden by the
        // next.
        if (model.hasDestription()) {
            model.status?.color?.also { binding?.descriptionStatus?.setTextColor(it) }
            model.status?.descr?.also { binding?.descriptionStatus?.text = Html.fromHtml(it) }
            binding?.separatorView?.isVisible = true
            binding?.descriptionStatus?.isVisible = true
        } else {
            binding?.descriptionStatus?.isVisible = false
            binding?.separatorView?.isVisible = false
        }
        if (model.isActivate()) {
            binding?.separatorView?.isVisible = false
            binding?.descriptionStatus?.isVisible = false
            binding?.textViewInfoBlocking?.isVisible = false
            binding?.btnEnableOnlineBookingPay?.isVisible = false
        }
        // Neither rejected, disabled nor link hides both views; link shows the button and leaves
        // the info text as it was; rejected or disabled shows both.
        if (!model.isRejected() && !model.isDisabled() && !model.isLink()) {
            binding?.btnEnableOnlineBookingPay?.isVisible = false
            binding?.textViewInfoBlocking?.isVisible = false
        } else if (model.isLink()) {
            binding?.btnEnableOnlineBookingPay?.isVisible = true
        } else {
            binding?.btnEnableOnlineBookingPay?.isVisible = true
            binding?.textViewInfoBlocking?.isVisible = true
        }
    }

    /**
     * After the check request succeeds, load fetches the status again so the screen reflects the
     * new state; errors go to onError instead of the global handler.
     */
    private fun sendForModerate() {
        viewModel.safeApiCall(
            { viewModel.repository.apiCheckOnlineBooking() },
            { load() }, { viewModel.onError(it) }
        )
    }

    /**
     * Five rows are always built; a sixth map row is appended only for non-freelancer projects,
     * and its position must match the click handler.
     */
    private fun updateData() {
        val data = mutableListOf(
            ListOnlinePay(
                R.string.text_view_holder_direct_link,
                R.string.text_view_holder_direct_link_description,
                R.drawable.icon_online_pay_chain
            ),
            ListOnlinePay(
                R.string.text_view_holder_garnetix,
                R.string.text_view_holder_garnetix_description,
                R.drawable.icon_online_pay_garnetix
            ),
            ListOnlinePay(
                R.string.text_view_holder_social,
                if (project.countyId == "185") R.string.text_view_holder_social_description_for_russia else R.string.text_view_holder_social_description,
                R.drawable.icon_online_pay_social
            ),
            ListOnlinePay(
                R.string.text_view_holder_brand_app,
                R.string.text_view_holder_brand_app_description,
                R.drawable.icon_online_pay_brand_app
            ),
            ListOnlinePay(
                R.string.text_view_holder_site,
                R.string.text_view_holder_site_description,
                R.drawable.icon_online_pay_site
            )
        )
        if (!project.isFreelancer) {
            data.add(
                ListOnlinePay(
                    R.string.text_view_holder_map,
                    R.string.text_view_holder_map_description,
                    R.drawable.icon_online_pay_map
                )
            )
        }

        adapter.items = data
    }

    //endregion

    private fun openMapLink() {
        // Builds an https URL on Api.default with the path
        // owner/view/propertiesOfOnlineRecord/map, plus company, theme (dark or light from the
        // current app theme) and mobile=1 query parameters.
        val builder = Uri.Builder()
            .scheme("https")
            .authority(Api.default)
            .appendPath("owner").appendPath("view").appendPath("propertiesOfOnlineRecord")
            .appendPath("map")
            .appendQueryParameter("company", project.id.toString())
            .appendQueryParameter(
                "theme",
                if (GlobalScope.isDarkAppThemeOn()) "dark" else "light"
            )
            .appendQueryParameter("mobile", "1")

        context?.let { GoogleTabsUtils.openGoogleTabs(it, builder.toString()) }
    }

    private fun openWebFragment(url: String, title: String) {
        parent?.replaceFragment(
            WebFragment.newInstance(url, title)
        )
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the PushFactory.ONLINE_UPDATE request code reloads the status; every other result
        // is ignored.
        if (requestCode == PushFactory.ONLINE_UPDATE) {
            load()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; later handler calls then find null and skip
        // their work.
        binding = null
    }

    override fun onReloadView() {
        // A retry from the error view repeats the full status load with the progress bar.
        load()
    }

}
