/*
 * Bottom-sheet dialog that shows the services passed in its arguments and lets the user remove
 * them one by one. The arguments go to the view model in onCreate, and the view model later
 * publishes the list through providerList. The fragment observes that list, refills the adapter
 * and toggles the empty placeholder. The adapter is built with the view model. The view model
 * calls back into sendResult and closeDialog, and dismissing the dialog clears the view model's
 * list.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.feature_sale.databinding.DialogServicesInfoBinding

class ServicesInfoDialog : BaseBottomDialog(), ServicesInfoView {

    override val viewModel by lazy { ViewModelProvider(this)[ServicesInfoViewModel::class.java] }

    private var binding: DialogServicesInfoBinding? = null

    companion object {

        /**
         * The list is stored under the "services" key, which is the same key
         * ServicesInfoViewModel.init reads back.
         */
        fun newInstance(servicesList: ArrayList<Service>): ServicesInfoDialog {
            val dialog = ServicesInfoDialog()
            dialog.arguments = Bundle().apply {
                putParcelableArrayList("services", servicesList)
            }
            return dialog
        }

    }


    private val adapter by lazy { ServicesInfoAdapter(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This only stores the bundle; the list is parsed from it later, in the view model's init.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogServicesInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.apply {
            rvServices?.adapter = adapter
        }

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed, even
        // if the dialog object lives on.
        viewModel.providerList.observe(this.viewLifecycleOwner) {
            if (it != null) {
                binding?.apply {
                    rvServices?.apply {
                        (adapter as ServicesInfoAdapter).setData(it)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            // The placeholder shows when the posted list has no items and is hidden otherwise.
            binding?.emptyList?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun sendResult() {
        requireActivity().supportFragmentManager.setFragmentResult(
            "selected_services",
            Bundle().apply {
                val servicesList = arrayListOf<String>()
                // Each remaining service id is sent as a string under the same key as the request
                // key. If the list is null, an empty list is sent.
                viewModel.getServicesList()?.forEach { service -> servicesList.add(service.id.toString()) }
                this.putStringArrayList("selected_services", servicesList)
            }
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After dismissal, getServicesList returns an empty list until init reads the arguments
        // again.
        viewModel.setServicesList(arrayListOf())
    }

    override fun closeDialog() {
        super.closeDialog()
        // The base closeDialog runs first, and then the dialog removes itself.
        this.dismiss()
    }

}
