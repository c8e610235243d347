/*
 * Shows the direct online-booking link screen: a three-page image pager with a dot indicator and
 * caption, plus buttons to copy, share or open the project's booking link and to start a support
 * chat. The images and both adapters are built once in onCreate, so they outlive the view;
 * onViewCreated attaches them, builds the link from the checked project's id and routes all four
 * buttons to onClick. Page changes set the indicator position and the caption text. onDestroyView
 * detaches the adapters and drops the binding, so binding is null outside the view lifecycle and
 * every access to it goes through safe calls.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.OnlineEntryFragmentAdapter
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentDirectLinkBinding

class LinkOnlineEntryFragment : BaseAppFragment(),
    View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentDirectLinkBinding? = null

    /**
     * Assigned in onViewCreated; copy and share read it, so they depend on the view having been
     * created first.
     */
    private lateinit var link: String


    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private val indicatorAdapter: IndicatorAdapter by lazy {
        IndicatorAdapter()
    }

    private var adapter: OnlineEntryFragmentAdapter? = null

    /**
     * Read once when the fragment is constructed and used only for the project name in the share
     * text, while the link's id is read again from the repository in onViewCreated.
     */
    private val project: Project = Repository.getInstance().checkedProject

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView(
            "Онлайн-запись: Прямая ссылка",
            this
        )
        binding = FragmentDirectLinkBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val images = arrayListOf(
            ImageResourceMapper.getImageFromKey("direct_link_swipe_1"),
            ImageResourceMapper.getImageFromKey("direct_link_swipe_2"),
            ImageResourceMapper.getImageFromKey("direct_link_swipe_3")
        )

        // Keeps the number of indicator dots equal to the number of pager pages, three here.
        indicatorAdapter.itemsCount = images.size

        adapter = OnlineEntryFragmentAdapter().apply {
            // getImageFromKey can give null, so orEmpty swaps a missing image for an empty string
            // and the adapter still gets exactly three items.
            items = images.mapTo(arrayListOf()) { it.orEmpty() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.nsvLink?.applyClipToPadding()

        binding?.linkPager?.adapter = adapter

        // The pager is a ViewPager2, so page changes reach this callback rather than the ViewPager
        // listener methods further down.
        binding?.linkPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Update the indicator and label only once the view has been laid out
                requireView().doOnLayout {
                    indicatorAdapter.selectedPosition = position

                    // Position 0 shows the social networks caption, 1 the messengers caption, and
                    // 2 or any later page the online entry form caption.
                    when (position) {
                        0 -> {
                            binding?.label?.text = App.getStr(R.string.social_networks)
                        }
                        1 -> {
                            binding?.label?.text = App.getStr(R.string.messagers)
                        }
                        else -> {
                            binding?.label?.text = App.getStr(R.string.online_entry_form)
                        }
                    }
                }
            }

        })


        binding?.indicator?.adapter = indicatorAdapter

        val projectId = Repository.getInstance().checkedProject.id
        // For a project id of 42 the link is Api.main followed by "42", with no separator added.
        link = Api.main + projectId
        binding?.copyLink?.setOnClickListener(this)
        binding?.btnShare?.setOnClickListener(this)
        binding?.goToLink?.setOnClickListener(this)
        binding?.write?.setOnClickListener(this)
    }


    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.link_online_entry))
        // When context is null the nullable cast yields null and disableDrawer is not called.
        if (context == null || context is DrawerImpl)
            (context as DrawerImpl?)?.disableDrawer()
    }

    override fun onClick(view: View) {

        // Buttons are matched by identity against the bound views, so a view from an older binding
        // matches none of them.
        if (view === binding?.copyLink)
            copyToClipBoard()

        if (view === binding?.btnShare)
            App.shareUserAction(App.getStr(R.string.text_share_link, link, project.projectName), context)
        if (view === binding?.goToLink)
            goToExternalLink()
        // This button is matched by its id instead of by identity.
        if (view.id == R.id.write) {
            OpenSupportService.start(viewModel,object : OpenSupportService.SupportChatListener {
                override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
                    (context as OpenAppointmentImpl?)?.run {
                        val bundle = Bundle().apply {
                            // A null chat is passed on with dialog id 0 and a null dialog
                            // parcelable.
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
    }

    private fun copyToClipBoard() {
        val clipboard =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Setting text replaces whatever the clipboard held before.
        clipboard.text = link
        App.showToast(App.getStr(R.string.copy_link_message))
    }

    private fun goToExternalLink() {
        val projectId = Repository.getInstance().checkedProject.id
        val token = Preferences.getInstance().token
        // Unlike the copied and shared link, this URL carries the stored token as a query
        // parameter, giving Api.main + "42?token=" + token for project 42.
        val url = Api.main + projectId + "?token=" + token

        openWebFragment(url, App.getStr(R.string.link_online_entry))
    }

    private fun openWebFragment(url: String, title: String) {
        context?.replaceFragment(
            WebFragment.newInstance(
                url, title
            )
        )
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Uses the same position-to-caption mapping as the ViewPager2 callback in onViewCreated, but
     * updates at once without waiting for layout.
     */
    override fun onPageSelected(position: Int) {
        indicatorAdapter.selectedPosition = position

        when (position) {
            0 -> {
                binding?.label?.text = App.getStr(R.string.social_networks)
            }
            1 -> {
                binding?.label?.text = App.getStr(R.string.messagers)
            }
            else -> {
                binding?.label?.text = App.getStr(R.string.online_entry_form)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters belong to the fragment and outlive the view, so they are detached from the
        // pager and indicator before the binding is dropped.
        binding?.linkPager?.adapter = null
        binding?.indicator?.adapter = null
        binding = null
    }

}
