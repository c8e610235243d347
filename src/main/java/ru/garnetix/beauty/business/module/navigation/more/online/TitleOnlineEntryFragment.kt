/*
 * Shows a screen that lists five ways to set up online booking. Four of the rows open another
 * in-app screen, and one opens a web link in a browser tab. The binding is created in
 * onCreateView, the adapter and button are wired in onViewCreated, and the rows are filled in
 * onStart through updateData. onItemClick picks a destination only from the row position, so the
 * list order in updateData and the branches of the when must stay in step. The binding is cleared
 * in onDestroyView, so every access to it uses a null-safe call.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.databinding.FragmentTitleOnlineEntryBinding
import ru.garnetix.beauty.business.legacy.adapter.online.ListOnlinePay
import ru.garnetix.beauty.business.legacy.adapter.online.OnlineListAdapterNew

class TitleOnlineEntryFragment : BaseAppFragment() {
    /**
     * Set in onCreateView and reset to null in onDestroyView, so it is non-null only while the
     * view exists.
     */
    private var binding: FragmentTitleOnlineEntryBinding?=null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding= FragmentTitleOnlineEntryBinding.inflate(inflater,container,false)

        AnalyticsHelper.sendView("Подключите онлайн-запись",this)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached here, before onStart runs; updateData finds it through a
        // safe cast and does nothing if it is missing.
        binding?.listOnlinePays?.adapter=OnlineListAdapterNew(clickListener)
        binding?.listOnlinePays?.layoutManager=LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        binding?.listOnlinePays?.isNestedScrollingEnabled=false

        binding?.btnEnableOnlineBooking?.setOnClickListener {
            parent?.replaceFragment(CheckOnlineEntryFragment())
        }

        // The key is resolved to an image through ImageResourceMapper and loaded with Glide.
        setUpImage(binding?.imageOnlinePay,"create_online_entry")
    }

    private fun setUpImage(imageView:ImageView?,name:String){
        // Returns without loading when the view or the context is absent, for example once the
        // fragment is detached.
        if (imageView==null) return
        context?.run {
            Glide.with(this)
                .load(ImageResourceMapper.getImageFromKey(name))
                .into(imageView)
        }
    }

    override fun onStart() {
        super.onStart()
        // Refills the list each time the fragment starts, replacing the rows with the same five
        // items.
        updateData()
    }


    /**
     * Built once when the fragment is constructed. The call binds tighter than the plus, so
     * applyLinkParams applies only to the path literal before it is appended to Api.main.
     */
    private val socialLink=Api.main+"owner/view/socialApp/".applyLinkParams()

    // positions follow the item order set in updateData()
    private val clickListener:SimpleItemClickListener=object :SimpleItemClickListener(){
        // Position 2 leaves the app's fragment navigation and opens a tab. Positions outside 0 to
        // 4 fall through the when with no effect.
        override fun onItemClick(view: View, position: Int) {
            when(position){
                0->{
                    parent?.replaceFragment(BrandAppFragment())
                }
                1->{
                    parent?.replaceFragment(AppOnlineEntryFragment())
                }
                2->{
                   GoogleTabsUtils.openGoogleTabs(context as BaseActivity, socialLink)
                }
                3->{
                    parent?.replaceFragment(SiteOnlineEntryFragment())
                }
                4->{
                    parent?.replaceFragment(LinkOnlineEntryFragment())
                }
            }
        }
    }


    private fun updateData(){
        (binding?.listOnlinePays?.adapter as? OnlineListAdapterNew)?.run {
            // The list index is the click position: index 0 is the brand app, which maps to
            // BrandAppFragment, and index 4 is the direct link, which maps to
            // LinkOnlineEntryFragment.
            setItems(
                listOf(
                    ListOnlinePay(title = R.string.text_view_holder_brand_app, subtitle = R.string.text_view_holder_brand_app_description,drawable = R.drawable.icon_online_pay_brand_app),
                    ListOnlinePay(title = R.string.text_view_holder_garnetix, subtitle = R.string.text_view_holder_garnetix_description,drawable = R.drawable.icon_online_pay_garnetix),
                    ListOnlinePay(title = R.string.text_view_holder_social, subtitle = R.string.text_view_holder_social_description,drawable = R.drawable.icon_online_pay_social),
                    ListOnlinePay(title = R.string.text_view_holder_site, subtitle = R.string.text_view_holder_site_description,drawable =  R.drawable.icon_online_pay_site),
                    ListOnlinePay(title = R.string.text_view_holder_direct_link, subtitle = R.string.text_view_holder_direct_link_description,drawable = R.drawable.icon_online_pay_chain),
                )
            )
        }
    }




    override fun onResume() {
        super.onResume()
        // The drawer is disabled and the title is set on every resume, so both are restored after
        // returning from the screens opened from this list.
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.online_entry))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held by a fragment
        // that may outlive it.
        binding = null
    }
}
