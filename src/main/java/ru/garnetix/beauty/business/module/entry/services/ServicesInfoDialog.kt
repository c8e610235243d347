/*
 * A bottom dialog lists the services passed through newInstance and lets each one be removed. The
 * list travels as a "services" argument, which onCreate hands to the view model. The view model
 * publishes it through providerList, which onViewCreated observes to fill the adapter and toggle
 * the empty label. Each removal makes the view model call sendResult, which posts the remaining
 * service ids to the activity's fragment manager under "selected_services".
 */
package ru.garnetix.beauty.business.module.entry.services

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.databinding.DialogServicesInfoBinding

class ServicesInfoDialog : BaseBottomDialog(), ServicesInfoView {

    companion object {
        fun newInstance(
            servicesList: ArrayList<Service>
        ): ServicesInfoDialog {
            val dialog = ServicesInfoDialog()
            val args = Bundle()
            args.putParcelableArrayList("services", servicesList)
            dialog.arguments = args
            return dialog
        }
    }

    override val viewModel: ServicesInfoViewModel by lazy {
        ViewModelProvider(this)[ServicesInfoViewModel::class.java]
    }

    private val adapter by lazy {
        // The view model is the adapter's remove listener, so delete taps go straight to its
        // onItemClick.
        ServicesInfoAdapter(viewModel)
    }

    private var binding: DialogServicesInfoBinding? = null

    override var isToolbar: Boolean = true
    override val title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only stores the arguments before the view exists; nothing is parsed here.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogServicesInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.rvServices?.adapter = adapter
        viewModel.providerList.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                binding?.rvServices?.let {
                    (it.adapter as ServicesInfoAdapter).setData(list)
                    it.adapter?.notifyDataSetChanged()
                }
            }
            binding?.emptyList?.visibility = if (list.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the kept list, so a later sendResult on this view model reports no ids.
        viewModel.servicesList = ArrayList()
    }

    override fun closeDialog(code: Int) {

    }

    override fun closeDialog() {
        super.closeDialog()
        dismiss()
    }

    override fun sendResult() {
        val result = Bundle()
        val ids: ArrayList<String> = ArrayList()
        viewModel.servicesList?.forEach {
            ids.add(it.id.toString())
        }
        result.putStringArrayList("selected_services", ids)
        // The result is set on the activity's fragment manager, so a listener there for
        // "selected_services" receives the ids as strings.
        requireActivity().supportFragmentManager.setFragmentResult("selected_services", result)
    }

}
