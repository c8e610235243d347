/*
 * Shows a looping loading indicator of four icons that fade in a staggered wave. start() creates a
 * main-thread Handler and runs animationRepeater, which restarts the four fades and reposts itself
 * every mInterval milliseconds. stop() removes that callback, clears running animations and hides
 * the icons; before any start() the handler is null, so only clearing and hiding happen.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.databinding.ViewProgressBinding

class Loader(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	/**
	 * Milliseconds between wave restarts, measured from the start of one run to the next.
	 */
	private val mInterval = 1050

	private var binding: ViewProgressBinding? = ViewProgressBinding.inflate(LayoutInflater.from(context), this, true)

	private var mHandler: Handler? = null


	fun start() {
		// Bound to the main looper so every reposted run touches the views on the UI thread.
		mHandler = Handler(Looper.getMainLooper())
		animationRepeater.run()
	}

	fun stop() {
		mHandler?.removeCallbacks(animationRepeater)
		binding?.icon1?.clearAnimation()
		binding?.icon2?.clearAnimation()
		binding?.icon3?.clearAnimation()
		binding?.icon4?.clearAnimation()
		binding?.icon1?.visibility = View.INVISIBLE
		binding?.icon2?.visibility = View.INVISIBLE
		binding?.icon3?.visibility = View.INVISIBLE
		binding?.icon4?.visibility = View.INVISIBLE
	}

	private var animationRepeater = object : Runnable {
		override fun run() {
			try { //full -> medium
				// Offsets of 0, 150, 300 and 450 ms make the fade travel from icon1 to icon4.
				fade(binding?.icon1, 0)
				fade(binding?.icon2, 150)
				fade(binding?.icon3, 300)
				fade(binding?.icon4, 450)
			} finally {
				// Reposting in finally keeps the loop alive even if a fade call throws.
				mHandler?.postDelayed(this, mInterval.toLong())
			}
		}
	}

	/**
	 * Loads fresh Animation objects on each call so each icon keeps its own offset. The
	 * full-to-medium fade starts after mills; when it ends, the icon is made visible and
	 * medium-to-full runs, then the icon is hidden until the next wave.
	 */
	private fun fade(image: ImageView?, mills: Long) {
		val animFadeFullToMedium = AnimationUtils.loadAnimation(context, R.anim.loader_full_med)
		animFadeFullToMedium.startOffset = mills
		val animFadeMediumToFull = AnimationUtils.loadAnimation(context, R.anim.loader_med_ful)
		animFadeMediumToFull.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation?) {
			}

			override fun onAnimationEnd(animation: Animation?) {
				image?.visibility = View.INVISIBLE
			}

			override fun onAnimationRepeat(animation: Animation?) {
			}
		})
		animFadeFullToMedium.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation?) {
			}

			override fun onAnimationEnd(animation: Animation?) {
				image?.visibility = View.VISIBLE
				image?.startAnimation(animFadeMediumToFull)
			}

			override fun onAnimationRepeat(animation: Animation?) {
			}
		})
		image?.startAnimation(animFadeFullToMedium)
	}
}
