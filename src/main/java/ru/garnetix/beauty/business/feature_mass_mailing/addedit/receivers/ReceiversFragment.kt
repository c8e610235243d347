/*
 * Shows the receivers of one mailing in a paged, searchable list. The mailing id and edit flag
 * from newInstance reach the view model in onCreate, where the adapter and Paging are also built.
 * onViewCreated binds them to the RecyclerView. Paging asks for pages through onLoadMore, which
 * calls loadReceivers, and the view model's LiveData feed rows and search text back to the screen.
 * Typing goes to searchByReceiver, while the close icon and the IME search action clear everything
 * and reload through resetPaging.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingReceiversResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers.adapter.ReceiversAdapter
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.FragmentMailingReceiversBinding

class ReceiversFragment : BaseAppFragment(), ReceiversView {

    private var binding: FragmentMailingReceiversBinding? = null

    private var receiversAdapter: ReceiversAdapter? = null

    private val viewModelLazy = lazy { ViewModelProvider(this)[ReceiversViewModel::class.java] }
    override val viewModel: ReceiversViewModel by viewModelLazy
    private var paging: Paging? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMailingReceiversBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to id 0 and read-only mode.
        viewModel.mailingId = arguments?.getInt("mailing_id") ?: 0
        val canEdit = arguments?.getBoolean("edit") ?: false
        viewModel.canEdit = canEdit
        receiversAdapter = ReceiversAdapter(viewModel).apply {
            this.canEdit = canEdit
        }
        receiversAdapter?.binderHelper?.setOpenOnlyOne(true)
        // onLoadMore passes the limit and offset that Paging computes straight to the view model.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadReceivers(limit, offset)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Получатели", this)
        disableDrawer()
        (context as? BaseActivity?)?.setCurrentTitle(App.getStr(R.string.receivers))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvReceivers?.isNestedScrollingEnabled = true
        binding?.rvReceivers?.applyClipToPadding(
            horizontalMargin = App.getDimen(R.dimen.margin_16dp),
            additionalTopMargin = App.getDimen(R.dimen.margin_16dp),
            additionalBottomMargin = App.getDimen(R.dimen.margin_16dp)
        )
        binding?.rvReceivers?.adapter = receiversAdapter
        binding?.rvReceivers?.let {
            paging?.bindRecyclerView(it)
        }
        setListeners()
        viewModel.providerSearchString.observe(viewLifecycleOwner) {
            // setText fires the TextWatcher, which calls searchByReceiver again, so the text is
            // set only when it differs; a null value compares as the empty string.
            if (binding?.etSearchReceivers?.text.toString() != (it ?: "")) binding?.etSearchReceivers?.setText(it)
            // The close icon shows only while a search string is set.
            binding?.ivClose?.isVisible = it != null
        }

        viewModel.providerReceivers.observe(viewLifecycleOwner) { list ->
            binding?.rvReceivers?.let {
                // The list is hidden both for an empty list and for a null one.
                it.isVisible = list?.isNotEmpty() == true
            }
            binding?.rvReceivers?.let { recycler ->
                list?.let { (recycler.adapter as ReceiversAdapter).receivers = it }
            }
        }
    }

    private fun setListeners() {
        binding?.ivClose?.setOnClickListener {
            // Clearing the value also clears the field through the observer above, and the reload
            // then runs without a filter.
            viewModel.providerSearchString.value = null
            showProgressDialog()
            resetPaging()
        }

        binding?.etSearchReceivers?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // An emptied field becomes null, so deleting all text matches the no-search state
                // the close icon sets.
                viewModel.searchByReceiver(s.toString().ifEmpty { null })
            }
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        binding?.etSearchReceivers?.setOnEditorActionListener(OnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showProgressDialog()
                resetPaging()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the reload.
            false
        })
    }

    /** Implementation of [ReceiversView] **/

    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    override fun resetPaging() {
        // Both the adapter's list and the view model's list are emptied before paging restarts, so
        // the first new page does not append to old rows.
        receiversAdapter?.receivers?.clear()
        viewModel.receivers.clear()
        receiversAdapter?.notifyDataSetChanged()
        viewModel.providerReceiversData.postValue(MailingReceiversResponse.ReceiversData())
        viewModel.providerReceivers.postValue(arrayListOf())
        paging?.reset()
        paging?.load()
    }

    override fun removeByIndex(position: Int) {
        // Removing the row at position 0 reloads the whole list, while any other position only
        // animates the removal; both paths then send an empty "update_mailing" result through the
        // activity's fragment manager.
        if (position == 0) resetPaging() else receiversAdapter?.notifyItemRemoved(position)
        requireActivity().supportFragmentManager.setFragmentResult("update_mailing", Bundle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can die while the fragment lives on, so every binding access uses ?. and
        // callbacks that arrive late do nothing.
        binding = null
    }

    companion object {
        /**
         * The argument keys must match those read in onCreate.
         */
        fun newInstance(mailingId: Int, canEdit: Boolean): Fragment {
            val args = Bundle()
            args.putInt("mailing_id", mailingId)
            args.putBoolean("edit", canEdit)
            val fragment = ReceiversFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
