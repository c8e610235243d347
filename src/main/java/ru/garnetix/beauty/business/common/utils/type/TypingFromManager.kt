/*
 * Shows an animated "typing" label for other chat users in one dialog. addTypingUser stores each
 * user in a SparseArray keyed by id and schedules a 4.1-second timer task for that user. If a task
 * fires without being superseded, it removes its user on the main thread and refreshes the label.
 * updateTextLabel either joins the names into the typing_message string or, after makeEmpty, shows
 * that string without names; once no users remain, it hides the view, stops the blink and calls
 * onTypeEnd. bindView must come first, or the view and animation stay null and nothing is shown.
 */
package ru.garnetix.beauty.business.common.utils.type

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.ChatUser

class TypingFromManager {
    private var typingView: TextView? = null
    private var animation: Animation? = null
    /**
     * Every scheduled task is kept here and never removed; superseded tasks are only disabled.
     */
    private val tasksQueue = java.util.ArrayList<TypingFromManager.TypingTask>()
    private var callback: TypeCallback? = null
    private var dialogID = 0
    private val typingUser = SparseArray<ChatUser>()
    /**
     * Once set by makeEmpty it stays true, so names are never shown again.
     */
    private var emptyWriter = false
    /**
     * One timer thread, created on first use, runs the timeouts for all users.
     */
    private val timer by lazy { Timer() }

    fun bindView(textView: View?, dialogId: Int) {
        typingView  = textView as TextView?
        dialogID = dialogId
        animation = AnimationUtils.loadAnimation(typingView?.context, R.anim.blink)
    }

    fun makeEmpty() {
        emptyWriter = true
    }

    fun addTypingUser(user: ChatUser) {

        // A user who is already typing only gets a new timeout; a new user is stored, shown and
        // animated.
        if (typingUser.indexOfKey(user.id) >= 0) {
            updateTime(user)
        } else {
            typingUser.put(user.id, user)
            write(user)
        }
        updateTextLabel()
    }


    fun stop(user: ChatUser) {
        typingUser.remove(user.id)
        updateTextLabel()
        if (typingUser.size() > 0) {
            clearAnimation()
        }
    }

    private fun write(user: ChatUser) {
        typingView?.visibility = View.VISIBLE
        typingView?.startAnimation(animation)
        updateTime(user)
    }

    fun setCallback(callBack: TypeCallback?) {
        this.callback = callBack
    }

    fun updateTextLabel() {
        if (emptyWriter) {
            typingView?.let {
                // The message is formatted with an empty argument and then trimmed by trimBy
                // below.
                val initial = App.getStr(R.string.typing_message, "")
                // Strips leading and trailing characters matching the predicate
                val trimBy: (CharSequence, (Char) -> Boolean) -> CharSequence = { s: CharSequence, predicate: (Char) -> Boolean ->
                    run {
                        // startIndex walks forward past matching characters, then endIndex walks
                        // back; for "  ab " the result is substring(2, 4) = "ab".
                        var startIndex = 0
                        var endIndex = s.length - 1
                        var startFound = false

                        // If every character matches, startIndex passes endIndex and the result is
                        // empty; for "  " it is substring(2, 2).
                        while (startIndex <= endIndex) {
                            val index = if (startFound) endIndex  else startIndex
                            val match = predicate(s[index])

                            if (!startFound) {
                                if (!match) startFound = true
                                else startIndex = startIndex.inc()
                            } else {
                                if (match) endIndex = endIndex.dec() else break
                            }
                        }

                        s.substring(startIndex, endIndex.inc()).toString()
                    }
                }
                // Characters with code 32 or less, that is the space and control characters, are
                // trimmed.
                typingView!!.text = trimBy(initial,  {x -> x.toInt() <= 32})
            }
        } else {
            var message = ""
            // Each name gets ", " appended, and the last separator is cut off below; Ann and Bob
            // give "Ann, Bob, ", then "Ann, Bob".
            for (i in 0 until typingUser.size()) {
                val name = typingUser.valueAt(i).name

                message += "$name, "
            }

            // With no users the text is left as it was and only the hiding below applies.
            if (message.isNotEmpty()) {
                message = message.substring(0, message.length - 2)
                typingView?.let {
                    typingView!!.text = App.getStr(R.string.typing_message, message)
                }
            }
        }

        if (typingUser.size() == 0) {
            // INVISIBLE keeps the label's layout space while it is hidden.
            typingView?.visibility = View.INVISIBLE
            clearAnimation()
        }
    }

    private fun updateTime(user: ChatUser) {
        // Older tasks for this user are disabled, so only the newest timeout can remove them.
        for (task: TypingTask in tasksQueue) {
            if (task.getUser().id == user.id) {
                task.disable()
            }
        }
        val task = TypingTask(user)
        tasksQueue.add(task)
        // The user is dropped 4100 ms after their last update unless another update arrives first.
        timer.schedule(task, 4100)
    }

    private fun clearAnimation() {
        typingView?.clearAnimation()
        callback?.onTypeEnd(dialogID)
    }

    fun disableAnim() {
        if (typingView?.animation != null) {
            typingView?.clearAnimation()
        }
    }

    private inner class TypingTask : TimerTask {
        private var user: ChatUser
        private var enableAction = true

        fun disable() {
            enableAction = false
        }

        fun getUser(): ChatUser {
            return user
        }

        override fun run() {
            // A disabled task does nothing when it fires.
            if (enableAction) {
                // Runs on the timer's thread, so the removal and label update are posted to the main looper.
                Handler(Looper.getMainLooper()).post(Runnable {
                    typingUser.remove(user.id)
                    updateTextLabel()
                })
            }
        }

        constructor(user: ChatUser) {
            this.user = user
        }
    }
}
