/*
 * Opens an appointment from an activity with optional arguments and an entry mode, or opens a
 * chat.
 */
package ru.garnetix.beauty.business.common.core

import android.app.Activity
import android.os.Bundle

interface OpenAppointmentImpl {

    fun openAppointment(activity: Activity, args: Bundle?, entryMode: Int)

    fun openChat(args: Bundle?)
}
