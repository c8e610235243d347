/*
 * Shows a full-screen, transparent bottom sheet whose whole UI is the Telegram composable, hosted
 * in a ComposeView. The session data comes from the arguments and is sent to TelegramViewModel as
 * an Init intent in onCreate. The composable reports user actions back through
 * viewModel::sendIntent. Every state the ViewModel emits is rendered again through setContent.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.tg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentAuthComposeBinding
import ru.garnetix.beauty.business.feature_auth.welcome.tg.composables.Telegram
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramIntent

class TelegramSheet : BaseBottomDialog() {

    override val viewModel: TelegramViewModel by lazy {
        ViewModelProvider(this)[TelegramViewModel::class.java]
    }

    private var binding: FragmentAuthComposeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again when the fragment is recreated, and ViewModelProvider then returns
        // the same ViewModel, so that ViewModel can receive Init more than once. If the argument
        // is missing, Init receives null.
        viewModel.sendIntent(
            TelegramIntent.Init(
                arguments?.getParcelableExtra(
                    "BUNDLE_TG",
                    TgSessionResponse.Data::class.java
                )
            )
        )
        // These flags are set in onCreate, before any view exists, so the dialog can be configured
        // before it is shown.
        setFullScreen(true)
        setTransparent(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAuthComposeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission calls setContent again, replacing the composition with one built from the new
        // state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                Telegram(
                    state = state,
                    onIntent = viewModel::sendIntent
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
         * The session data is stored under the same key that onCreate reads, so it survives
         * recreation.
         */
        fun newInstance(
            tgResponse: TgSessionResponse.Data
        ): TelegramSheet {
            return TelegramSheet().apply {
                arguments = bundleOf("BUNDLE_TG" to tgResponse)
            }
        }
    }

}
