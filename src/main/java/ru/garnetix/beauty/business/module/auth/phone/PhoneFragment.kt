/*
 * Runs the phone-entry step of sign-in and hands off to phone confirmation. newInstance puts a
 * code into the arguments, and onCreate copies it into the view model. The continue button opens
 * an SmsAcceptDialog with the typed number. When an activity result arrives with request code 777,
 * the view model checks that number's registration and calls back showConfirmFragment, which swaps
 * in ConfirmPhoneFragment. The binding exists only between onCreateView and onDestroyView, so
 * every use of it goes through safe calls.
 */
package ru.garnetix.beauty.business.module.auth.phone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentAuthPhoneBinding
import ru.garnetix.beauty.business.legacy.dialog.SmsAcceptDialog
import ru.garnetix.beauty.business.module.auth.ConfirmPhoneFragment

class PhoneFragment : BaseAppFragment(), PhoneVmView {
    /**
     * Created lazily so ViewModelProvider is queried only on first use, when the fragment is
     * already attached, and scoped to this fragment.
     */
    private val viewModelDelegate by lazy {
        ViewModelProvider(this)[PhoneViewModel::class.java]
    }
    /**
     * Null outside the view lifecycle, so clicks or results that arrive after onDestroyView read a
     * null phone instead of crashing.
     */
    private var binding: FragmentAuthPhoneBinding? = null

    override fun getViewModel() = viewModelDelegate

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(getString(R.string.phone))
        AnalyticsHelper.sendView("Регистрация/Авторизация ввод номера телефона", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuthPhoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so the view model's code is reset from the arguments even when
        // the view model itself survived recreation.
        viewModel.code = arguments?.getString(KEY_CODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnContinue?.setOnClickListener {
            val phone = binding?.viewPhone?.getPhoneNumber()
            showDialog(phone)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code is checked; resultCode and data are ignored, so any result with
        // this code starts the check using the number currently typed.
        if (requestCode == 777) {
            val number = binding?.viewPhone?.getPhoneNumber()
            viewModel.checkRegistration(number)
        }
    }

    override fun updateView(codes: List<MobileCode>) {
        binding?.viewPhone?.setCodes(codes)
    }


    override fun showDialog(phone: String?) {
        val data = Bundle()
        // The dialog receives the number under the "phone" key, possibly null.
        data.putString("phone", phone)

        val sheet = SmsAcceptDialog().apply { arguments = data }
        sheet.show(childFragmentManager, SmsAcceptDialog::class.java.simpleName)
    }

    override fun showConfirmFragment(methods: String?, code: String?) {
        context?.let {
            // The number is read from the input field at this moment, not taken from the method's
            // parameters.
            val phone = binding?.viewPhone?.getPhoneNumber()
            it.replaceFragment(ConfirmPhoneFragment.newInstance("social-link", phone, code))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    companion object {
        private const val KEY_CODE = "code"
        /**
         * Stores the code under KEY_CODE, which onCreate reads back.
         */
        fun newInstance(code: String?) = PhoneFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CODE, code)
            }
        }
    }
}
