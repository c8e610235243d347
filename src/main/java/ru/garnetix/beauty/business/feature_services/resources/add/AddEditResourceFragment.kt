/*
 * Creates or edits one resource. The arguments fill viewModel.resource and resourceServiceId, the
 * view model's providerResource LiveData fills the form, and each user edit goes back through an
 * update call on the view model. Saving goes through the toolbar's save item. Deleting opens
 * DeleteDialog, and the confirmation comes back as a "DELETE_SIGNAL" fragment result. The
 * AddEditResourceView callbacks post UPDATE_RESOURCES on the activity's fragment manager and pop
 * the parent's back stack. A resourceServiceId of 0 shows the related-services row, and deletion
 * then removes the resource itself; otherwise deletion removes only its service link.
 */
package ru.garnetix.beauty.business.feature_services.resources.add

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.FragmentAddEditResourceNewBinding
import ru.garnetix.beauty.business.feature_services.edit.EditServicesFragment

class AddEditResourceFragment : BaseAppFragment(), AddEditResourceView,
    Toolbar.OnMenuItemClickListener, View.OnClickListener {

    override val viewModel by lazy { ViewModelProvider(this)[AddEditResourceViewModel::class.java] }
    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses ?., so calls made while
     * there is no view do nothing.
     */
    private var binding: FragmentAddEditResourceNewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument and service-only factories leave ARG_RESOURCE out, so a default Resource
        // is used. Its id of 0 is what later selects the "add" title and hides the remove card.
        viewModel.resource = arguments?.getParcelable<Resource>(ARG_RESOURCE) ?: Resource()
        // getInt returns 0 for a missing key, so both the no-argument factory and a null arguments
        // bundle give 0.
        viewModel.resourceServiceId = arguments?.getInt(ARG_SERVICE_ID) ?: 0
        // Registered in onCreate with this fragment as the lifecycle owner, so the listener is
        // tied to this fragment's lifecycle and replaced if the fragment is recreated.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddEditResourceNewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Изменение ресурса", this)
        if (context is DrawerImpl) {
            (context as DrawerImpl).disableDrawer()
        }
        // The title follows the resource id: 0 gives add_resource, and any other id gives
        // edit_resource.
        context?.setCurrentTitle(
            if (viewModel.resource.id == 0) App.getStr(R.string.add_resource)
            else App.getStr(R.string.edit_resource)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        viewModel.providerResource.observe(viewLifecycleOwner) { resource ->
            if (binding?.etName?.text.toString() != resource.title) {
                binding?.etName?.setText(resource.title)
            }
            binding?.swActive?.isChecked = resource.active
            with(binding?.clRelatedServices) {
                // Related services are edited only from the standalone resource screen. When the
                // screen is opened for a service (id not 0), the row is hidden.
                this?.visibility = if (viewModel.resourceServiceId == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            binding?.swShowInRecords?.isChecked = resource.showInJournal

            with(binding?.cvRemoveResource) {
                // This reads viewModel.resource, not the observed value. An unsaved resource (id
                // 0) has nothing to remove, so the card is hidden.
                this?.visibility = if (viewModel.resource.id == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    private fun setListeners() {
        binding?.clRelatedServices?.setOnClickListener(this)
        binding?.cvRemoveResource?.setOnClickListener(this)
        binding?.swActive?.setOnClickListener(this)
        binding?.swShowInRecords?.setOnClickListener(this)
        // Only afterTextChanged does anything. It sends the whole current text on every edit.
        binding?.etName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable) {
                viewModel.updateResourceTitle(p0.toString())
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The switches use click listeners, so only user taps reach the view model, not the
            // programmatic isChecked updates in the observer. By the time the click fires,
            // isChecked already holds the new state.
            R.id.swActive -> {
                viewModel.updateResourceStatus(binding?.swActive?.isChecked == true)
            }

            R.id.swShowInRecords -> {
                viewModel.updateShowInRecords(binding?.swShowInRecords?.isChecked == true)
            }

            R.id.cvRemoveResource -> {
                showDeleteDialog()
            }

            // The services editor needs a saved resource, so id 0 shows a toast instead of
            // navigating.
            R.id.clRelatedServices -> {
                if (viewModel.resource.id != 0) {
                    parent?.replaceFragment(EditServicesFragment.newInstance(viewModel.resource))
                } else {
                    App.showToast(R.string.alert_need_create_resource)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The listener is set on the host toolbar, and the entry menu is inflated into this
        // fragment's menu.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.entry_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // A null or empty title blocks the save. A title made only of spaces still passes.
            if (viewModel.resource.title?.isNotEmpty() == true) {
                viewModel.saveResource()
            } else {
                showMessage(App.getStr(R.string.name_must_not_be_empty))
            }
        }
        // Returning true reports every menu item as handled, not just save.
        return true
    }

    private fun setResultListeners() {
        // Confirmation from the delete dialog arrives as this fragment result
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELETE_SIGNAL",
            this
        ) { _, _ ->
            if (viewModel.resourceServiceId == 0) {
                viewModel.removeResource()
            } else {
                viewModel.removeServiceResource()
            }
        }
    }

    override fun showDeleteDialog() {
        // header and message are set before show, so the dialog has them when it is created.
        DeleteDialog().apply {
            header = this@AddEditResourceFragment.getString(R.string.attention)
            message = this@AddEditResourceFragment.getString(R.string.delete_resource_notification)
        }.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    override fun showMessageAndQuit(@StringRes stringValue: Int) {
        showMessage(App.getStr(stringValue))
        // An empty bundle is enough, because only the UPDATE_RESOURCES key is sent; listeners on
        // the activity's manager use it to refresh.
        context?.supportFragmentManager?.setFragmentResult(
            UPDATE_RESOURCES,
            Bundle()
        )
        parent?.popBackStack()
    }

    override fun onSuccessfulSaveResponse(stringValue: Int) {
        context?.supportFragmentManager?.setFragmentResult(
            UPDATE_RESOURCES,
            Bundle()
        )
        // Posts UPDATE_RESOURCES itself and then hands the message and back navigation to
        // showMessageAndQuit.
        showMessageAndQuit(stringValue)
    }

    override fun sendResourceDeleteResult() {
        context?.supportFragmentManager?.setFragmentResult(
            UPDATE_RESOURCES,
            Bundle()
        )
        // Deletion leaves the screen without showing a message.
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment and its view model stay alive.
        binding = null
    }

    companion object {
        const val ARG_SERVICE_ID = "service_id"
        const val ARG_RESOURCE = "resource"
        const val UPDATE_RESOURCES = "UPDATE_RESOURCES"

        /**
         * No arguments means a new resource with no service context (service id 0).
         */
        fun newInstance(): Fragment {
            return AddEditResourceFragment()
        }

        /**
         * Edits an existing resource for a service; delete then removes only the service link.
         */
        fun newInstance(resource: Resource, serviceId: Int): Fragment {
            val args = Bundle()
            args.putParcelable(ARG_RESOURCE, resource)
            args.putInt(ARG_SERVICE_ID, serviceId)
            return AddEditResourceFragment().apply {
                arguments = args
            }
        }

        /**
         * Creates a new resource for the given service, with a default Resource.
         */
        fun newInstance(serviceId: Int): Fragment {
            val args = Bundle()
            args.putInt(ARG_SERVICE_ID, serviceId)
            return AddEditResourceFragment().apply { arguments = args }
        }
    }
}
