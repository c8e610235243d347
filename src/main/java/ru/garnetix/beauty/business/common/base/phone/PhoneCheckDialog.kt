/*
 * A bottom sheet that lets the user pick a country phone code and passes the choice back through
 * the activity's fragment manager. The view model supplies the list through providerCountries and
 * also receives row clicks. It then calls checkCountry here with the chosen entry, which posts the
 * result and closes the sheet. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.common.base.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.databinding.DialogCheckPhoneBinding
import ru.garnetix.beauty.business.common.entity.MobileCode

class PhoneCheckDialog : BaseBottomDialog(), PhoneCheckView {

    private var binding: DialogCheckPhoneBinding? = null
    override val viewModel: PhoneCheckViewModel by lazy {
        ViewModelProvider(this)[PhoneCheckViewModel::class.java]
    }

    val adapter by lazy {
        // The view model is cast to the click listener, which PhoneCheckViewModel implements
        // through PhoneCheckVMInterface.
        PhoneAdapter(viewModel as SimpleItemClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogCheckPhoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.rvPhones?.adapter = adapter

        binding?.tvClose?.setOnClickListener {
            closeDialog()
        }

        viewModel.providerCountries.observe(viewLifecycleOwner) {
            // A null list is ignored, so the adapter keeps the rows it already shows.
            if (binding?.rvPhones != null && it != null) {
                (binding?.rvPhones?.adapter as PhoneAdapter).items = it
            }
        }
    }

    override fun checkCountry(it: MobileCode) {
        val bundle = Bundle()
        // Listeners read the chosen MobileCode as a parcelable under "phone" in the "PHONE"
        // result.
        bundle.putParcelable("phone", it)
        this.activity?.supportFragmentManager?.setFragmentResult("PHONE", bundle)
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(): BaseBottomDialog {
            val args = Bundle()

            val fragment = PhoneCheckDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
