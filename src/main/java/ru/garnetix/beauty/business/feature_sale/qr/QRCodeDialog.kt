package ru.garnetix.beauty.business.feature_sale.qr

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
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.DialogQrCodeBinding

/**
 * Dialog that draws a QR code for the link passed to newInstance and listens for push broadcasts
 * only while it is resumed, closing itself on the status request code.
 */
class QRCodeDialog : BaseScreenDialog() {

    private var _binding: DialogQrCodeBinding? = null

    private val binding get() = _binding

    private var factory: PushFactory? = null

    companion object {

        // Request code delivered when a QR status push has been handled
        private const val UPDATE_STATUS_REQUEST_CODE = 1743216

        /**
         * The link is stored under QR_CODE_LINK, the same key onViewCreated reads back to draw the
         * code.
         */
        fun newInstance(qrCodeLink: String): QRCodeDialog {
            val dialog = QRCodeDialog()
            val bundle = Bundle()
            bundle.putString("QR_CODE_LINK", qrCodeLink)
            dialog.arguments = bundle
            return dialog
        }
    }

    private val pushReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            postPush(intent)
        }
    }

    /**
     * The check on isEmpty returns for both a missing and an empty bundle. The push must carry a
     * JSON params string with a type field t, and only QR status types reach the factory; before
     * onCreate the factory is null, so nothing is sent.
     */
    private fun postPush(intent: Intent) {
        val bundle = intent.getBundleExtra("PUSH_DATA")
        if (bundle?.isEmpty != false) {
            return
        }

        val paramsString = bundle.getString("params") ?: return
        val json = JSON(paramsString)
        val type = json.getString("t") ?: return
        if (PushFactory.isQRStatusPush(type)) {
            val push = factory?.createPush(json)
            push?.send(this)
        }
    }

    /**
     * Only the status request code is handled; any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        when (requestCode) {
            UPDATE_STATUS_REQUEST_CODE -> onUpdateStatusPushReceived()
        }
    }

    private fun onUpdateStatusPushReceived() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        factory = PushFactory()
    }

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getViewModel
     * override below.
     */
    @get:JvmName("blankViewModel") private val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun getViewModel(): BlankViewModel = viewModel

    override fun getTitle(): String = ""

    override fun onResume() {
        super.onResume()
        // The cast throws if the dialog is not attached, and RECEIVER_NOT_EXPORTED means only
        // broadcasts from this app are delivered.
        ContextCompat.registerReceiver(
            context as Context,
            pushReceiver,
            IntentFilter("com.google.firebase.MESSAGING_EVENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume, so each resume registers the
        // receiver exactly once.
        context?.unregisterReceiver(pushReceiver)
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogQrCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.root?.applyStatusBarInset()

        if (arguments != null) {
            // A missing link falls back to an empty string, which is still encoded.
            val url = arguments?.getString("QR_CODE_LINK")?.let { it } ?: ""

            var qr = QRCode.from(url)
                .withSize(1500, 1500)
                .bitmap()

            // Dark pixels are first moved to red as a marker, so the next swap cannot merge them
            // with light pixels even if the two theme colors match; the third swap then turns the
            // marker into the final dark color.
            qr = replaceColor(qr, App.getClr(R.color.black), App.getClr(R.color.red))
            qr = replaceColor(qr, App.getClr(R.color.white), App.getClr(R.color.gray_07_or_black))
            qr = replaceColor(qr, App.getClr(R.color.red), App.getClr(R.color.black_or_white))

            binding?.qrCode?.setImageBitmap(qr)
        }
        binding?.close?.setOnClickListener { dismiss() }
    }

    /**
     * Only pixels whose ARGB value exactly equals fromColor change, and src is left untouched. At
     * 1500 by 1500 the array holds 2,250,000 ints, about 9 MB, for each of the three passes.
     */
    private fun replaceColor(src: Bitmap, fromColor: Int, targetColor: Int): Bitmap {
        val width = src.width
        val height = src.height
        val pixels = IntArray(width * height)

        src.getPixels(pixels, 0, width, 0, 0, width, height)

        for (i in pixels.indices) {
            if (pixels[i] == fromColor) {
                pixels[i] = targetColor
            }
        }

        // The result keeps the source config; a null config throws here.
        val result = Bitmap.createBitmap(width, height, src.config!!)
        result.setPixels(pixels, 0, width, 0, 0, width, height)

        return result
    }
}
