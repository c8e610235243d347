/*
 * Shows a QR code for the link passed in its arguments, recolored in three exact-pixel passes, and
 * closes on the close button or when onActivityResult gets request code 1743216. A PushFactory is
 * made in onCreate, and a broadcast receiver for the Firebase messaging action runs from onResume
 * to onPause. Pushes it accepts as QR-status are built by that factory and sent to this dialog.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.qr.code

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import net.glxn.qrgen.android.QRCode
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.databinding.DialogQrCodeBinding

class QRCodeDialog : BaseScreenDialog() {
    private var _binding: DialogQrCodeBinding? = null
    private val binding
        get() = _binding

    /**
     * Stays null until onCreate; the safe calls in postPush drop a push that arrives before then.
     */
    private var factory: PushFactory? = null

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override val title: String = ""

    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            postPush(intent)
        }
    }

    private fun postPush(intent: Intent) {
        val extra: Bundle? = intent.getBundleExtra("extra")
        // With the null return below, only a bundle that is non-null and non-empty goes on.
        if (extra == null || !extra.isEmpty) {
            if (extra == null) return
            // A missing "params" string or "t" key ends handling without any effect.
            val params: String = extra.getString("params") ?: return
            val param = JSON(params)
            val t: String = param.getString("t") ?: return
            if (PushFactory.isQRStatusPush(t)) {
                factory?.createPush(param)?.send(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        when (requestCode) {
            // Other request codes are ignored.
            1743216 -> onUpdateStatusPushReceived()
        }
    }

    private fun onUpdateStatusPushReceived() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        factory = PushFactory()
    }

    override fun onResume() {
        super.onResume()

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        ContextCompat.registerReceiver(context as Context, pushReceiver, IntentFilter("com.google.firebase.MESSAGING_EVENT"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so the receiver is live only while the dialog
        // is resumed.
        context?.unregisterReceiver(pushReceiver)
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogQrCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // получение ссылки на генерацию QR кода
        arguments?.let {
            // A missing argument does not skip generation; it falls back to an empty link.
            val link = it.getString(QR_CODE_LINK) ?: ""
            val qrCode = QRCode.from(link)
                .withSize(1500, 1500)
                .bitmap()

            // Black first becomes red as a placeholder. If black_or_white resolves to white and
            // black were mapped to it directly, the white-to-gray pass would recolor those modules
            // too and they would merge with the background.
            replaceColor(
                replaceColor(
                    replaceColor(qrCode, Beauty.getClr(R.color.black), Beauty.getClr(R.color.red)),
                    Beauty.getClr(R.color.white), Beauty.getClr(R.color.gray_07_or_black)
                ),
                Beauty.getClr(R.color.red), Beauty.getClr(R.color.black_or_white)
            )
                ?.let { binding?.qrCode?.setImageBitmap(it) }
        }

        binding?.close?.setOnClickListener { this.dismiss() }
    }

    /**
     * Returns a new bitmap of the same size and config and leaves src unchanged. Each call fills
     * an int array of width*height, which is 2,250,000 entries for the 1500×1500 code.
     */
    private fun replaceColor(src: Bitmap, fromColor: Int, targetColor: Int): Bitmap {
        val width: Int
        val height: Int
        val pixels: IntArray
        val dest: Bitmap?
        width = src.width
        height = src.height
        pixels = IntArray(width * height)
        src.getPixels(pixels, 0, width, 0, 0, width, height)
        for (x in pixels.indices) {
            // Only exact ARGB matches change; any other shade keeps its value.
            pixels[x] = if (pixels[x] == fromColor) targetColor else pixels[x]
        }
        dest = Bitmap.createBitmap(width, height, src.config!!)
        dest.setPixels(pixels, 0, width, 0, 0, width, height)
        return dest
    }

    /**
     * Left empty, so close codes are ignored here.
     */
    override fun closeDialog(code: Int) {}

    companion object {
        private const val QR_CODE_LINK = "QR_CODE_LINK"

        /**
         * Stores the link in arguments, which onViewCreated reads to build the QR image.
         */
        fun newInstance(qrCodeLink: String): QRCodeDialog {
            return QRCodeDialog().apply {
                arguments = Bundle().apply {
                    putString(QR_CODE_LINK, qrCodeLink)
                }
            }
        }
    }

}
