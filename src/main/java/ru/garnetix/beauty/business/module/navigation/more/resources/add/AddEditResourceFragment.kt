/*
 * Creates or edits one resource. The arguments seed the view model with a Resource, or a blank one
 * when none is passed, and an optional service id. The screen mirrors providerResource into the
 * name field and switches, and user edits flow back through updateResourceTitle,
 * updateResourceStatus and updateShowInRecords. The toolbar's save item calls saveResource once a
 * title is present. Deletion goes through a DeleteDialog whose confirmation removes either the
 * resource or its service link. The AddEditResourceView callbacks other than showDeleteDialog post
 * UPDATE_RESOURCES and pop the parent's back stack.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.add

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentAddEditResourceNewBinding
import ru.garnetix.beauty.business.legacy.dialog.DeleteDialog
import ru.garnetix.beauty.business.module.navigation.more.services.editservices.EditServicesFragment

class AddEditResourceFragment : BaseAppFragment(),
    AddEditResourceView,
    Toolbar.OnMenuItemClickListener,
    View.OnClickListener {

    override val viewModel: AddEditResourceViewModel by lazy {
        ViewModelProvider(this).get(AddEditResourceViewModel::class.java)
    }
    /**
     * Only set between onCreateView and onDestroyView; every use goes through ?. so calls outside
     * that window do nothing.
     */
    private var binding: FragmentAddEditResourceNewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no resource argument a fresh Resource() is edited; throughout this class an id of 0
        // means add mode: add title, hidden remove card, no related-services navigation.
        viewModel.resource = arguments?.getParcelable(ARG_RESOURCE) ?: Resource()
        // Bundle.getInt gives 0 for a missing key, and null arguments also fall back to 0, so
        // newInstance() and newInstance(resource, 0) both mean no linked service.
        viewModel.resourceServiceId = arguments?.getInt(ARG_RESOURCE_SERVICE_ID) ?: 0
        setResultListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddEditResourceNewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Изменение ресурса", this)
        if (context is BeautyActivity) (context as BeautyActivity).disableDrawer()
        context?.setCurrentTitle(
            if (viewModel.resource.id == 0) Beauty.getStr(R.string.add_resource)
            else Beauty.getStr(R.string.edit_resource)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        viewModel.providerResource.observe(viewLifecycleOwner) { data ->
            if (binding?.etName?.text.toString() != data.title) {
                binding?.etName?.setText(data.title)
            }
            binding?.apply {
                swActive.isChecked = data.active
                // The related-services row appears only when no service id was passed: 0 shows it,
                // 17 hides it.
                clRelatedServices.visibility = if (viewModel.resourceServiceId == 0) View.VISIBLE else View.GONE
                swShowInRecords.isChecked = data.showInJournal
                cvRemoveResource.visibility = if (viewModel.resource.id == 0) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setListeners() {
        binding?.apply {
            clRelatedServices.setOnClickListener(this@AddEditResourceFragment)
            cvRemoveResource.setOnClickListener(this@AddEditResourceFragment)
            swActive.setOnClickListener(this@AddEditResourceFragment)
            swShowInRecords.setOnClickListener(this@AddEditResourceFragment)
            // Every text change, including a programmatic setText, is pushed into the view model's
            // title.
            etName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    viewModel.updateResourceTitle(editable.toString())
                }
            })
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // CompoundButton toggles before calling its click listener, so isChecked already holds
            // the new state here.
            R.id.swActive -> viewModel.updateResourceStatus(binding?.swActive?.isChecked == true)
            R.id.swShowInRecords -> viewModel.updateShowInRecords(binding?.swShowInRecords?.isChecked == true)
            R.id.cvRemoveResource -> showDeleteDialog()
            R.id.clRelatedServices -> {
                // Related services can only be edited for a resource that already has an id; a new
                // one must be saved first.
                if (viewModel.resource.id != 0) {
                    parent?.replaceFragment(EditServicesFragment.newInstance(viewModel.resource))
                } else {
                    Beauty.showToast(R.string.alert_need_create_resource)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks come from the activity toolbar, so this fragment becomes its item listener
        // each time the menu is created.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.entry_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // Elvis binds before >, so a null or empty title gives length 0 and shows the
            // empty-name message instead of saving; "A" gives 1 and saves.
            if (viewModel.resource.title?.length ?: 0 > 0)
                viewModel.saveResource()
            else
                showMessage(Beauty.getStr(R.string.name_must_not_be_empty))
        }
        // Every item click is reported as handled, not only save.
        return true
    }

    /**
     * On confirmation a service id of 0 deletes the resource itself, while any other value calls
     * removeServiceResource instead; the listener is bound to this fragment's lifecycle.
     */
    private fun setResultListeners() {
        // Confirmation from the delete dialog arrives through the activity's fragment manager
        requireActivity().supportFragmentManager.setFragmentResultListener("DELETE_SIGNAL", this)
        { requestKey, bundle ->
            if (viewModel.resourceServiceId == 0) viewModel.removeResource()
            else viewModel.removeServiceResource()
        }
    }

    override fun showDeleteDialog() {
        val dialog = DeleteDialog().apply {
            header = getString(R.string.attention)
            message = getString(R.string.delete_resource_notification)
        }
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    override fun showMessageAndQuit(stringValue: Int) {
        showMessage(Beauty.getStr(stringValue))
        // The empty bundle only signals that resource data changed; then the parent container
        // drops this screen from its back stack.
        context?.supportFragmentManager?.setFragmentResult(UPDATE_RESOURCES, Bundle())
        parent?.popBackStack()
    }

    override fun onSuccessfulSaveResponse(stringValue: Int) {
        context?.supportFragmentManager?.setFragmentResult(UPDATE_RESOURCES, Bundle())
        showMessageAndQuit(stringValue)
    }

    /**
     * Unlike showMessageAndQuit, no message is shown before leaving.
     */
    override fun sendResourceDeleteResult() {
        context?.supportFragmentManager?.setFragmentResult(UPDATE_RESOURCES, Bundle())
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is destroyed while the fragment may stay on the back stack, so the binding is
        // dropped here.
        binding = null
    }

    companion object {
        private const val ARG_RESOURCE = "resource"
        private const val ARG_RESOURCE_SERVICE_ID = "service_id"
        const val UPDATE_RESOURCES = "UPDATE_RESOURCES"

        fun newInstance(): Fragment {
            return AddEditResourceFragment()
        }

        fun newInstance(resource: Resource, serviceId: Int): Fragment {
            val args = Bundle().apply {
                putParcelable(ARG_RESOURCE, resource)
                putInt(ARG_RESOURCE_SERVICE_ID, serviceId)
            }
            return AddEditResourceFragment().apply {
                arguments = args
            }
        }

        /**
         * Creates a new resource tied to serviceId, so the related-services row stays hidden
         * unless serviceId is 0.
         */
        fun newInstance(serviceId: Int): Fragment {
            val args = Bundle().apply {
                putInt(ARG_RESOURCE_SERVICE_ID, serviceId)
            }
            return AddEditResourceFragment().apply {
                arguments = args
            }
        }
    }
}
