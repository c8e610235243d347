/*
 * An ImageView whose height follows its measured width by the ratio height_ratio over width_ratio,
 * read from XML and defaulting to 16 and 9.
 */
package ru.garnetix.beauty.business.feature_chat.adapters

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import ru.garnetix.beauty.business.common.R

class RatioImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
  private var heightRatio: Int
  private var widthRatio: Int

  init {
    val attrArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0)
    heightRatio = attrArray.getInt(R.styleable.RatioImageView_height_ratio, 16)
    widthRatio = attrArray.getInt(R.styleable.RatioImageView_width_ratio, 9)
    // The styled attribute array must be recycled once its values are read.
    attrArray.recycle()
  }

  override fun onMeasure(wSpec: Int, hSpec: Int) {
    super.onMeasure(wSpec, hSpec)
    val width = measuredWidth
    // The multiplication runs first. With the 16/9 defaults, width 1080 gives 1080 * 16 / 9 =
    // 1920, and width 100 gives 1600 / 9 = 177.
    val height = width * heightRatio / widthRatio
    layoutParams.height = height
    // Measures a second time with the derived height as an exact spec, so that height is the one
    // used. width_ratio must not be 0, or the integer division above throws.
    super.onMeasure(wSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
  }
}
