package ru.garnetix.beauty.business.common.entity

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * Any text or icon passed in is overwritten in init, so only valid decides the final text and
 * icon.
 */
class OnlineEntryRuleStatus(
	var text: String = App.getStr(R.string.ready),
	var icon: Int = R.drawable.green_star_tick_mark,
	val valid: Boolean = true
) {
	// Text and icon always follow the validity flag, whatever was passed in
	init {
		this.text = App.getStr(if (valid) R.string.ready else R.string.status_configuration_required)
		this.icon = if (valid)
			R.drawable.green_star_tick_mark
		else
			R.drawable.warning_red_18dp_x_18dp
	}

}
