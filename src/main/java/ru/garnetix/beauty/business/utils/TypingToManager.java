/*
 * Tells the server that the local user is typing in a dialog, with a throttle on how often.
 * bindView attaches a text watcher. Once the input has at least four characters, a change sends
 * the writing query, unless a query has already been started and its five-second timer has not yet
 * run. A successful answer starts that timer, and send or an error resets the throttle.
 */
package ru.garnetix.beauty.business.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;

public class TypingToManager implements HttpResponseListener {

    private TypingTask task;
    private boolean started;
    private int dialogID;

    public TypingToManager() {
        task = new TypingTask();
    }

    public void bindView(View v, int dialog) {
        this.dialogID = dialog;
        ((EditText) v).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Short input, including a cleared field, never reports typing.
                if (s.length() < 4) {
                    return;
                }
                if (started && (s.length() == 0 || !task.isComplete())) {
                    return;
                }
                started = true;
                // started is set before the request, so keystrokes during the request are held
                // back by the check above.
                executeQuery();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void send() {
        // Besides stopping the pending timer, clearing started lets the very next long-enough
        // keystroke report typing again.
        task.cancel();
        started = false;
    }

    private void executeQuery() {
        // The manager is its own listener, so the result arrives in onAnswerReceived or onError.
        new MultiPartQuery(Queries.writing(dialogID), TypingToManager.this).execute();
    }

    @Override
    public void onAnswerReceived(JSONObject result) throws JSONException {
        // При успешном ответе создаем таск на 5сек
        task = new TypingTask();
        // Five seconds after each successful answer, the task marks itself complete and the next
        // keystroke may report again.
        new Timer().schedule(task, 5000);
    }

    @Override
    public void onError(String message, int errorCode) {
        // After a failure, the next qualifying keystroke retries at once.
        started = false;
    }

    // Класс-таск для работы с таймером
    private class TypingTask extends TimerTask {
        private boolean complete = false;

        @Override
        public void run() {
            // Set on the Timer thread and read by the watcher on the UI thread.
            complete = true;
        }

        boolean isComplete() {
            return complete;
        }
    }
}
