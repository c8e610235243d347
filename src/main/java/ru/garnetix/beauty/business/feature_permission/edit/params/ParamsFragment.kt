/*
 * Shows the permission parameters for one role and hands the edited parameters back when the user
 * leaves. newInstance packs a DefaultParams and a RoleParams into the arguments. onCreate passes
 * them to ParamsViewModel, which exposes them as LiveData. onViewCreated observes both values and
 * pushes them into ParamsAdapter. onResume takes the screen title from the role info, and
 * onBackPressed publishes the current parameters as a fragment result.
 */
package ru.garnetix.beauty.business.feature_permission.edit.params

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.RoleParams
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_permission.databinding.FragmentPermissionsParamsBinding

class ParamsFragment : BaseAppFragment(), ParamsView {

    private var binding: FragmentPermissionsParamsBinding? = null

    override val viewModel: ParamsViewModel by lazy {
        ViewModelProvider(this)[ParamsViewModel::class.java]
    }

    val adapter: ParamsAdapter by lazy {
        ParamsAdapter()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Доступ: параметры", this)
        // The title changes only when the role info and its name are both non-null; otherwise the
        // previous title stays.
        viewModel.providerInfoParams.value?.name?.let {
            context?.setCurrentTitle(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPermissionsParamsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onBackPressed(): Boolean {
        val result = Bundle()
        // The result carries whatever providerCurrentParams holds at this moment, which is null if
        // no parameters were passed in.
        result.putParcelable("ROLE_PARAMS", viewModel.providerCurrentParams.value)
        // The result is posted on the activity's fragment manager, so a listener must be
        // registered there under "PERMISSION_PARAMS" to receive it.
        requireActivity().supportFragmentManager.setFragmentResult("PERMISSION_PARAMS", result)
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read here, before onViewCreated registers observers, so each observer
        // gets the stored values as soon as it becomes active.
        viewModel.readArgs(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers run, so the casts inside them find a
        // ParamsAdapter.
        binding?.rvParams?.adapter = adapter
        viewModel.providerInfoParams.observe(viewLifecycleOwner) {
            (binding?.rvParams?.adapter as? ParamsAdapter)?.infoParams = it
        }
        viewModel.providerCurrentParams.observe(viewLifecycleOwner) {
            (binding?.rvParams?.adapter as? ParamsAdapter)?.currentParams = it
        }
    }

    companion object {
        fun newInstance(
            accessParams: DefaultParams?,
            roleParams: RoleParams?
        ): ParamsFragment {
            val args = Bundle()
            // These keys must match ParamsViewModel.readArgs: the RoleParams goes under
            // "ROLE_INFO" and the DefaultParams under "ROLE_PARAMS".
            args.putParcelable("ROLE_INFO", roleParams)
            args.putParcelable("ROLE_PARAMS", accessParams)
            val fragment = ParamsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
