/*
 * Shows the online-booking screen for the checked project. It gets a booking status record from
 * saved state, from fragment arguments or from a network load, then fills the status header, the
 * booking link drawn with a gradient, and a clickable list of publishing channels. onViewCreated
 * first restores or reads the model, then either renders it with setupContent or calls load, which
 * stores the response and renders it. Row and button clicks either replace this fragment through
 * parent or open URLs in a browser tab. sendForModerate posts a check and, on success, reloads the
 * status.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.app.Activity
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

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineBookingResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentOnlineEntryBinding
import ru.garnetix.beauty.business.legacy.adapter.online.ListOnlinePay
import ru.garnetix.beauty.business.legacy.adapter.online.OnlineListAdapterNew
import ru.garnetix.beauty.business.module.navigation.more.adapter.factories.SettingsFactory
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.BookingSettingsFragment
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.DesignSettingsFragment

class OnlineEntryFragment: BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through nullable
     * calls and does nothing once the view is gone.
     */
    private var binding: FragmentOnlineEntryBinding? = null

    /**
     * The last status record shown. It is saved under "model" in onSaveInstanceState, and it
     * decides whether the blocking-info text opens the reason screen.
     */
    private var model: OnlineBookingResponse.Data? = null

    /**
     * Read once when the fragment is constructed. Its id feeds the QR and map URLs, its name feeds
     * the share text, and its freelancer flag decides whether the map row exists.
     */
    private val project = RepositoryImpl.getInstance().checkedProject
    val socialLink = "${Api.getMain()}owner/view/socialApp/"
    private val bookingSettingLink =
        "${Api.getMain()}${Extensions.applyLinkParams("${Preferences.getInstance().appLang}/owner/view/companyrecordrules/")}"

    /**
     * Created once and reused, because setupContent can run again after each load. Click positions
     * map to the order in which updateData adds rows. The map row is added last, so when it is
     * left out, positions 0 to 4 keep their meanings and position 5 never arrives.
     */
    private val adapter by lazy {
        OnlineListAdapterNew(object : SimpleItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                when (position) {
                    0 -> {
                        parent?.replaceFragment(LinkOnlineEntryFragment())
                    }
                    1 -> {
                        parent?.replaceFragment(AppOnlineEntryFragment())
                    }
                    2 -> {
                        GoogleTabsUtils.openGoogleTabs(context as Activity, socialLink)
                    }
                    3 -> {
                        parent?.replaceFragment(BrandAppFragment())
                    }
                    4 -> {
                        parent?.replaceFragment(SiteOnlineEntryFragment())
                    }
                    5 -> {
                        openMapLink()
                    }
                }
            }
        })
    }

    /**
     * Hands the fragment-scoped BlankViewModel to the base class.
     */
    override fun getViewModel(): BlankViewModel {
        return blankViewModel
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the screen returns to the front, so the drawer stays disabled and the
        // title is reset after coming back from child fragments.
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.online_entry))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so the same instance is returned
     * across configuration changes.
     */
    private val blankViewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private val link = "${Api.getMain()}${RepositoryImpl.getInstance().checkedProject.id}"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The analytics view event is sent each time the view is created, not once per fragment
        // instance.
        AnalyticsHelper.sendView("Онлайн-запись", this)
        binding = FragmentOnlineEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state takes priority. Arguments are read only on a fresh start, and initArguments
        // still skips them if a model is already present.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            initArguments()
        }

        // A local copy lets the mutable property be smart-cast to non-null.
        val model = model
        if (model != null) {
            setupContent(model)
        } else {
            load()
        }

        // Opens whatever text the link view holds, which setupContent sets to link.
        binding?.linkOnlinePayReview?.setOnClickListener {
            context?.let { cx ->
                GoogleTabsUtils.openGoogleTabs(cx as Activity, binding?.linkOnlinePayReview?.text.toString())
            }
        }

        binding?.btnSettings?.setOnClickListener {
            parent?.replaceFragment(
                BookingSettingsFragment.newInstance()
            )
        }

        // Shown only when the project's access rules flag is exactly true. A null project, access,
        // rules or flag hides the button.
        binding?.btnBookingSettings?.visibility = if (SettingsFactory.getProject()?.access?.rules?.show == true) View.VISIBLE else View.GONE
        binding?.btnBookingSettings?.setOnClickListener {
            context?.let { cx ->
                GoogleTabsUtils.openGoogleTabs(cx as Activity, bookingSettingLink)
            }
        }

        binding?.textViewInfoBlocking?.setOnClickListener {
            // Only disabled or rejected records open the reason screen. Either check being true
            // means model was non-null, so the !! cannot fail here.
            if (this@OnlineEntryFragment.model?.isDisabled == true || this@OnlineEntryFragment.model?.isRejected == true) {
                parent?.apply {
                    replaceFragment(ReasonOnlineEntryFragment.newInstance(this@OnlineEntryFragment.model!!))
                }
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
            val url = Uri.Builder().apply {
                scheme("https")
                authority(Api.getDefault())
                appendPath("owner")
                appendPath("view")
                appendPath("directLink")
                appendQueryParameter("company", project.id.toString())
            }.toString()

            context?.let { cx ->
                GoogleTabsUtils.openGoogleTabs(cx as Activity, url)
            }
        }

        binding?.imageOnlinePayCopy?.setOnClickListener {
            // Puts the booking link, not the displayed text, on the clipboard.
            val clipboard = (context?.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
            clipboard.setText(link)
            Beauty.showToast(Beauty.getStr(R.string.copy_link_message))
        }

        binding?.imageOnlinePayShare?.setOnClickListener {
            // The share text is a resource template filled with the booking link and the project
            // name.
            val shareBody = Beauty.getStr(R.string.text_share_link, link, project.projectName)
            Beauty.shareUserAction(shareBody, context)
        }

        binding?.btnDesignSettings?.setOnClickListener {
            parent?.replaceFragment(
                DesignSettingsFragment.newInstance()
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null model is saved as well. After a restore it leaves model null, so onViewCreated
        // falls back to load.
        outState.putParcelable("model", model)
    }

    fun restore(savedState: Bundle) {
        model = Extensions.getParcelableExtra(savedState, "model", OnlineBookingResponse.Data::class.java)
    }

    private fun initArguments() {
        // Arguments are read under "online_record", while saved state uses "model".
        if (arguments != null && model == null) {
            model = Extensions.getParcelableExtra(requireArguments(), "online_record", OnlineBookingResponse.Data::class.java)
        }
    }

    private fun load() {
        // Responses flagged isError go to onGlobalError and return before anything is rendered.
        showProgressBar()
        viewModel.executeQuery(
            viewModel.repository.apiLoadOnlineBookingStatus(),
            {
                if (it.isError) {
                    viewModel.onGlobalError(it.error)
                    return@executeQuery
                }
                hideProgressBar()
                hideErrorView()

                with(it.data) {
                    // The model is replaced even when data is null. The banner timer is reset to
                    // -1 and content is drawn only for non-null data.
                    model = this
                    if (this != null) {
                        RepositoryImpl.getInstance().setMenuBannersTimer(-1L)
                        setupContent(this)
                    }
                }
            },
            {
                viewModel.onGlobalError(it)
            }
        )
    }

    private fun setupContent(model: OnlineBookingResponse.Data) {
        binding?.clOnlineBooking?.visibility = View.VISIBLE
        binding?.linkOnlinePayReview?.text = link
        binding?.linkOnlinePayReview?.setTextColor(Beauty.getClr(R.color.blue))
        // The gradient runs from x 0 to the measured text width and from y 0 to the text size. For
        // a link 300px wide, it fades from blue at 0 to the gradient start colour at 300, and
        // CLAMP holds the end colours beyond that range.
        val width = binding?.linkOnlinePayReview?.paint?.measureText(link) ?: 0f
        val paint: Float? = binding?.linkOnlinePayReview?.textSize
        val shader: Shader = LinearGradient(
            0f,
            0f,
            width,
            paint ?: 0f,
            Beauty.getClr(R.color.blue),
            Beauty.getClr(R.color.color_garnetix_gradient_start),
            Shader.TileMode.CLAMP
        )

        binding?.linkOnlinePayReview?.paint?.shader = shader

        binding?.mainTitleStatus?.text = model.status?.name
        model.status?.color?.let { binding?.mainTitleStatus?.setTextColor(it) }

        // Attaching the adapter is repeated on every render. updateData then replaces its rows.
        binding?.rvOnlineItems?.adapter = adapter
        binding?.rvOnlineItems?.isNestedScrollingEnabled = false
        updateData()
        setupOnlineEntry(model)
    }

    /**
     * The order of the blocks matters because later ones override earlier ones. With isActivate
     * and isLink both true, the activate block hides the button and the when block shows it again.
     * With isActivate and isRejected both true, the description stays hidden but the button and
     * blocking info reappear.
     */
    private fun setupOnlineEntry(model: OnlineBookingResponse.Data) {
        //Логика видимости описания
        if (model.hasDestription()) {
            model.status?.color?.let { binding?.descriptionStatus?.setTextColor(it) }
            model.status?.descr?.let { binding?.descriptionStatus?.text = Html.fromHtml(it) }
            binding?.separatorView?.visibility = View.VISIBLE
            binding?.descriptionStatus?.visibility = View.VISIBLE
        } else {
            binding?.descriptionStatus?.visibility = View.GONE
            binding?.separatorView?.visibility = View.GONE
        }
        //Логика видимости при isActivate
        if (model.isActivate) {
            binding?.separatorView?.visibility = View.GONE
            binding?.descriptionStatus?.visibility = View.GONE
            binding?.textViewInfoBlocking?.visibility = View.GONE
            binding?.btnEnableOnlineBookingPay?.visibility = View.GONE
        }
        when {
            //Логика видимости, когда не отклонено, не заблокировано и не isLink
            !model.isRejected && !model.isDisabled && !model.isLink -> {
                binding?.btnEnableOnlineBookingPay?.visibility = View.GONE
                binding?.textViewInfoBlocking?.visibility = View.GONE
            }
            //Логика видимости при isLink
            model.isLink -> {
                binding?.btnEnableOnlineBookingPay?.visibility = View.VISIBLE
            }
            //Логика видимости при статусе отклонено или заблокирован
            else -> {
                binding?.btnEnableOnlineBookingPay?.visibility = View.VISIBLE
                binding?.textViewInfoBlocking?.visibility = View.VISIBLE
            }
        }
    }

    private fun sendForModerate() {
        // Failures here go through onError rather than onGlobalError. Success does not use the
        // response body and calls load to fetch the new status.
        viewModel.executeQuery(
            viewModel.repository.apiCheckOnlineBooking(),
            {
                if (it.isError) {
                    viewModel.onError(it.error)
                    return@executeQuery
                }
                load()
            },
            {
                viewModel.onError(it)
            }
        )
    }

    private fun updateData() {
        // The row order must match the positions handled in the adapter's click listener.
        val list = mutableListOf<ListOnlinePay>().apply {
            add(
                ListOnlinePay(
                    R.string.text_view_holder_direct_link,
                    R.string.text_view_holder_direct_link_description,
                    R.drawable.icon_online_pay_chain
                )
            )
            add(
                ListOnlinePay(
                    R.string.text_view_holder_garnetix,
                    R.string.text_view_holder_garnetix_description,
                    R.drawable.icon_online_pay_garnetix
                )
            )
            add(
                ListOnlinePay(
                    R.string.text_view_holder_social,
                    R.string.text_view_holder_social_description,
                    R.drawable.icon_online_pay_social
                )
            )
            add(
                ListOnlinePay(
                    R.string.text_view_holder_brand_app,
                    R.string.text_view_holder_brand_app_description,
                    R.drawable.icon_online_pay_brand_app
                )
            )
            add(
                ListOnlinePay(
                    R.string.text_view_holder_site,
                    R.string.text_view_holder_site_description,
                    R.drawable.icon_online_pay_site
                )
            )
            // For freelancers the list has five rows, so the map action cannot be reached.
            if (!project.isFreelancer)
                add(
                    ListOnlinePay(
                        R.string.text_view_holder_map,
                        R.string.text_view_holder_map_description,
                        R.drawable.icon_online_pay_map
                    )
                )
        }
        adapter.setItems(list)
    }

    fun openMapLink() {
        val url = Uri.Builder().apply {
            scheme("https")
            authority(Api.getDefault())
            appendPath("owner")
            appendPath("view")
            appendPath("propertiesOfOnlineRecord")
            appendPath("map")
            appendQueryParameter("company", project.id.toString())
            if (GlobalScope.isDarkAppThemeOn()) {
                appendQueryParameter("theme", "dark")
            } else {
                appendQueryParameter("theme", "light")
            }
            appendQueryParameter("mobile", "1")
        }.toString()

        context?.let { cx ->
            GoogleTabsUtils.openGoogleTabs(cx as Activity, url)
        }
    }

    private fun openWebFragment(url: String, title: String) {
        parent?.replaceFragment(
            WebFragment.newInstance(url, title)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 2134 triggers a status reload. All other results are ignored.
        if (requestCode == 2134) {
            load()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. Callbacks that arrive later find null
        // and skip their updates.
        binding = null
    }

    /**
     * Called through ErrorView.ErrorListener to retry the status request.
     */
    override fun onReloadView() {
        load()
    }
}
