/*
 * Reports the local user's typing to the server for one dialog. bindView attaches a TextWatcher to
 * an EditText. Once the text reaches 4 characters, executeQuery sends apiChatWriting through the
 * view model and starts a 5-second TypingTask. Further changes send nothing until that task has
 * run, so reports are throttled while typing continues. send cancels the task and resets started,
 * so the next qualifying change reports again at once.
 */
package ru.garnetix.beauty.business.common.utils.type

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import java.util.Timer
import java.util.TimerTask
import ru.garnetix.beauty.business.common.base.BlankViewModel

class TypingToManager(val viewModel: BlankViewModel) {
    /**
     * Replaced on each report; checked only while started is true.
     */
    private var task: TypingTask
    private var dialogID = 0
    private var started: Boolean
    private var timer: Timer? = null

    fun bindView(textView: View?, dialogID: Int) {
        this.dialogID  = dialogID
        textView.let {
            (it as EditText?)?.let {et ->
                et.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                        // Texts shorter than 4 characters never trigger a report, for example
                        // after the field is cleared.
                        if (charSequence.length < 4) return
                        if (started) {
                            if (charSequence.isEmpty()) return
                            // While the last report's 5-second task has not run, keystrokes send
                            // nothing.
                            if (!task.isComplete()) return
                        }
                        started = true
                        executeQuery()
                    }

                    override fun afterTextChanged(editable: Editable) {
                    }
                })
            }
        }
    }

    fun send() {
        // Cancelling makes the cancelled task never complete, so started is reset here to allow
        // the next report.
        task.cancel()
        started = false
    }

    private fun executeQuery() {
        task = TypingTask()
        // Any earlier timer is cancelled, so each report gets a fresh timer for its own task.
        this.timer?.cancel()
        val timer = Timer()
        this.timer = timer

        timer.schedule(task, 5000)
        // The request goes out at once; the empty second block ignores its result.
        viewModel.safeApiCall({
            viewModel.repository.apiChatWriting(dialogID)
        }, {

        })
    }

    private inner class TypingTask : TimerTask() {
        private var completed = false
        fun isComplete(): Boolean {
            return completed
        }

        override fun run() {
            completed = true
            // Cancelling from inside the task ends the timer once this run finishes, since it has
            // no other work.
            timer?.cancel()
        }
    }

    init {
        task = TypingTask()
        started = false
    }
}
