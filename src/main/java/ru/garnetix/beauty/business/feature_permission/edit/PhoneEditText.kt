/*
 * An EditText for phone numbers that shows its text through a MaskWatcher and limits input length
 * from the selected MobileCode. Each assignment of mobileCode reruns setupLimits, which replaces
 * the length filter and the mask together. The initial text comes from the permission_phone XML
 * attribute.
 */
package ru.garnetix.beauty.business.feature_permission.edit

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.view.MaskWatcher
import ru.garnetix.beauty.business.feature_permission.R

/**
 * Редактирование номера телефона.
 */
class PhoneEditText(
	context: Context,
	attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

	var mobileCode : MobileCode? = Preferences.getInstance().checkedCountry
		set(value) {
			field = value
			setupLimits()
		}

	var phone : String? = null
		set(value) {
			// Stores what FormatUtils.getDigits returns; null is kept as null.
			field = value?.let { FormatUtils.getDigits(it) }
		}

	private val maskWatcher = MaskWatcher()

	init {
		// The attribute text is set before the watcher is attached and before setupLimits installs
		// any length filter.
		readAttrs(context, attrs)
		addTextChangedListener(maskWatcher)
		setupLimits()
	}

	private fun readAttrs(context: Context, attrs: AttributeSet?) {
		val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PhoneEditText)
		setPhoneText(styledAttrs.getString(R.styleable.PhoneEditText_permission_phone) ?: "")
		styledAttrs.recycle()
	}

	private fun countNumbers(mask: String) : Int {
		var count = 0

		repeat(mask.length) {
			if (mask[it].isLetter()) count++
		}

		return count
	}

	private fun setupLimits() {
		if (mobileCode?.mask != null) {
			// Example: a 10-character mask with 7 letters, limitMax 11 and a 2-character code
			// gives 10 - 7 + 11 - 2 + 1 = 13.
			setFilters(arrayOf(
					InputFilter.LengthFilter(
							(
								mobileCode?.mask?.length ?: 0)
								-
								(countNumbers(mobileCode?.mask ?: ""))
								+
								(mobileCode?.limitMax ?: 0)
								-
								(mobileCode?.code?.length ?: 0)
								+
								1
					)
			))
			maskWatcher.setMaskWatcher(mobileCode?.mask)
		}
		else {
			// A null mobileCode yields a zero-length limit, which accepts no input.
			filters = arrayOf(InputFilter.LengthFilter(mobileCode?.limit ?: 0))
			maskWatcher.setMaskWatcher("")
		}
	}

	fun setPhoneText(phone: String) {
		// An empty string leaves the current text as it is.
		if (phone.isEmpty()) return

		// Text is replaced only when the masked form differs, so matching text is neither reset
		// nor has its cursor moved.
		if (FormatUtils.getMaskPhone(phone, mobileCode?.mask ?: "") != editableText.toString()) {

			setText(FormatUtils.getMaskPhone(phone, mobileCode?.mask ?: ""))
			setSelection(editableText.length)
		}
	}
}
