/*
 * Edits a review filter. It receives the starting filter under the "filter" argument and passes it
 * to the view model. The view model's providerReviewFilter LiveData is rendered into the reply
 * text, the client text and the public switch. Taps, spinner choices and the toolbar "ready" item
 * are forwarded to the view model. The view model calls back showSpinner, selectClient or
 * sendResult. The chosen client comes back as the activity-level fragment result "client", and the
 * finished filter is returned as result "filter" before the screen pops itself off the back stack.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.ReviewFilter
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentFilterReviewsBinding
import ru.garnetix.beauty.business.feature_bonuses.filter.ClientBonusFragment

class FilterReviewsFragment : BaseAppFragment(), FilterReviewsView, Toolbar.OnMenuItemClickListener {

    private val viewModelDelegate by lazy {
        ViewModelProvider(this)[FilterReviewsViewModel::class.java]
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the destroyed view is not kept, which is
     * why every access uses ?.
     */
    private var binding: FragmentFilterReviewsBinding? = null

    override fun getViewModel() = viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the ready item never appears.
        setHasOptionsMenu(true)
        arguments?.let {
            // The argument key must match the bundle key used by whoever builds this fragment's
            // arguments.
            viewModelDelegate.setReviewFilter(Extensions.getParcelableExtra(it, "filter", ReviewFilter::class.java))
        }
        // Registered in onCreate on the activity's fragment manager with this fragment as
        // lifecycle owner. A client picked while this screen is in the back stack is therefore
        // delivered once it is started again.
        setResultListeners()
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "client",
            this
        ) { _, bundle ->
            val id = bundle.getLong("client_id")
            val name = bundle.getString("name")
            viewModelDelegate.updateClient(id, name ?: "")
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen view on every resume, not only on first display.
        AnalyticsHelper.sendView("Фильтр отзывы", this)
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.filter))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterReviewsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Only forwards the tap. The switch's checked state is then set from the filter by the
            // observer below.
            swPublic.setOnClickListener {
                viewModelDelegate.onPublicFilterClicked()
            }

            clResponds.setOnClickListener {
                viewModelDelegate.onReplyTypeFilterClicked()
            }

            clClient.setOnClickListener {
                viewModelDelegate.onClientFilterClicked()
            }

            tvReset.setOnClickListener {
                viewModelDelegate.onResetClicked()
            }
        }

        setUpSpinnerReplies()

        // Two observers watch the same LiveData, so each emitted filter updates both the reply row
        // and the client row.
        viewModelDelegate.providerReviewFilter.observe(viewLifecycleOwner) {
            binding?.apply {
                tvRespondsValue.text = Beauty.getStr(it.replyUI)
                // A replyId of 0 uses the default text color, and any other value is highlighted
                // blue.
                tvRespondsValue.setTextColor(if (it.replyId == 0) Beauty.getClr(R.color.color_text) else Beauty.getClr(
                    R.color.blue))
            }
        }

        viewModelDelegate.providerReviewFilter.observe(viewLifecycleOwner) { filter ->
            binding?.apply {
                tvClientValue.text = filter.clientFilter.name
                // A client id of 0L keeps the default color, and any chosen client shows blue.
                tvClientValue.setTextColor(if (filter.clientFilter.id == 0L) Beauty.getClr(R.color.color_text) else Beauty.getClr(
                    R.color.blue))
                swPublic.isChecked = filter.isPublic
            }
        }
    }

    private fun setUpSpinnerReplies() {
        binding?.psReplies?.apply {
            setSpinnerAdapter(
                ChannelSpinnerAdapter(
                    binding?.psReplies,
                    simpleItemClickListener = { _, _, selectedInd, _ -> viewModelDelegate.changeReply(selectedInd) }
                )
            )

            setItems(
                listOf(
                    Beauty.getStr(R.string.all),
                    Beauty.getStr(R.string.only_with_answer),
                    Beauty.getStr(R.string.no_response)
                )
            )
            setIsFocusable(true)
            // Touching outside the popup closes it without changing the selection.
            setOnSpinnerOutsideTouchListener { _, _ -> binding?.psReplies?.dismiss() }
            setLifecycleOwner(this@FilterReviewsFragment)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.ready_menu, menu)
        // Menu clicks arrive through the toolbar listener, so onMenuItemClick handles them.
        context?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.let {
            if (it.itemId == R.id.ready) {
                viewModelDelegate.onReadyClicked()
            }
        }

        // Returns true for every item, so taps on other items are also reported as handled.
        return true
    }


    override fun sendResult(reviewFilter: ReviewFilter) {
        val requestKey = "filter"

        // The caller must listen on the activity's fragment manager for key "filter" and read the
        // parcelable stored under "filter".
        requireActivity().supportFragmentManager
            .setFragmentResult(requestKey, bundleOf("filter" to reviewFilter))
        parent?.popBackStack()
    }

    override fun showSpinner() {
        binding?.psReplies?.show()
    }

    override fun selectClient() {
        // The picked client returns through the "client" result listener registered in onCreate.
        parent?.replaceFragment(ClientBonusFragment.newInstance())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            val fragment = FilterReviewsFragment()
            // When args is null the fragment gets no arguments, so onCreate skips setReviewFilter.
            args?.also {
                fragment.arguments = it
            } ?: Bundle()

            return fragment
        }
    }
}
