/*
 * Shows a paged, searchable list of mass mailings and passes user actions to MassMailingViewModel,
 * which answers through the MassMailingView methods here to navigate, open links, confirm removals
 * and reset paging. Data comes from the view model's LiveData and from the combined providerAll
 * flow, and feeds both the adapter and the visibility rules for the add button, promo block,
 * empty-search message and list layout. A Paging object owned by the fragment asks the view model
 * for each page by limit and offset. Filter, list-update and removal results from other screens
 * arrive through activity-level fragment result listeners registered in onCreate.
 */
package ru.garnetix.beauty.business.feature_mass_mailing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.MassMailingListResponse
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing
import ru.garnetix.beauty.business.common.entity.massmailing.MailingData
import ru.garnetix.beauty.business.common.entity.massmailing.MailingListFilter
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.AddEditMailingFragment
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.FragmentMassMailingBinding

class MassMailingFragment : BaseAppFragment(), MassMailingView,
    View.OnClickListener, Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Scoped to this fragment and created lazily; the first access happens in onCreate, when the
     * adapter is built.
     */
    override val viewModel: MassMailingViewModel by lazy {
        ViewModelProvider(this).get(MassMailingViewModel::class.java)
    }

    /**
     * Set to null in onDestroyView so the fragment drops its destroyed views, which is why every
     * access uses safe calls.
     */
    var binding: FragmentMassMailingBinding? = null

    private var paging: Paging? = null
    private var massMailingAdapter: MassMailingAdapter? = null
    /**
     * Pending delayed reload from the search action; it is cancelled before a new one starts, so
     * only the last search action within 200 ms reloads the list.
     */
    private var filterThrottle: Job? = null

    companion object {

        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = MassMailingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMassMailingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapter and paging live from onCreate rather than per view, so they outlast a view
        // recreation and are reattached to each new RecyclerView in onViewCreated.
        massMailingAdapter = MassMailingAdapter(viewModel)
        massMailingAdapter?.binderHelper?.setOpenOnlyOne(true)

        paging = object : Paging() {
            // Page requests go straight to the view model; the loaded size reaches paging through
            // updatePaging.
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadMailings(limit, offset)
            }
        }
        setResultListeners()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Рассылки", this)
        disableDrawer()

        val text = App.getStr(R.string.mass_mailings)
        (context as? BaseActivity)?.setCurrentTitle(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvMailings?.adapter = massMailingAdapter
        binding?.rvMailings?.let { paging?.bindRecyclerView(it) }

        setListeners()
        // The text comparison keeps setText from firing afterTextChanged, and so searchByResource,
        // again with the same value; the clear icon shows only for a non-empty search string.
        viewModel.providerSearchString.observe(viewLifecycleOwner){
            if (binding?.etSearchMailings?.text?.toString() != it){
                binding?.etSearchMailings?.setText(it)
            }
            binding?.ivClose?.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.providerMailings.observe(viewLifecycleOwner){
            // The cast relies on the adapter set above being a MassMailingAdapter; an empty list
            // hides the RecyclerView.
            binding?.rvMailings?.let { rv -> it?.let { (rv.adapter as MassMailingAdapter).setAll(it) } }
            binding?.rvMailings?.visibility = if(it.size == 0) View.GONE else View.VISIBLE

        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The combined value is read by position as filter, mailings, search text, response
            // data and a flag, so a change in order or types upstream makes these casts throw.
            viewModel.providerAll.collectLatest {
                val provider = it[0] as MailingListFilter
                val mailings = it[1] as ArrayList<Mailing>
                val resource = it[2] as String?
                val massMailingData = it[3] as MassMailingListResponse.Data
                val showRaselki = it[4] as Boolean

                // Example: an empty list with null search text hides the add button, while search
                // text "abc" with no results keeps it visible.
                binding?.fabAddMailing?.visibility =  if (mailings.size == 0 && resource.isNullOrEmpty())  View.GONE else View.VISIBLE
                // The promo appears only when nothing is filtered, searched or loaded and no
                // further page is expected.
                binding?.massMailingPromo?.root?.visibility = if (provider.isEmpty() && mailings.size == 0 && resource.isNullOrEmpty() && !massMailingData.more) View.VISIBLE else View.GONE
                // Shown only for an empty final result while a search text or a non-empty filter
                // is applied.
                binding?.nothingFound?.visibility = if (mailings.size == 0 && !massMailingData.more && (!resource.isNullOrEmpty() || !provider.isEmpty())) View.VISIBLE else View.GONE
                binding?.layoutClients?.visibility = if (!showRaselki) View.GONE else View.VISIBLE

            }
        }
    }

    private fun setListeners() {
        binding?.fabAddMailing?.setOnClickListener(this)
        binding?.rvMailings?.let { it.applyClipToPadding() }
        binding?.massMailingPromo?.btnCreate?.setOnClickListener(this)
        binding?.massMailingPromo?.tvMore?.setOnClickListener(this)

        binding?.ivClose?.setOnClickListener(this)
        binding?.etSearchMailings?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                //ignore
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                //ignore
            }

            // An empty field is sent as null; typing only updates the search string, and the list
            // reloads on the search action or on clear.
            override fun afterTextChanged(editable: Editable?) {
                val currentText = editable.toString()
                viewModel.searchByResource(if (currentText.isNullOrEmpty()) null else currentText)
            }
        })
        // On the IME search action it waits 200 ms, shows progress and reloads from the first
        // page; returning false leaves the action unconsumed.
        binding?.etSearchMailings?.setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH){
                filterThrottle?.cancel()
                filterThrottle = viewModel.viewModelScope.launch {
                    delay(200)
                    showProgressDialog()
                    resetPaging()
                }
            }
            return@OnEditorActionListener false
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The add button and the promo's create button trigger the same action.
            R.id.fab_add_mailing, R.id.btnCreate -> viewModel.onCreateMailingClicked()
            R.id.tvMore -> viewModel.onInfoClicked()
            R.id.ivClose -> viewModel.onClearSearchClicked()
        }
    }

    override fun createMailing() {
        parent?.replaceFragment(AddEditMailingFragment.newInstance())
    }

    override fun openInfoMailing(link: String) {
        (context as BaseActivity?)?.let { GoogleTabsUtils.openGoogleTabs(it, link) }
    }

    override fun updatePaging(size: Int) {
        paging?.updateState(size)

    }
    /**
     * Resetting data to an empty list with more set to true keeps both the promo and the
     * nothing-found message hidden while the first page loads, since both need more to be false.
     * The adapter, the view model's cached list and the posted list are cleared before paging
     * restarts, so old rows don't mix with the new first page.
     */
    override fun resetPaging() {
        massMailingAdapter?.clear()
        viewModel.providerMassMailingData.value = MassMailingListResponse.Data(ArrayList<MailingData>(), true)
        viewModel.mailings.clear()
        viewModel.providerMailings.postValue(ArrayList())
        paging?.reset()
        paging?.load()
    }


    private fun setResultListeners() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results from sibling screens reach it; a missing filter is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("filter", this) { requestKey: String?, bundle: Bundle? ->
            val filter = bundle?.getParcelable<MailingListFilter>("filter")
            filter?.let { viewModel.updateFilter(it) }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("update_list", this) { requestKey: String?, bundle: Bundle? ->
            resetPaging()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("remove_mailing", this) { requestKey: String?, bundle: Bundle ->
            val mailingId = bundle.getInt("mailing_id")
            viewModel.removeMailing(mailingId)
        }
    }

    /**
     * Removal runs only from the positive button; the dialog is shown on the child fragment
     * manager.
     */
    override fun openRemoveMailingConfirm(mailingId: Int) {
        TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.sure_delete_mass_mailing))
            .negativeText(App.getStr(R.string.cancel))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction {
                viewModel.removeMailing(mailingId)
            }
            .build().apply { show(childFragmentManager) }
    }

    /**
     * Every item is reported as handled, including ones other than info.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.info -> {
                viewModel.onInfoClicked()
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.mass_mailing_menu, menu)
    }



    override fun clearSearch() {
        // Shows progress, then reloads from the first page like the search action.
        showProgressDialog()
        resetPaging()
    }

    override fun onReloadView() {
        // Retries loading at the current paging position without clearing the list.
        paging?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun openMailing(mailingId: Int) {
        // Passing the mailing id opens the editor on an existing mailing, unlike createMailing.
        parent?.replaceFragment(AddEditMailingFragment.newInstance(mailingId))
    }
}
