/*
 * Bottom dialog that shows one manual message and asks yes or no. Its arguments carry the message
 * under "message" and an int under "METHODS". onCreate hands these to the view model before any
 * view exists. onViewCreated then wires the two buttons and observes two LiveData providers,
 * filling the text fields from the message and loading the icons with Glide. show adds the dialog
 * through its own transaction, and closeDialog dismisses it.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.databinding.DialogNotificationConfirmBinding

class ManualConfirmDialog : BaseBottomDialog(), ManualConfirmView {

    companion object {
        fun newInstance(message: ManualMessage, lastClickedMethod: Int): ManualConfirmDialog {
            val args = Bundle()
            args.putParcelable("message", message)
            args.putInt("METHODS", lastClickedMethod)
            val fragment = ManualConfirmDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: DialogNotificationConfirmBinding? = null
    override var isToolbar: Boolean = false
    override val viewModel: ManualConfirmViewModel by lazy { ViewModelProvider(this).get(ManualConfirmViewModel::class.java) }
    override val title: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNotificationConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, so the arguments reach the view model before onViewCreated starts
        // observing; the bundle may be null.
        viewModel.readArgs(arguments)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.btnYes?.setOnClickListener { viewModel.onYesClicked() }
        binding?.btnNo?.setOnClickListener { viewModel.onNoClicked() }

        // The observer is tied to viewLifecycleOwner, so it stops receiving values once the view
        // is destroyed.
        viewModel.providerMessage.observe(viewLifecycleOwner) {
            binding?.let { binding ->
                binding.tvEventName.text = it.eventName
                // The client is nullable, so when it is missing the icon gets a null model and the
                // text views below get null text.
                Glide.with(binding.ivIcon).load(it.client?.icon).into(binding.ivIcon)
                binding.tvShortName.text = it.client?.initials
                binding.tvClientName.text = it.client?.name
                binding.tvClientPhone.text = it.client?.phone
                binding.tvMessage.text = it.text
            }
        }

        // The emitted link may be null, in which case Glide is given a null model for the type
        // icon.
        viewModel.providerLink.observe(viewLifecycleOwner) {
            binding?.let { binding ->
                Glide.with(binding.ivType.context).load(it?.icon).into(binding.ivType)
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after state is saved, and an
     * IllegalStateException is swallowed so a failed show leaves no dialog instead of crashing.
     */
    override fun show(fragmentManager: FragmentManager) {
        try {
            val fr = fragmentManager.beginTransaction()
            fr.add(this, this::class.java.simpleName)
            fr.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {

        }
    }

    /**
     * The code is ignored; every call simply dismisses.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }
}
