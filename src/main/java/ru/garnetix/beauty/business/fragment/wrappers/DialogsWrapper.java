/*
 * Hosts the chat section. On first creation it shows the dialog list, then may open a ChatWrapper
 * on top: for chat mode, for a push carrying a dialog id, or for a "support" type. onPause clears
 * the arguments, so none of these keys remain for a later read.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.chat.DialogsFragment;

public class DialogsWrapper extends WrapperFragment {

    public static final String TAG = "DialogsWrapper";
    /**
     * Codes and modes; onCreate reads "mode" with DIALOGS_MODE as the default.
     */
    public static final int DIALOG_PUSH_CODE = 999;
    public static final int MESSAGE_PUSH_CODE = 888;
    public static final int MESSAGE_REMOVE_CODE = 1212;
    public static final int WRITING = 1123;
    public static final int NOTIFICATION = 113211;
    public static final int READ_MESSAGE_CODE = 131;
    public static final int DIALOGS_MODE = 232;
    public static final int CHAT_MODE = 323;



    @Override
    public void onPause() {
        super.onPause();
        if (getArguments() != null) {
            getArguments().clear();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            setFragment(new DialogsFragment(), null, false);

            if (getArguments().getInt("mode", DIALOGS_MODE) == CHAT_MODE) {
                // Chat mode passes a copy of all arguments to the chat.
                startChat(new Bundle(getArguments()));
            } else {
                // The dialog id check and the support check are independent; a dialog id from a
                // push reaches the chat alone through openChatFromPush.
                if (getArguments().getInt("dialog_id") != 0) {
                    openChatFromPush();
                }
                if (getArguments().getString("type", "").equals("support")) {
                    startChat(new Bundle(getArguments()));
                }
            }
        }
    }

    private void startChat(Bundle args) {
        setFragmentWithoutTransition(new ChatWrapper(), args, true);
    }

    private void openChatFromPush() {
        Bundle args = new Bundle();
        args.putInt("dialog_id", getArguments().getInt("dialog_id"));
        startChat(args);
    }
}
