/*
 * Pairs a rule's label, image id and description with its status.
 */
package ru.garnetix.beauty.business.common.entity

class OnlineEntryRule(
	val label: String,
	val image: Int,
	val description: String,
	val onlineEntryRule: OnlineEntryRuleStatus
)
