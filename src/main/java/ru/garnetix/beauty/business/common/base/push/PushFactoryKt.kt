/*
 * Classifies an incoming push by which keys its Bundle extras contain, testing only that a key is
 * present and never its value.
 */
@file:JvmName("PushFactoryKt")

package ru.garnetix.beauty.business.common.base.push

import android.os.Bundle

fun Bundle.isReviewPush() = containsKey("rvn") || containsKey("review")

fun Bundle.isDialogPush() = containsKey("message")

fun Bundle.isAppointmentPush() = containsKey("entry_id")

fun Bundle.isManualPush() = containsKey("open_manual")

fun Bundle.isLinkPush() = containsKey("link")
