package ru.garnetix.beauty.business.common.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker

/**
 * The activity that hosts the appointment screens; they keep the appointment being made here.
 */
interface AppointmentImpl {
    var createMode: Int
    var entryInActivity: Entry?
    var worker: Worker?
    var breakDuration: Int

    fun setEntryServices(services: ArrayList<Service>)
    fun setClient(client: Client?)

    /** The result the activity returns once the appointment is saved. */
    fun setSaveIntent(saveIntent: Intent?)

    fun openAppointment(activity: Activity, args: Bundle?, entryMode: Int)
    fun openChat(args: Bundle?)

    fun replaceFragment(fragment: Fragment)
}
