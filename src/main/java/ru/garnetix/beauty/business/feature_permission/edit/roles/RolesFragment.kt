/*
 * Shows the roles the user can pick from. Row taps go from RolesAdapter to RolesViewModel, which
 * is the adapter's click listener. The save menu item calls onSaveClick. When a role is passed
 * back through RolesView.selectRole, the fragment publishes it as a fragment result and pops the
 * back stack. The arguments are read in onCreate, so the role list is ready by the time
 * onViewCreated fills the adapter.
 */
package ru.garnetix.beauty.business.feature_permission.edit.roles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.FragmentRolesBinding

class RolesFragment : BaseAppFragment(), RolesView, Toolbar.OnMenuItemClickListener {

    private val adapter: RolesAdapter by lazy {
        // The view model is passed as the click listener, so row taps reach it directly rather
        // than this fragment.
        RolesAdapter(viewModel)
    }

    override val viewModel: RolesViewModel by lazy {
        ViewModelProvider(this)[RolesViewModel::class.java]
    }

    var binding: FragmentRolesBinding? = null

    override fun onResume() {
        super.onResume()
        App.hideKeyboard(activity)
        context?.let {
            it.setCurrentTitle(getString(R.string.permission_role))
        }
        AnalyticsHelper.sendView("Доступ: роли", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRolesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, because that method reads viewModel.roles.
        viewModel.readArguments(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvRoles?.adapter = adapter
        (binding?.rvRoles?.adapter as? RolesAdapter)?.mRoles = viewModel.roles ?: arrayListOf()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to the destroyed view.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The listener is set on the toolbar reached through the context, so menu taps come back
        // to onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.edit_permission_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                viewModel.onSaveClick()
                return true
            }
        }
        // Any item other than save is left for other handlers.
        return false
    }

    /**
     * The role is posted under the key "role" with the request key "ROLE" on the activity's
     * fragment manager, then the back stack is popped through parent if it is not null.
     */
    override fun selectRole(role: Role) {
        val result = Bundle()
        result.putParcelable("role", role)
        requireActivity().supportFragmentManager.setFragmentResult("ROLE", result)
        parent?.popBackStack()
    }

    companion object {
        fun newInstance(roles: ArrayList<Role>, roleId: Int = 0): RolesFragment {
            val args = Bundle()
            args.putParcelableArrayList("roles", roles)
            // roleId defaults to 0 when the caller gives none.
            args.putInt("role", roleId)
            args.putParcelableArrayList("roles", roles)
            val fragment = RolesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
