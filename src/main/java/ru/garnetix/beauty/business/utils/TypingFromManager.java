/*
 * Shows who else is typing in one dialog. Each addTypingUser call adds or refreshes a user in a
 * map keyed by user id, starts a blink on the label for new users and schedules a 4.1 s expiry. An
 * expiry that has not been superseded removes the user on the main thread and rebuilds the label.
 * Once the map is empty, the label is hidden and the callback receives onTypeEnd with the dialog
 * id. bindView must run before any method that touches the view.
 */
package ru.garnetix.beauty.business.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.TypeCallback;
import ru.garnetix.beauty.business.model.User;

public class TypingFromManager {

    /**
     * All expiries scheduled so far, kept so that a newer event for a user can disable that user's
     * older ones.
     */
    private final ArrayList<TypingTask> tasksQueue = new ArrayList<>();
    private final SparseArray<User> typingUser = new SparseArray<>();
    private TextView typingView;
    private Animation animation;
    private TypeCallback callback;
    private int dialogID;

    /**
     * Once makeEmpty sets it, the label shows the typing message without names.
     */
    private boolean emptyWriter;

    public void bindView(View v, int dialog) {
        typingView = (TextView) v;
        this.dialogID = dialog;
        animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.blink);
    }

    public void makeEmpty() {
        emptyWriter = true;
    }

    public void addTypingUser(User u) {
        // A known user only gets a fresh expiry; the blink starts only for users not yet in the
        // map.
        if (typingUser.indexOfKey(u.getId()) >= 0) {
            updateTime(u);
        } else {
            typingUser.put(u.getId(), u);
            write(u);
        }
        updateTextLabel();

    }

    public void stop(User u) {
        typingUser.remove(u.getId());
        updateTextLabel();
        clearAnimation();
    }

    private void write(User u) {
        typingView.startAnimation(animation);
        updateTime(u);
    }

    public void setCallback(TypeCallback typeCallback) {
        this.callback = typeCallback;
    }

    public void updateTextLabel() {
        if (emptyWriter) {
            // Formats with no names and trims the space that leaves behind.
            typingView.setText(Beauty.getStr(R.string.typing_message, "").trim());
        } else {
            String users = "";
            for (int i = 0; i < typingUser.size(); i++) {
                users += typingUser.valueAt(i).getName() + ", ";
            }
            if (!users.isEmpty()) {
                // Drops the trailing ", ", so "Ann, Bob, " becomes "Ann, Bob".
                users = users.substring(0, users.length() - 2);
                typingView.setText(Beauty.getStr(R.string.typing_message, users));
            }
        }

        // This class only ever hides the label; it never makes it visible again.
        if (typingUser.size() == 0) {
            typingView.setVisibility(View.INVISIBLE);
            clearAnimation();
        }
    }

    private void updateTime(User u) {

        // Отключаем таски, если был создан таск для этого пользователя
        for (TypingTask t : tasksQueue) {
            if (t.getUser().getId() == u.getId()) {
                // A disabled task still runs when due but does nothing, so only the newest expiry
                // for a user removes them.
                t.disable();
            }
        }

        // Each call starts its own Timer thread.
        Timer timer = new Timer();
        TypingTask task = new TypingTask(u);
        tasksQueue.add(task);
        // A user who sends no new event for 4100 ms drops out of the label.
        timer.schedule(task, 4100);
    }

    public void clearAnimation() {
        typingView.clearAnimation();
        if (callback != null) {
            callback.onTypeEnd(dialogID);
        }
    }

    public void disableAnim() {
        if (typingView.getAnimation() != null) {
            typingView.clearAnimation();
        }
    }

    private class TypingTask extends TimerTask {
        private final User user;
        private boolean enableAction = true;

        public TypingTask(User u) {
            this.user = u;
        }

        public void disable() {
            enableAction = false;
        }

        @Override
        public void run() {
            // This runs on the Timer thread. The removal and the view update are posted to the
            // main looper, where the list and the views are touched.
            if (enableAction) {
                // Posting to the main looper keeps the map and the label from being touched on the
                // Timer thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        typingUser.remove(user.getId());
                        updateTextLabel();
                    }
                });
            }
        }

        public User getUser() {
            return user;
        }
    }
}
