/*
 * Shows a paged list of permissions with their roles, and sends each tap either to selection or to
 * the item handler, depending on a mode read from the fragment arguments. onCreate fixes the mode,
 * registers fragment-result listeners for delete, update and add results, and builds a Paging
 * whose load requests go to the view model. onViewCreated binds the adapter and paging to the
 * RecyclerView, then collects the view model's pair of permissions and roles and pushes it into
 * the adapter. The view model calls back through PermissionsView to open the editor or update the
 * paging state.
 */
package ru.garnetix.beauty.business.feature_permission.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.FragmentPermissionsBinding
import ru.garnetix.beauty.business.feature_permission.edit.EditPermissionFragment

class PermissionsFragment : BaseAppFragment(), PermissionsView, ErrorView.ErrorListener {

    /**
     * Resolved lazily on first access through a ViewModelProvider scoped to this fragment, so the
     * same instance survives configuration changes.
     */
    override val viewModel: PermissionsViewModel by lazy {
        ViewModelProvider(this).get(PermissionsViewModel::class.java)
    }

    /**
     * Overwritten in onCreate from the arguments; the click listener reads it at tap time, so a
     * later change takes effect on the next tap.
     */
    var screenMode = PermissionsMode.VIEW
    private var mPaging: Paging? = null
    /**
     * Built lazily on first use in onViewCreated and held by the fragment, so it outlives each
     * view that is recreated.
     */
    private val mAdapter: PermissionsAdapter by lazy {
        PermissionsAdapter(object : PermissionItemListener {
            override fun onPermissionClick(clickedPermission: Permission) {
                if (screenMode == PermissionsMode.SELECTION) {
                    viewModel.onPermissionSelected(clickedPermission)
                } else {
                    viewModel.onPermissionItemClick(clickedPermission)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Права доступа", this)
        this.context?.setCurrentTitle(getString(R.string.permission))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key yield VIEW, because the null-safe result is compared
        // with true; for example, newInstance() with its default gives VIEW.
        screenMode = if (arguments?.getBoolean(
                BUNDLE_KEY_SELECTION_MODE, false
            ) == true
        ) {
            PermissionsMode.SELECTION
        } else {
            PermissionsMode.VIEW
        }
        // These run in onCreate with this fragment as lifecycle owner, so results sent back by the
        // editor can reach them.
        registerDelete()
        registerUpdate()
        registerAdd()

        // Each load request passes its limit and offset unchanged to viewModel.load.
        mPaging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.load(limit, offset)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding lives until onDestroyView sets it to null, so every later use goes through
        // safe calls.
        binding = FragmentPermissionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {

            rvPermissions.applyClipToPadding(
                App.getDimen(R.dimen.margin_16dp)
            )

            fabAddPermission.applyNavigationBarMargin(
                App.getDimen(R.dimen.margin_16dp),
                App.getDimen(R.dimen.margin_16dp)
            )

            fabAddPermission.setOnClickListener { viewModel.onAddPermissionClick() }
            rvPermissions.adapter = mAdapter
            mPaging?.bindRecyclerView(rvPermissions)
        }

        // Collection is tied to the view lifecycle and stops when the view is destroyed;
        // collectLatest cancels handling of an older pair when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerPermissionsAndRoles.collectLatest { data ->
                val permissions: List<Permission> = data.first ?: ArrayList()
                // A null half of the pair becomes an empty list, so the adapter always receives
                // two non-null lists.
                val roles: List<Role> = data.second ?: ArrayList()
                val rv = binding?.rvPermissions
                // The adapter is read back from the RecyclerView, so nothing happens if the
                // binding is already gone.
                val adapter = (rv?.adapter as? PermissionsAdapter)
                adapter?.setItems(permissions, roles)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun registerDelete() {
        // If context is null, no listener is registered.
        this.context?.supportFragmentManager?.setFragmentResultListener(
            "PERMISSION_DELETE", this
        ) { _, result ->
            val deletedPermission = result.getInt("permission")
            // Bundle.getInt returns 0 when the key is missing, and that 0 is still passed on as
            // the id.
            viewModel.onDeleteCodeReceived(deletedPermission)
        }
    }

    private fun registerAdd() {
        this.context?.supportFragmentManager?.setFragmentResultListener(
            "PERMISSION_ADD", this
        ) { _, result ->
            val permission = Extensions.getParcelableExtra(result, "permission", Permission::class.java)
            // A result without a Permission under "permission" is ignored.
            permission?.let {
                viewModel.onAddCodeReceived(it)
            }
        }
    }

    private fun registerUpdate() {
        this.context?.supportFragmentManager?.setFragmentResultListener(
            "PERMISSION_UPDATE", this
        ) { _, result ->
            val permission = Extensions.getParcelableExtra(result, "permission", Permission::class.java)
            permission?.let {
                viewModel.onUpdateCodeReceived(it)
            }
        }
    }

    override fun openAddEditPermissionFragment(permission: Permission, roles: ArrayList<Role>) {
        // With no parent, the editor is not opened.
        this.parent?.replaceFragment(
            EditPermissionFragment.newInstance(
                permission,
                roles
            )
        )
    }

    override fun updatePaging(size: Int) {
        mPaging?.updateState(size)
    }

    private fun reset() {
        mPaging?.reset()
        mPaging?.load()
    }

    /**
     * Retrying from the error view loads again without resetting the paging state.
     */
    override fun onReloadView() {
        mPaging?.load()
    }

    var binding: FragmentPermissionsBinding? = null

    interface PermissionItemListener {
        fun onPermissionClick(clickedPermission: Permission)
    }

    enum class PermissionsMode {
        SELECTION,
        VIEW
    }

    companion object {

        private const val BUNDLE_KEY_SELECTION_MODE = "BUNDLE_KEY_SELECTION_MODE"

        @JvmStatic
        fun newInstance(isSelectionMode: Boolean = false) = PermissionsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(BUNDLE_KEY_SELECTION_MODE, isSelectionMode)
            }
        }
    }
}
