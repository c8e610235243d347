/*
 * Shows a bottom dialog naming a manual-sending link, with a checkbox and a continue button. In
 * onCreate the arguments go to the view model, which posts the link and the optional message into
 * LiveData. Once the view exists, an observer fills the logo, name and hint text from the link.
 * The checkbox writes its state straight into the view model's providerHint. The continue button
 * leaves the decision to the view model.
 */
package ru.garnetix.beauty.business.feature_manual_sending.hint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_manual_sending.R
import ru.garnetix.beauty.business.feature_manual_sending.databinding.DialogNotificationHintBinding

class ManualHintDialog : BaseBottomDialog(),
    ManualHintView {

    private var binding: DialogNotificationHintBinding? = null
    override val viewModel: ManualHintViewModel by lazy {
        ViewModelProvider(this).get(ManualHintViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNotificationHintBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readArgs uses postValue, so the link arrives on the observer below only after these
        // lifecycle calls return, not right away.
        arguments?.let { viewModel.readArgs(requireArguments()) }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Every toggle overwrites providerHint, which onContinueClicked reads when the button is
        // pressed.
        binding?.cbHint?.setOnCheckedChangeListener { _, checked ->
            viewModel.providerHint.value = checked
        }
        binding?.btnNext?.setOnClickListener { viewModel.onContinueClicked() }
        initObservers()
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. If the link is
        // null, all three views receive null values.
        viewModel.providerLink.observe(viewLifecycleOwner) { link ->
            binding?.ivLogo?.context?.let { context ->
                binding?.ivLogo?.let { logo -> Glide.with(context).load(link?.icon).into(logo) }
            }
            binding?.tvName?.text = link?.title
            // The link title is passed as the format argument of the hint string.
            binding?.tvHintMessage?.text = App.getStr(R.string.manual_sending_hint, link?.title)
        }
    }

    companion object {
        fun newInstance(
            link: ManualMessage.Link,
            message: ManualMessage? = null
        ): ManualHintDialog {
            val args = Bundle().apply {
                putParcelable("link", link)
                // message defaults to null, and a null parcelable is stored under the key as null.
                putParcelable("message", message)
            }
            val fragment = ManualHintDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
