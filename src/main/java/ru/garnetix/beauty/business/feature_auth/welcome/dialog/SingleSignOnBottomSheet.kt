/*
 * Shows a bottom sheet card for one User, who is passed in through the fragment arguments by
 * newInstance. onViewCreated reads that user and fills in the name, a round avatar and the
 * formatted phone. When there is no number, it moves the name's bottom constraint to the card's
 * bottom. Tapping the cancel area dismisses the sheet. Tapping the card only posts a fragment
 * result to the activity's fragment manager.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.feature_auth.R
import ru.garnetix.beauty.business.feature_auth.databinding.DialogSingleSignOnBinding

class SingleSignOnBottomSheet : BaseBottomDialog() {

    /**
     * The ViewModel is scoped to this fragment, and nothing in this sheet reads it or calls it.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * The binding is set in onCreateView and cleared in onDestroyView, so the sheet holds no views
     * after they are destroyed; every access therefore uses safe calls.
     */
    private var binding: DialogSingleSignOnBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSingleSignOnBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The key matches the one newInstance writes. If the argument is missing, args is null,
        // the texts become null and Glide gets a null model, so the placeholder image stays.
        val args = arguments?.getParcelableExtra("BUNDLE_KEY_USER", User::class.java)

        binding?.apply {
            userName?.text = args?.name
            userIcon?.let {
                Glide.with(it)
                    .load(args?.icon?.link)
                    .placeholder(R.drawable.ic_empty_client_image)
                    .apply(RequestOptions.circleCropTransform())
                    .into(it)
            }
            userPhone?.text = args?.number?.toPhoneUi()?.fullPhone
        }
        // Without a phone number, the user name is pinned to the bottom of the card
        if (args?.number.isNullOrEmpty()) {
            // The margin is converted to pixels here because ConstraintSet.connect takes its
            // margin in pixels.
            val margin = resources.getDimensionPixelSize(R.dimen.margin_8dp)
            val set = ConstraintSet()
            // clone copies all existing constraints of the container, so applyTo changes only the
            // one bottom connection added here.
            set.clone(binding?.userCardContainer)
            set.connect(
                R.id.user_name,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                margin
            )
            set.applyTo(binding?.userCardContainer)
        }
        binding?.cancelButtonContainer?.setOnClickListener {
            dismiss()
        }
        binding?.userCardContainer?.setOnClickListener {
            // The result goes to the activity's supportFragmentManager, so a listener must be
            // registered there to receive it. This click does not dismiss the sheet.
            requireActivity().supportFragmentManager.also { fm ->
                fm.setFragmentResult(
                    "FRAGMENT_RESULT_AUTH_GARNETIX_USER",
                    bundleOf("BUNDLE_KEY_AUTH_GARNETIX_USER" to true)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Create the sheet through this method so the user travels in the arguments and survives
         * the fragment being recreated.
         */
        fun newInstance(user: User): SingleSignOnBottomSheet {
            return SingleSignOnBottomSheet().apply {
                arguments = bundleOf("BUNDLE_KEY_USER" to user)
            }
        }
    }
}
