/*
 * Shows a screen with a swipeable pager of images, a page indicator and a label, plus buttons to
 * copy, share or open the project's booking link and to open a support chat. onCreate builds the
 * image list and gives its size to the indicator and its items to the pager adapter before any
 * view exists. onViewCreated then attaches both adapters to the inflated binding, builds the link
 * and wires the click listeners. Page changes move the indicator and swap the label text, waiting
 * for the next layout pass if the view is not laid out yet. The binding exists only between
 * onCreateView and onDestroyView, so every view access uses safe calls.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.databinding.FragmentDirectLinkBinding
import ru.garnetix.beauty.business.feature_chat.ChatWrapper

class LinkOnlineEntryFragment : BaseAppFragment(), View.OnClickListener,
    ViewPager.OnPageChangeListener {
    /**
     * Scoped to this fragment and created on first access; onClick passes it to
     * OpenSupportService.start.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * One instance for the fragment's whole life: onCreate sets its item count, and the page
     * callbacks set its selected position.
     */
    private val indicatorAdapter by lazy { IndicatorAdapter() }
    /**
     * Null until onViewCreated builds it from the project id; the copy and share actions read it,
     * and it carries no token, unlike the local link in goToExternalLink.
     */
    private var link: String? = null
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it is null whenever the fragment
     * has no view.
     */
    var binding: FragmentDirectLinkBinding? = null
    private var adapter: OnlineEntryFragmentAdapter? = null
    /**
     * Read once when the fragment instance is created; only the share text uses it, for the
     * project name.
     */
    private val project = RepositoryImpl.getInstance().checkedProject

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sent each time the view is created, so returning from the back stack sends it again.
        AnalyticsHelper.sendView("Онлайн-запись: Прямая ссылка", this)

        val ctl = FragmentDirectLinkBinding.inflate(inflater, container, false)
        binding = ctl
        return ctl.root;
    }


    /**
     * Runs before onCreateView, so the adapter and indicator count are ready by the time
     * onViewCreated attaches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val images = arrayListOf(
            ImageResourceMapper.getImageFromKey("direct_link_swipe_1"),
            ImageResourceMapper.getImageFromKey("direct_link_swipe_2"),
            ImageResourceMapper.getImageFromKey("direct_link_swipe_3")
        )
        // Three keys give a count of 3, so the indicator shows one dot-position per pager page.
        indicatorAdapter.setItemsCount(images.size)
        adapter = OnlineEntryFragmentAdapter().apply {
            items = images
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside run the receiver is the binding, which is why the bare write reference below
        // resolves to binding.write.
        binding?.run {
            binding?.linkPager?.setAdapter(adapter)

            binding?.linkPager?.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Updates right away only when the view has finished layout and no new
                        // layout is pending; otherwise the same update is deferred to the next
                        // layout change.
                        if (requireView().isLaidOut && !requireView().isLayoutRequested) {
                            indicatorAdapter.setSelectedPosition(position)
                            // Position 0 shows the social_networks text, 1 the messagers text, and
                            // any other position (2 with three images) the online_entry_form text.
                            when (position) {
                                0 -> binding?.label?.setText(
                                    Beauty.getStr(
                                        R.string.social_networks
                                    )
                                )
                                1 -> binding?.label?.setText(Beauty.getStr(R.string.messagers))
                                else -> binding?.label?.setText(
                                    Beauty.getStr(
                                        R.string.online_entry_form
                                    )
                                )
                            }
                        } else {
                            // The position is captured by the closure, and the listener removes
                            // itself on its first call, so each deferred selection is applied
                            // once.
                            requireView().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    v?.removeOnLayoutChangeListener(this)
                                    indicatorAdapter.setSelectedPosition(position)
                                    when (position) {
                                        0 -> binding?.label?.setText(
                                            Beauty.getStr(
                                                R.string.social_networks
                                            )
                                        )
                                        1 -> binding?.label?.setText(
                                            Beauty.getStr(
                                                R.string.messagers
                                            )
                                        )
                                        else -> binding?.label?.setText(
                                            Beauty.getStr(
                                                R.string.online_entry_form
                                            )
                                        )
                                    }
                                }
                            })
                        }
                    }

                })
            binding?.indicator?.setAdapter(indicatorAdapter)

            // Plain string concatenation: the project id is appended as text to the base returned
            // by Api.getMain().
            link = Api.getMain().plus(RepositoryImpl.getInstance().checkedProject.id)
            binding?.copyLink?.setOnClickListener(this@LinkOnlineEntryFragment)
            binding?.btnShare?.setOnClickListener(this@LinkOnlineEntryFragment)
            binding?.goToLink?.setOnClickListener(this@LinkOnlineEntryFragment)
            write.setOnClickListener(this@LinkOnlineEntryFragment)
        }
    }



    /**
     * Set on every resume, so the title and the disabled drawer are restored after coming back
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Beauty.getStr(R.string.link_online_entry))
        getContext().disableDrawer()
    }

    /**
     * The checks are separate ifs rather than else branches; each clicked view matches at most one
     * of them, and write is matched by id instead of by reference.
     */
    override fun onClick(view: View) {
        if (view == binding?.copyLink) {
            copyToClipBoard()
        }
        if (view == binding?.btnShare) {
            // The share text is formatted from the link built in onViewCreated and the project
            // name read at construction.
            val shareText = Beauty.getStr(
                R.string.text_share_link, link,
                project.projectName
            )
            Beauty.shareUserAction(shareText, getContext())
        }
        if (view == binding?.goToLink) {
            goToExternalLink()
        }

        if (view.id == R.id.write) {
            // Only a success callback is shown: it replaces the current screen with the chat,
            // passing the dialog, its users and its messages through parent.
            OpenSupportService.start(
                viewModel, object :
                    OpenSupportService.SupportChatListener {
                    override fun onSuccess(
                        chat: Dialog?,
                        usersList: ArrayList<ChatUser>, messages: ArrayList<Message>
                    ) {
                        parent?.replaceFragment(
                            ChatWrapper.newInstance(
                                chat,
                                usersList, messages
                            )
                        )
                    }
                })
        }
    }


    /**
     * Copies the token-free link set in onViewCreated and then confirms with a toast.
     */
    private fun copyToClipBoard() {
        val clipboard =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard!!.setText(link)
        Beauty.showToast(Beauty.getStr(R.string.copy_link_message))
    }

    /**
     * Builds its own link rather than using the field: same base and project id, plus a token
     * query taken from Preferences at click time.
     */
    private fun goToExternalLink() {
        val link =
            Api.getMain().plus(RepositoryImpl.getInstance().checkedProject.id)
                .plus("?token=" + Preferences.getInstance().token)
        openWebFragment(
            link,
            Beauty.getStr(R.string.link_online_entry)
        )
    }


    /**
     * Opens the url in a WebFragment titled as given, replacing the current fragment through the
     * host activity.
     */
    private fun openWebFragment(url: String, title: String) {
        getContext().replaceFragment(
            WebFragment.newInstance(
                url,
                title
            )
       )
    }


    /**
     * Same mapping as the ViewPager2 callback: index 0, index 1, and everything else get the three
     * label texts.
     */
    override fun onPageSelected(position: Int) {
        indicatorAdapter.setSelectedPosition(position)
        when (position) {
            0 -> binding?.label?.setText(Beauty.getStr(R.string.social_networks))
            1 -> binding?.label?.setText(Beauty.getStr(R.string.messagers))
            else -> binding?.label?.setText(Beauty.getStr(R.string.online_entry_form))
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Detaches both adapters from the views before dropping the binding; the adapters stay in
     * fields and are reattached by the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.linkPager?.setAdapter(null)
        binding?.indicator?.setAdapter(null)
        binding = null
    }

    /**
     * Casts the host to BeautyActivity; if the fragment is detached, activity is null and the cast
     * throws, and a different host type throws ClassCastException.
     */
    override fun getContext(): BeautyActivity {
        return activity as BeautyActivity
    }
}
