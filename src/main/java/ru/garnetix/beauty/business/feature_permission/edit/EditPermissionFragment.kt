/*
 * Edits a single access permission, then creates, updates or deletes it and reports the outcome
 * back. Arguments are handed to EditPermissionViewModel through readArgs. User actions call the
 * view model, which calls back through EditPermissionView to open the phone code, worker, role or
 * params pickers, or to finish. Picker answers come back as fragment results keyed "PHONE",
 * "WORKER", "ROLE", "DELETE_SIGNAL" and PERMISSION_PARAMS; the listeners write them into the view
 * model's LiveData, and the observers render that data. The binding exists only from onCreateView
 * to onDestroyView, and every access to it is null-safe.
 */
package ru.garnetix.beauty.business.feature_permission.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.phone.PhoneCheckDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.RoleParams
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_permission.PermissionsContainer
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.FragmentPermissionEditBinding
import ru.garnetix.beauty.business.feature_permission.edit.params.ParamsFragment
import ru.garnetix.beauty.business.feature_permission.edit.roles.RolesFragment
import ru.garnetix.beauty.business.feature_permission.edit.workers.WorkersFragment

class EditPermissionFragment : BaseAppFragment(), EditPermissionView {
    companion object {

        /**
         * PERMISSION_ADD, PERMISSION_UPDATE and PERMISSION_DELETE are the result keys this
         * fragment publishes when it finishes; PERMISSION_PARAMS is a key it listens on.
         */
        const val PERMISSION_ADD = "PERMISSION_ADD"
        const val PERMISSION_UPDATE = "PERMISSION_UPDATE"

        const val PERMISSION_DELETE = "PERMISSION_DELETE"

        const val PERMISSION_PARAMS = "PERMISSION_PARAMS"

        /**
         * Packs the permission under "permission" and the optional role list under "roles";
         * viewModel.readArgs receives exactly this bundle as arguments.
         */
        fun newInstance(permission: Permission, roles: ArrayList<Role>? = null): EditPermissionFragment {

            val bundle = Bundle().apply {

                putParcelable("permission", permission)
                putParcelableArrayList("roles", roles)
            }

            return EditPermissionFragment().apply {

                arguments = bundle
            }
        }
    }

    private var binding: FragmentPermissionEditBinding? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes while the view is rebuilt.
     */
    override val viewModel: EditPermissionViewModel by lazy {

        ViewModelProvider(this)[EditPermissionViewModel::class.java]
    }
    /**
     * Built with the view model and attached to rvAdditionalPermissions in initViews; the
     * observers cast that adapter back to this type.
     */
    val adapter: CustomRolesAdapter by lazy { CustomRolesAdapter(viewModel) }

    override fun onResume() {

        super.onResume()

        AnalyticsHelper.sendView("Доступ: настройка", this)

        context?.setCurrentTitle(getString(R.string.access))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Listeners are registered in onCreate, once per fragment rather than once per view, and
        // are bound to this fragment's lifecycle.
        registerPhone()
        registerWorker()
        registerRole()

        registerDelete()
        registerParams()

        // Worker visibility is seeded from whether parent is a PermissionsContainer only while no
        // permission is loaded yet, so a retained view model keeps its own value.
        if (viewModel.providerPermission.value == null) viewModel.providerWorkerVisible.value = parent is PermissionsContainer
        viewModel.readArgs(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.ready_menu, menu)

        // The listener returns false and saves on any toolbar item click, not only on the ready
        // item.
        context?.toolbar?.setOnMenuItemClickListener {

            viewModel.onSaveClicked()

            return@setOnMenuItemClickListener false
        }
    }

    private fun registerParams() {
        context?.supportFragmentManager?.setFragmentResultListener(PERMISSION_PARAMS, this) { _, bundle ->
            viewModel.onParamsReceived(
                Extensions.getParcelableExtra(bundle, "ROLE_PARAMS", DefaultParams::class.java)
            )
        }
    }

    private fun registerDelete() {
        context?.supportFragmentManager?.setFragmentResultListener("DELETE_SIGNAL", this) { _, _ ->
            viewModel.delete()
        }
    }

    private fun registerPhone() {
        context?.supportFragmentManager?.setFragmentResultListener("PHONE", this) { _, bundle ->

            val country = Extensions.getParcelableExtra(bundle, "phone", MobileCode::class.java)

            // A bundle without a MobileCode is ignored; postValue applies the country on the main
            // thread later.
            country?.let { viewModel.providerCountry.postValue(it) }
        }
    }

    private fun registerWorker() {
        context?.supportFragmentManager?.setFragmentResultListener("WORKER", this) { _, bundle ->

            Extensions.getParcelableExtra(bundle, "worker", Worker::class.java)?.let {

                // employeeId is changed in place on the current permission; nothing is posted to
                // providerPermission, so its observers do not run again.
                viewModel.providerPermission.value?.employeeId = it.id

                viewModel.providerWorker.postValue(it)
            }
        }
    }

    private fun registerRole() {
        context?.supportFragmentManager?.setFragmentResultListener("ROLE", this) { _, bundle ->

            Extensions.getParcelableExtra(bundle, "role", Role::class.java)?.let { role ->

                viewModel.providerPermission.value?.accessParams = role.defaultParams

                // setValue notifies the role observers right away. accessParams is replaced with
                // the role's defaults before that, and roleId is set after it.
                viewModel.provideRole.value = role

                viewModel.providerPermission.value?.roleId = role.id

                // Worker selection is hidden only for a role whose id is 5; for example, id 5
                // gives false and id 3 gives true.
                viewModel.providerWorkerVisible.value = role.id != 5
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentPermissionEditBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        initViews()
        initListeners()
        initObservers()
    }

    private fun initObservers() {

        viewModel.providerPermission.observe(viewLifecycleOwner) { permission ->

            if (binding?.etPermissionName?.text.toString() != (permission?.name ?: "")) {

                binding?.etPermissionName?.setText(permission?.name)
            }

            // An id of 0 hides the delete button. A null permission gives null != 0, so the button
            // stays visible.
            binding?.btnPermissionDelete?.visibility =

                (if (permission?.id != 0) View.VISIBLE else View.GONE)

            (binding?.rvAdditionalPermissions?.adapter as CustomRolesAdapter).currentParams = permission?.accessParams ?: ArrayList()
        }

        viewModel.providerCountry.observe(viewLifecycleOwner) { code ->

            binding?.tvPhoneCode?.text = "+${code.clearCode}"

            binding?.tvPermissionPhone?.mobileCode = code
        }

        viewModel.providerPhone.observe(viewLifecycleOwner) { phone ->

            if (binding?.tvPermissionPhone?.phone != phone) {

                binding?.tvPermissionPhone?.phone = phone

                binding?.tvPermissionPhone?.phone?.let {

                    binding?.tvPermissionPhone?.setPhoneText(it)
                }
            }
        }

        viewModel.provideRole.observe(viewLifecycleOwner) {

            binding?.btnPermissionRole?.text = it?.value ?: App.getStr(R.string.not_set)

            binding?.tvRoleDescription?.text = it?.description

            // Both views are shown only when the role has a non-empty accessParams list; a null
            // role hides them.
            binding?.additionalSetting?.visibility = if (it?.accessParams.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            binding?.rvAdditionalPermissions?.visibility = if (it?.accessParams.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            (binding?.rvAdditionalPermissions?.adapter as CustomRolesAdapter).roleParams = it?.accessParams
        }

        // collectLatest runs in the view lifecycle scope, so collection stops when the view is
        // destroyed. The pair holds the essence first and a visibility flag second.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.providerProjectAndWorkerVisible.collectLatest {

                val essence = it.first

                val visible = it.second

                // The three worker views share one rule: for example, isFreelancer=false and
                // visible=true gives VISIBLE, and any other combination gives GONE.
                binding?.tvWorkerLabel?.visibility =

                    (if (essence.isFreelancer.not() && visible) View.VISIBLE else View.GONE)

                binding?.btnPermissionWorker?.visibility =

                    (if (essence.isFreelancer.not() && visible) View.VISIBLE else View.GONE)

                binding?.tvWorkerDescr?.visibility =

                    (if (essence.isFreelancer.not() && visible) View.VISIBLE else View.GONE)
            }
        }

        viewModel.providerWorker.observe(viewLifecycleOwner) {

            binding?.btnPermissionWorker?.text = it?.username ?: App.getStr(R.string.not_set)
        }
    }

    private fun initListeners() {

        binding?.tvPhoneCode?.setOnClickListener { viewModel.onCodeClicked() }

        binding?.btnPermissionRole?.setOnClickListener { viewModel.onRolesClicked() }
        binding?.btnPermissionWorker?.setOnClickListener { viewModel.onWorkersClicked() }
        binding?.btnPermissionDelete?.setOnClickListener { viewModel.onDeleteClicked() }

        binding?.etPermissionName?.addTextChangedListener(

            object : TextWatcher {

                // Every edit, including programmatic setText, sends the full current text to the
                // view model.
                override fun afterTextChanged(value: Editable?) { viewModel.setName(value.toString()) }

                override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) { }
            }
        )

        binding?.tvPermissionPhone?.addTextChangedListener(

            object : TextWatcher {

                // Posts the field's raw text on every change, whatever formatting the field
                // applies.
                override fun afterTextChanged(value: Editable?) { viewModel.providerPhone.postValue(value.toString()) }

                override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) { }
            }
        )
    }

    private fun initViews() {
        binding?.nsvPermission?.applyClipToPadding()
        // initViews runs before initObservers because the observers cast
        // rvAdditionalPermissions.adapter to CustomRolesAdapter, and that cast needs the adapter
        // to be set.
        binding?.rvAdditionalPermissions?.adapter = adapter
    }

    override fun showPhonesDialog() {
        PhoneCheckDialog.newInstance().show(childFragmentManager)
    }

    override fun showWorkers(workerId: Int) {
        parent?.replaceFragment(WorkersFragment.newInstance(workerId))

    }

    override fun showRoles(roles: ArrayList<Role>, roleId: Int) {

        // The parent is matched by its simple class name string, so the filtered branch is taken
        // only when that name is exactly "WorkersContainer".
        if (parent?.let { it::class.simpleName } == "WorkersContainer") {

            // Only roles that can be bound to a worker
            val filteredRoles = roles.filter { it.bindWorker != 0 }

            // The filtered list is wrapped in a new ArrayList because newInstance takes an
            // ArrayList.
            parent?.replaceFragment(
                RolesFragment.newInstance(ArrayList(filteredRoles), roleId)
            )
        } else {

            parent?.replaceFragment(
                RolesFragment.newInstance(ArrayList(roles), roleId)
            )
        }
    }

    override fun showParams(accessParams: DefaultParams?, roleParams: RoleParams?) {

        parent?.replaceFragment(ParamsFragment.newInstance(accessParams, roleParams))
    }

    override fun showDeleteDialog() {

        // The dialog shows on the child manager; viewModel.delete is called only from the
        // "DELETE_SIGNAL" listener registered in onCreate.
        DeleteDialog.newInstance(App.getStr(R.string.attention), App.getStr(R.string.permission_delete_notification)).show(childFragmentManager)
    }

    override fun deleteItem(id: Int) {

        // Only the Int id is sent under "permission", while add and update put a whole Permission
        // Parcelable under the same key.
        val bundle = Bundle().apply { putInt("permission", id) }

        // The result is published before popBackStack, so the opener's listener can receive it
        // once this screen leaves.
        requireActivity().supportFragmentManager.setFragmentResult(PERMISSION_DELETE, bundle)

        parent?.popBackStack()
    }

    override fun onPermissionAdded(permission: Permission) {

        val bundle = Bundle().apply { putParcelable("permission", permission) }

        // Publishes the new permission to whoever listens for PERMISSION_ADD, then closes this
        // screen.
        context?.supportFragmentManager?.setFragmentResult(PERMISSION_ADD, bundle)

        parent?.popBackStack()
    }

    override fun onPermissionUpdated(permission: Permission) {

        val bundle = Bundle().apply { putParcelable("permission", permission) }

        // Works like onPermissionAdded but publishes under PERMISSION_UPDATE.
        context?.supportFragmentManager?.setFragmentResult(PERMISSION_UPDATE, bundle)

        parent?.popBackStack()
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // Clearing the binding drops the old view hierarchy; any later callback then finds null
        // and does nothing.
        binding = null
    }
}
