package ru.garnetix.beauty.business.feature_clients.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.client.ClientStatistic
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.referral.ReferralFilter
import ru.garnetix.beauty.business.feature_bonuses.BonusAccrualFragment
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_clients.ContactsFragment
import ru.garnetix.beauty.business.feature_clients.R
import ru.garnetix.beauty.business.feature_clients.databinding.FragmentClientsMvvmBinding
import ru.garnetix.beauty.business.feature_clients.filter.ClientFilterFragment
import ru.garnetix.beauty.business.feature_clients.groups.GroupsFragment
import ru.garnetix.beauty.business.feature_mass_mailing.container.MassMailingContainer
import ru.garnetix.beauty.business.feature_retention.main.RetentionFragment

/**
 * Client list. With "select_client", or as a step of the create-entry wrapper, a row click picks
 * the client and hands it back; with a group id it adds the checked clients to that group.
 */
class ClientsFragment : BaseAppFragment(), ClientsView {

    var binding: FragmentClientsMvvmBinding? = null
    override val viewModel: ClientsViewModel by lazy { ViewModelProvider(this)[ClientsViewModel::class.java] }

    private lateinit var adapter: ClientAdapter
    private lateinit var gridAdapter: ClientGridAdapter
    private lateinit var paging: Paging
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ClientAdapter(viewModel)
        gridAdapter = ClientGridAdapter(viewModel)
        // Created once per fragment, so paging state outlives view recreation.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadClients(limit, offset)
            }
        }

        val group = arguments?.getParcelable<Group>(GROUP)
        val referralFilter = arguments?.getParcelable<ReferralFilter>(REFERRAL_FILTER)
        viewModel.chooseClient = arguments?.getBoolean(SELECT_CLIENT) == true ||
                arguments?.getBoolean(CHOOSE_CLIENT) == true
        viewModel.group = group
        viewModel.groupId =
            if (arguments?.containsKey(GROUP_ID) == true) requireArguments().getInt(GROUP_ID) else group?.id ?: 0
        viewModel.referralFilter = referralFilter
        // The "filter" argument is used once, so a filter changed later is not overwritten.
        arguments?.getParcelable<ClientsFilter>(FILTER)?.let {
            viewModel.filter = it
            viewModel.providerFilter.value = it
            arguments?.remove(FILTER)
        }
        viewModel.providerGroup.value = group
        // The collapsing block combines all four sources, so the referral filter is set even when
        // it is null.
        @Suppress("UNCHECKED_CAST")
        val providerReferralFilter = viewModel.providerReferralFilter as MutableLiveData<ReferralFilter?>
        providerReferralFilter.value = referralFilter
        adapter.chooseMode = arguments?.getBoolean(CHOOSE_CLIENT) == true
        viewModel.providerChooseMode.value = adapter.chooseMode
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentClientsMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        if (arguments?.getBoolean(DRAWER_STATE, true) != false && !viewModel.chooseClient &&
            viewModel.group == null
        ) enableDrawer()
        context?.setCurrentTitle(viewModel.getTitle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.showPopup = context is DrawerImpl && !viewModel.chooseClient

        binding?.rvClients?.layoutManager = LinearLayoutManager(context)
        binding?.rvClients?.adapter = adapter
        // Binding loads the first page unless the paging has loaded or is loading one (a filter
        // applied while this view was away has started it).
        binding?.rvClients?.let { paging.bindRecyclerView(it) }
        binding?.rvStatistic?.adapter = gridAdapter

        binding?.refreshLayout?.setOnRefreshListener { viewModel.onReload() }
        binding?.btnAddClient?.setOnClickListener { viewModel.onAddButtonClicked() }
        binding?.hintButton?.setOnClickListener { viewModel.onAddClientClicked() }
        binding?.btnGroups?.setOnClickListener { viewModel.onGroupsClicked() }
        binding?.btnRetention?.setOnClickListener { viewModel.onRetentionClicked() }
        binding?.btnMassMailings?.setOnClickListener { viewModel.onMassMailingsClicked() }
        binding?.editFilter?.setOnClickListener { viewModel.onFilterClicked() }
        binding?.cancelFilter?.setOnClickListener { viewModel.onFilterCancel() }
        binding?.btnAddAllClients?.setOnClickListener { viewModel.onAddAllClicked() }
        binding?.btnAddChosenClients?.setOnClickListener { viewModel.onAddChosenClicked() }
        binding?.btnAddToGroups?.setOnClickListener { viewModel.onAddToGroupsClicked() }
        binding?.btnDeleteFromGroups?.setOnClickListener { viewModel.onDeleteFromGroupsClicked() }
        binding?.btnRestoreChosenClients?.setOnClickListener { viewModel.onRestoreFromGroupsClicked() }
        binding?.btnBonuses?.setOnClickListener { viewModel.onBonusesSelectedClicked() }
        binding?.btnBonusesAll?.setOnClickListener { viewModel.onBonusesAllClicked() }
        binding?.btnClearSelection?.setOnClickListener { adapter.clearSelection() }
        binding?.btnMenu?.setOnClickListener {
            viewModel.providerShowMenu.value = viewModel.providerShowMenu.value != true
        }

        viewModel.providerClients.observe(viewLifecycleOwner, FunctionObserver<List<Client>> { clients ->
            adapter.setAll(ArrayList(clients.orEmpty()))
            val empty = clients.isNullOrEmpty() && paging.loadFinished
            binding?.noClients?.isGone = !empty
            binding?.rvClients?.isGone = empty
        })
        viewModel.providerStats.observe(viewLifecycleOwner, FunctionObserver<ClientStatistic?> { stats ->
            binding?.rvStatistic?.isGone = stats == null
            stats?.let { gridAdapter.setData(it) }
        })
        viewModel.providerFilter.observe(viewLifecycleOwner, FunctionObserver<ClientsFilter> { filter ->
            binding?.filterArea?.isGone = filter?.isEnabled != true
        })
        viewModel.providerSelectedClients.observe(viewLifecycleOwner, FunctionObserver<List<Long>> { selected ->
            binding?.tvCountSelected?.text = (selected?.size ?: 0).toString()
            viewModel.setVisibilityRestoreBtn()
        })
        viewModel.isVisibilityRestoreBtn.observe(viewLifecycleOwner, FunctionObserver<Boolean> { visible ->
            binding?.btnRestoreChosenClients?.isGone = visible != true
        })
        viewModel.providerShowMenu.observe(viewLifecycleOwner, FunctionObserver<Boolean> { show ->
            binding?.llCollapsible?.isGone = show != true
        })
        viewModel.providerChooseMode.observe(viewLifecycleOwner, FunctionObserver<Boolean> { mode ->
            binding?.btnMenu?.isGone = mode != true || (viewModel.groupId != 0 && viewModel.chooseClient)
            // In group-add mode the add buttons replace the actions menu.
            binding?.btnAddAllClients?.isGone = viewModel.groupId == 0 || !viewModel.chooseClient
            binding?.btnAddChosenClients?.isGone = viewModel.groupId == 0 || !viewModel.chooseClient
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerLLInCollapsingVisibility.collect(ClientsFilterCollector(this@ClientsFragment))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.clients_menu, menu)
        for (i in 0 until menu.size()) menu.getItem(i).isVisible = false
        menu.findItem(R.id.search)?.isVisible = true
        menu.findItem(R.id.filter)?.isVisible = !viewModel.chooseClient
        menu.findItem(R.id.check_all)?.isVisible = !viewModel.chooseClient
        menu.findItem(R.id.filter)?.setOnMenuItemClickListener {
            viewModel.onFilterClicked()
            true
        }
        menu.findItem(R.id.check_all)?.setOnMenuItemClickListener {
            viewModel.onCheckMenuClicked()
            true
        }
        val searchView = menu.findItem(R.id.search)?.actionView as? SearchView
        if (viewModel.searchQuery.isNotEmpty()) {
            menu.findItem(R.id.search)?.expandActionView()
            searchView?.setQuery(viewModel.searchQuery, false)
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Cancelling the pending job drops a query that was typed over within the delay.
                searchJob?.cancel()
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    applySearchQueryAfterDelay(newText.orEmpty())
                }
                return true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            CLIENT_CODE -> data?.let {
                viewModel.onAddClientReceived(it)
                // A client created while picking is picked at once.
                if (viewModel.selectClientMode) {
                    it.getParcelableExtra<Client>("client")?.let { client -> selectClient(client) }
                }
            }
            UPDATE_CODE -> data?.let { viewModel.onUpdateClientReceived(it) }
            DELETE_CODE -> viewModel.onDeleteCodeReceived(data)
            FILTER_CODE -> data?.let { viewModel.onFilterCodeReceived(it) }
            CONTACTS_CODE -> data?.let { viewModel.onContactsReceived(it) }
            GROUP_OPERATION_CODE -> {
                viewModel.onOperationSuccessCodeReceived()
                viewModel.onGroupEditCodeReceived()
            }
        }
    }

    override fun updatePaging(size: Int) {
        paging.updateState(size)
    }

    override fun hideRefresh() {
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun invalidate() {
        paging.reset()
        paging.load()
    }

    override fun openClientsChoose(id: Int) {
        parent?.replaceFragment(newInstance(Bundle().apply {
            putBoolean(CHOOSE_CLIENT, true)
            putInt(GROUP_ID, id)
        }))
    }

    override fun openClientFragment(client: Client) {
        parent?.replaceFragment(ClientFragment.newInstance(client))
    }

    override fun openFilter(filter: ClientsFilter, group: Group?) {
        parent?.replaceFragment(ClientFilterFragment.newInstance(filter, group != null))
    }

    override fun showAddClientPopup() {
        val anchor = binding?.btnAddClient ?: return
        val menu = PopupMenu(anchor.context, anchor)
        menu.inflate(R.menu.client_add_menu)
        for (i in 0 until menu.menu.size()) menu.menu.getItem(i).isVisible = false
        menu.menu.findItem(R.id.create_new)?.isVisible = true
        menu.menu.findItem(R.id.from_contacts)?.isVisible = true
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.create_new -> viewModel.onAddClientClicked()
                R.id.from_contacts -> parent?.replaceFragment(ContactsFragment())
            }
            false
        }
        menu.show()
    }

    override fun openGroups() {
        parent?.replaceFragment(GroupsFragment.newInstance())
    }

    override fun openGroupInEditMode(clients: List<Long>, add: Boolean) {
        parent?.replaceFragment(GroupsFragment.newInstance(clients, add))
    }

    override fun openNewClientFragment(searchQuery: String?) {
        parent?.replaceFragment(EditClientFragment.newInstance(Client(), searchQuery))
    }

    override fun goBack() {
        parent?.popBackStack()
    }

    override fun selectClient(client: Client) {
        // Adding to a group: a row click checks the row, the add buttons send the checked ones.
        if (viewModel.groupId != 0 && arguments?.getBoolean(CHOOSE_CLIENT) == true) {
            adapter.toggleSelection(client.id.toLong())
            adapter.notifyDataSetChanged()
            viewModel.onItemChecked(adapter.selectedItems)
            return
        }
        val data = Intent().putExtra("client", client)
        // As a step of the create-entry wrapper the pick goes to the wrapper under 7770.
        if (arguments?.getBoolean(SELECT_CLIENT) != true) {
            parentFragment?.onActivityResult(CLIENT_CODE, Activity.RESULT_OK, data)
            return
        }
        // An entry screen takes it under 7770; the others listen for the "client" result.
        parent?.sendResultToTarget(ENTRY_FRAGMENT, CLIENT_CODE, Activity.RESULT_OK, data)
        sendSignal(CLIENT, Bundle().apply { putParcelable(CLIENT, client) })
        parent?.popBackStack()
    }

    override fun updateToolbarTitle(text: String) {
        context?.setCurrentTitle(text)
    }

    override fun openRetention() {
        parent?.replaceFragment(RetentionFragment.newInstance())
    }

    override fun openBonusesFragment(
        filter: ClientsFilter,
        searchQuery: String?,
        value: List<Long>?,
        group: Group?
    ) {
        parent?.replaceFragment(
            BonusAccrualFragment.newInstance(filter, searchQuery.orEmpty(), value.orEmpty(), "debt", group)
        )
    }

    override fun disableChooseMode() {
        setSelectionEnabled(false)
    }

    override fun setSelectionEnabled(state: Boolean) {
        adapter.chooseMode = state
        if (!state) adapter.clearSelection()
        adapter.notifyDataSetChanged()
        viewModel.providerChooseMode.value = state
        if (!state) viewModel.providerShowMenu.value = false
    }

    override fun showBanner(banner: Banner?) {
        // The layout holds no banner view; the view model has already stamped its show time.
    }

    override fun disableAnim() {
        binding?.llCollapsible?.clearAnimation()
    }

    override fun shopClientPopup(v: View, client: Client) {
        val menu = PopupMenu(v.context, v)
        menu.inflate(R.menu.clients_item_menu)
        for (i in 0 until menu.menu.size()) menu.menu.getItem(i).isVisible = false
        menu.menu.findItem(R.id.edit)?.isVisible = true
        menu.menu.findItem(R.id.delete)?.isVisible = !client.isDelete
        menu.menu.findItem(R.id.restore_clients)?.isVisible = client.isDelete
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit -> openClientFragment(client)
                R.id.delete -> viewModel.deleteClient(client.id)
                R.id.restore_clients -> viewModel.onRestoreFromGroupsClicked(client.id.toLong())
            }
            false
        }
        menu.show()
    }

    override fun openMassMailingFragment() {
        parent?.replaceFragment(MassMailingContainer.newInstance())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchJob?.cancel()
        binding = null
    }

    companion object {
        private const val SELECT_CLIENT = "select_client"
        private const val CHOOSE_CLIENT = "choose_client"
        private const val DRAWER_STATE = "drawer_state"
        private const val FILTER = "filter"
        private const val GROUP = "group"
        private const val GROUP_ID = "group_id"
        private const val REFERRAL_FILTER = "referral_filter"
        private const val CLIENT = "client"
        private const val ENTRY_FRAGMENT = "EntryFragment"
        private const val CLIENT_CODE = 7770
        private const val UPDATE_CODE = 378
        private const val DELETE_CODE = 666
        private const val FILTER_CODE = 229965
        private const val CONTACTS_CODE = 2221
        private const val GROUP_OPERATION_CODE = 199991

        fun newInstance(args: Bundle): Fragment = ClientsFragment().apply {
            arguments = args
        }

        fun newInstance(group: Group): Fragment = newInstance(Bundle().apply {
            putParcelable(GROUP, group)
        })

        fun newInstance(referralFilter: ReferralFilter): Fragment = newInstance(Bundle().apply {
            putParcelable(REFERRAL_FILTER, referralFilter)
        })
    }
}
