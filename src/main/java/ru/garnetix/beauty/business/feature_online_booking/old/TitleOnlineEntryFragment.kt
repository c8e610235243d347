/*
 * Shows a screen listing five ways to connect online booking, each opening its own screen or link,
 * plus a button that starts a separate connection flow. The view binding is inflated in
 * onCreateView, wired to the adapter, layout manager and click handlers in onViewCreated, filled
 * with items in onStart and cleared in onDestroyView, so every use goes through nullable calls.
 * The item order built in updateData and the position switch in clickListener must be kept in
 * step.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.ListOnlinePay
import ru.garnetix.beauty.business.feature_online_booking.adapter.OnlineListAdapterNew
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentTitleOnlineEntryBinding

class TitleOnlineEntryFragment : BaseAppFragment() {

    /**
     * Exists only between onCreateView and onDestroyView; it is nulled there so the fragment does
     * not hold on to a destroyed view hierarchy.
     */
    private var binding: FragmentTitleOnlineEntryBinding? = null

    /**
     * Built once per fragment instance from Api.main and the path run through
     * Extensions.applyLinkParams; only the third list item uses it.
     */
    private val socialLink = Api.main + Extensions.applyLinkParams("owner/view/socialApp/")

    /**
     * Created lazily on first access and scoped to this fragment.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    // Positions follow the item order set in updateData()
    private val clickListener = object : SimpleItemClickListener {
        // Any position outside 0 to 4 is ignored; position 2 requires the fragment's context to be
        // a BaseActivity, since the cast throws otherwise.
        override fun onItemClick(view: View, position: Int) {

            when (position) {
                0 -> parent?.replaceFragment(BrandAppFragment())
                1 -> parent?.replaceFragment(AppOnlineEntryFragment())
                2 -> GoogleTabsUtils.openGoogleTabs(context as BaseActivity, socialLink)
                3 -> parent?.replaceFragment(SiteOnlineEntryFragment())
                4 -> parent?.replaceFragment(LinkOnlineEntryFragment())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentTitleOnlineEntryBinding.inflate(inflater, container, false)

        AnalyticsHelper.sendView("Подключите онлайн-запись", this)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.scrollViewOnlineEntry?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp).plus(
                App.getDimen(R.dimen.size_48dp)
            )
        )
        // The adapter starts empty and gets its items only when onStart calls updateData.
        binding?.listOnlinePays?.adapter = OnlineListAdapterNew(clickListener)
        binding?.btnEnableOnlineBooking?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp))
        binding?.listOnlinePays?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With nested scrolling off, the list moves together with the enclosing scroll view
        // instead of scrolling on its own.
        binding?.listOnlinePays?.isNestedScrollingEnabled = false
        // The analytics event is sent before navigation, so each tap is logged even if replacing
        // the fragment fails.
        binding?.btnEnableOnlineBooking?.setOnClickListener {
            AnalyticsHelper.sendEvent("connect_online_booking")
            parent?.replaceFragment(CheckOnlineEntryFragment())
        }

        setUpImage(binding?.imageOnlinePay, "create_online_entry")
    }

    /**
     * Does nothing when the view or the context is missing; Glide loads the image for the given
     * key asynchronously.
     */
    private fun setUpImage(imageView: ImageView?, name: String) {
        if (imageView != null) {
            context?.let {
                Glide.with(it)
                    .load(ImageResourceMapper.getImageFromKey(name))
                    .into(imageView)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is rebuilt each time the user comes back to this
        // screen.
        updateData()
    }

    /**
     * Index order is brand app 0, garnetix 1, social 2, site 3, direct link 4, which is the order
     * clickListener relies on; the safe cast skips the update when the binding is gone or the
     * adapter has another type.
     */
    private fun updateData() {
        (binding?.listOnlinePays?.adapter as? OnlineListAdapterNew)?.items = (
            listOf(
                ListOnlinePay(
                    R.string.text_view_holder_brand_app,
                    R.string.text_view_holder_brand_app_description,
                    R.drawable.icon_online_pay_brand_app
                ),
                ListOnlinePay(
                    R.string.text_view_holder_garnetix,
                    R.string.text_view_holder_garnetix_description,
                    R.drawable.icon_online_pay_garnetix
                ),
                ListOnlinePay(
                    R.string.text_view_holder_social,
                    R.string.text_view_holder_social_description,
                    R.drawable.icon_online_pay_social
                ),
                ListOnlinePay(
                    R.string.text_view_holder_site,
                    R.string.text_view_holder_site_description,
                    R.drawable.icon_online_pay_site
                ),
                ListOnlinePay(
                    R.string.text_view_holder_direct_link,
                    R.string.text_view_holder_direct_link_description,
                    R.drawable.icon_online_pay_chain
                )
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the drawer stays disabled and the title is set again after
        // returning from another screen.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.online_entry))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
