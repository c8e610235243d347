/*
 * Shows an error message and a retry button in a vertical, centered layout, and turns a tap into
 * one of two listener callbacks. setError stores the RestError and fills both texts.
 * setErrorListener must be called first, or taps do nothing. onClick hides the view, then calls
 * onGetNewDns when the stored error's code is "BAD_DNS" and onReloadView otherwise, including when
 * no error was set.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.error.RestError

class ErrorView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs),
    View.OnClickListener {
    private var button: TextView? = null

    private var error: TextView? = null
    private var errorListener: ErrorListener? = null
    /**
     * Kept from the last setError call only so onClick can choose the callback by its code.
     */
    private var apiError: RestError? = null

    interface ErrorListener {
        fun onReloadView()

        fun onGetNewDns()
    }

    init {
        this.orientation = LinearLayout.VERTICAL
        this.gravity = Gravity.CENTER
        val view = LayoutInflater.from(context).inflate(R.layout.view_error, this)
        button = view.findViewById(R.id.btn_retry)
        error = view.findViewById(R.id.tv_message)

        view.findViewById<View>(R.id.btn_retry)?.setOnClickListener(this)
    }

    fun setError(restError: RestError?) {
        this.apiError = restError
        button?.setText(R.string.retry)
        error?.text = restError?.message
    }

    fun setErrorListener(errorListener: ErrorListener?) {
        this.errorListener = errorListener
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_retry) {
            if (errorListener != null) {
                // The view hides itself before the callback, so the listener has to make it
                // visible again if the reload fails.
                this.visibility = GONE
                if (apiError?.code == "BAD_DNS") {
                    errorListener?.onGetNewDns()
                } else errorListener?.onReloadView()
            }
        }
    }
}
