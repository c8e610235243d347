/*
 * Shows the client groups in a list and lets the user add, edit or delete groups through dialogs
 * and a per-item popup menu. Arguments read in onCreate configure the view model and adapter
 * before any view exists. LiveData from the view model then drives the list, the empty label and
 * the main layout's visibility. The fragment implements GroupsView, so those methods act as
 * callbacks that open a group, return the picked groups to a filter screen or report a finished
 * operation, and each of the last two pops this screen.
 */
package ru.garnetix.beauty.business.feature_clients.groups

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_client.DialogAddEditGroup
import ru.garnetix.beauty.business.feature_clients.R
import ru.garnetix.beauty.business.feature_clients.databinding.FragmentClientsGroupsBinding
import ru.garnetix.beauty.business.feature_clients.filter.ClientFilterFragment
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment

class GroupsFragment : BaseAppFragment(), GroupsView, Toolbar.OnMenuItemClickListener {

    /**
     * Created in onCreate, so one instance outlives view recreation and is attached again in each
     * onViewCreated.
     */
    private lateinit var adapter: GroupAdapter
    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so
     * callbacks arriving later do nothing.
     */
    private var binding: FragmentClientsGroupsBinding? = null
    override val viewModel: GroupsViewModel by lazy { ViewModelProvider(this)[GroupsViewModel::class.java] }
    /**
     * Kept so that showEditDialog can refuse to open a second copy while one is showing.
     */
    private var dialogAddEditGroup: DialogAddEditGroup? = null

    override fun onResume() {
        super.onResume()
        (context as? DrawerImpl)?.disableDrawer()
        context?.setCurrentTitle(R.string.group_clients)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Выбор группы клиентов", this)
        adapter = GroupAdapter(viewModel)
        // Missing arguments fall back to false for both flags, since add == true maps null to
        // false.
        val chooseMode = arguments?.getBoolean(CHOOSE_MODE) ?: false
        val add = arguments?.getBoolean(MODE)
        val clients = arguments?.getIntegerArrayList(CLIENTS)
        viewModel.chooseMode = chooseMode
        viewModel.add = add == true
        viewModel.clients = clients
        // In choose mode the adapter is put into its edit state.
        adapter.isEdit = chooseMode
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentClientsGroupsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Registering here routes toolbar menu clicks to onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)

        inflater.inflate(R.menu.ready_menu, menu)
        val itemReady = menu.findItem(R.id.ready)
        // The Ready action exists in every mode but is shown only in choose mode.
        itemReady.isVisible = viewModel.chooseMode
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.ready) {
            viewModel.onReadyClicked()
        }
        // Returns false even after handling Ready.
        return false
    }

    private fun setupFabScrolling() {
        // Hides the FAB while the list moves and shows it again once scrolling settles to idle.
        binding?.rvGroups?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding?.fabAddGroup?.show()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // For example, dy = 12 hides the button, and dy = -5 hides it only if it is
                // showing. It stays hidden until the idle state shows it.
                if (dy > 0 || (dy < 0 && binding?.fabAddGroup?.isShown == true)) {
                    binding?.fabAddGroup?.hide()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.fabAddGroup?.setOnClickListener {
            // A blank Group is sent through the same dialog and is saved through onAddGroup if its
            // id is 0.
            showEditDialog(Group())
        }

        binding?.rvGroups?.applyClipToPadding()
        binding?.rvGroups?.adapter = adapter
        setupFabScrolling()

        binding?.fabAddGroup?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )

        // A null response hides the whole main layout.
        viewModel.providerGroupResponse.observe(viewLifecycleOwner) { response ->
            binding?.mainLayout?.isGone = response == null
        }

        viewModel.providerGroups.observe(viewLifecycleOwner) { groups ->
            binding?.tvEmpty?.isGone = groups.isNotEmpty()
            // The cast relies on the adapter set in this method.
            val groupAdapter = binding?.rvGroups?.adapter as GroupAdapter
            groupAdapter.setAll(groups)
        }
    }

    override fun showPopupMenu(group: Group, v: View) {
        // With no context the menu is null and nothing is shown.
        val menu = context?.let { PopupMenu(it, v) }
        menu?.inflate(R.menu.service_item_menu)
        menu?.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.edit -> showEditDialog(group)
                R.id.delete -> showDeleteCategoryAlertDialog(group)
            }
            false
        }
        menu?.show()
    }

    override fun openGroup(group: Group) {
        // Replaces this screen with ClientsFragment for the chosen group.
        parent?.replaceFragment(ClientsFragment.newInstance(group))
    }

    override fun sendResultToFilter(selectedItems: List<String>) {
        val result = Intent()
        // The result goes out twice, first as an Intent to ClientFilterFragment and then through
        // the Fragment Result API. An empty selection leaves out the extra and the bundle entry
        // entirely.
        if (selectedItems.isNotEmpty()) result.putStringArrayListExtra(GROUPS, ArrayList(selectedItems))

        parent?.sendResultToTarget(
            ClientFilterFragment::class.java, FILTER_REQUEST, Activity.RESULT_OK, result
        )

        val bundle = Bundle()
        if (selectedItems.isNotEmpty()) {
            bundle.putStringArrayList(RESULT_GROUPS, ArrayList(selectedItems))
        }

        // Posted on the activity's fragment manager, keyed by REQUEST_KEY, with the list under
        // RESULT_GROUPS.
        requireActivity().supportFragmentManager.setFragmentResult(REQUEST_KEY, bundle)

        // Popping comes after both results are sent, so the receivers get them before this screen
        // leaves.
        parent?.popBackStack()
    }

    override fun onOperationSuccess() {
        // Tells ClientsFragment, through an empty Intent, that a group operation succeeded.
        parent?.sendResultToTarget(
            ClientsFragment::class.java,
            ADD_GROUP_CODE_REQUEST,
            Activity.RESULT_OK,
            Intent()
        )
        parent?.popBackStack()
    }

    private fun showDeleteCategoryAlertDialog(group: Group) {
        TwoButtonsDialog.Builder().title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.delete_group_clients_notification))
            .negativeText(App.getStr(R.string.cancel))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction {
                viewModel.onDeleteGroup(group)
            }.build().show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    private fun showEditDialog(group: Group) {
        // showNow commits right away, so isAdded turns true at once and a quick second tap returns
        // here.
        if (dialogAddEditGroup?.isAdded == true) return

        dialogAddEditGroup = DialogAddEditGroup(group, { newGroup ->
            if (newGroup.name?.isNotEmpty() == true) {
                // Strips leading and trailing spaces and control characters, meaning every char up
                // to ' '.
                newGroup.name = newGroup.name?.trim { it <= ' ' }
                // An id of 0 goes to onAddGroup, and any other id goes to onEditGroup.
                if (newGroup.id == 0) {
                    viewModel.onAddGroup(newGroup)
                } else {
                    viewModel.onEditGroup(newGroup)
                }
            }
        }, {})

        dialogAddEditGroup?.showNow(childFragmentManager, DialogAddEditGroup::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Public, unlike the other constants, so other classes can use the same request code.
         */
        const val FILTER_REQUEST = 143
        private const val ADD_GROUP_CODE_REQUEST = 199991
        private const val CHOOSE_MODE = "CHOOSE_MODE"
        private const val MODE = "mode"
        private const val CLIENTS = "clients"
        private const val GROUPS = "groups"
        /**
         * This key differs from GROUPS only in case. It names the Fragment Result bundle entry,
         * while GROUPS names the Intent extra.
         */
        private const val RESULT_GROUPS = "GROUPS"
        private const val REQUEST_KEY = "FILTER_REQUEST"

        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment = GroupsFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(clients: List<Long>, add: Boolean): Fragment {
            val bundle = Bundle()
            // Client ids are stored as an Integer list through toInt, and onCreate reads them back
            // under CLIENTS.
            bundle.putIntegerArrayList(CLIENTS, ArrayList(clients.map { it.toInt() }))
            bundle.putBoolean(CHOOSE_MODE, true)
            bundle.putBoolean(MODE, add)
            val fragment = GroupsFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(chooseMode: Boolean, groups: ArrayList<String>): Fragment {
            val bundle = Bundle()
            bundle.putBoolean(CHOOSE_MODE, chooseMode)
            bundle.putStringArrayList(GROUPS, groups)

            val fragment = GroupsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
