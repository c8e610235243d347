/*
 * Shows a bottom dialog with a provider link's logo, name and hint message, plus a checkbox and a
 * Continue button. Create it with newInstance, which stores the link in the arguments. onCreate
 * hands those arguments to ManualHintViewModel, which posts the link to providerLink. The observer
 * set up in onViewCreated then draws it. The checkbox state is copied into the view model's
 * providerHint, and Continue passes control to onContinueClicked.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.hint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.databinding.DialogNotificationHintBinding

class ManualHintDialog : BaseBottomDialog(), ManualHintView {
    companion object {
        fun newInstance(link: ManualMessage.Link): ManualHintDialog {
            return ManualHintDialog().apply {
                // The "link" key must match the key readArgs uses with getParcelable, or
                // providerLink is never set.
                arguments = bundleOf("link" to link)
            }
        }
    }

    private var _binding: DialogNotificationHintBinding? = null
    /**
     * _binding is assigned only in onCreateView, so reading binding before that throws.
     */
    private val binding get() = _binding!!
    override val viewModel: ManualHintViewModel by lazy {
        ViewModelProvider(this).get(ManualHintViewModel::class.java)
    }
    override val title: String = ""
    override var isToolbar: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogNotificationHintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view exists. postValue delivers the link later, and the observer
        // registered in onViewCreated still receives the latest value. Without arguments, the
        // observer never fires.
        arguments?.let(viewModel::readArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // This mirrors the checkbox into providerHint, which decides whether Continue cancels
            // the hint on the server.
            cbHint.setOnCheckedChangeListener { _, isChecked ->
                viewModel.providerHint.value = isChecked
            }

            btnNext.setOnClickListener {
                viewModel.onContinueClicked()
            }
        }
        initObservers()
    }

    private fun initObservers() {
        // The link may be null, so the logo, name and message all receive null through the safe
        // calls.
        viewModel.providerLink.observe(viewLifecycleOwner) { link ->
            binding.ivLogo.let { ivLogo ->
                Glide.with(ivLogo.context)
                    .load(link?.icon)
                    .into(ivLogo)
            }

            binding.tvName.text = link?.title
            binding.tvHintMessage.text = Beauty.getStr(R.string.manual_sending_hint, link?.title)
        }
    }

    /**
     * The code is ignored, so every close request is handled the same way.
     */
    override fun closeDialog(code: Int) {
        closeDialog()
    }
}
