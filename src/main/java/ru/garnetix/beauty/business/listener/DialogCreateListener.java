/*
 * Callback that forwards a saved-instance Bundle once a dialog is created.
 */
package ru.garnetix.beauty.business.listener;

import android.os.Bundle;

public interface DialogCreateListener {
    void onDialogCreated(Bundle savedInstanceState);
}
