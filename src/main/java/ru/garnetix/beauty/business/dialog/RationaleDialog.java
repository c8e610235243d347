/*
 * Explains why a permission is needed before asking for it. OK requests the permission from the
 * activity with the given request code, so the answer reaches the activity's
 * onRequestPermissionsResult, while cancel only closes. newInstance keeps the code, permission and
 * message in the arguments, which survive recreation of the fragment.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

// Диалог с объяснением перед запросом разрешения
public class RationaleDialog extends DialogFragment {

    private static final String ARGUMENT_PERMISSION_REQUEST_CODE = "requestCode";
    private static final String PERMISSION = "permission";
    private static final String MESSAGE = "message";

    public static RationaleDialog newInstance(int requestCode, String permission, String explanation) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PERMISSION_REQUEST_CODE, requestCode);
        arguments.putString(PERMISSION, permission);
        arguments.putString(MESSAGE, explanation);


        RationaleDialog dialog = new RationaleDialog();
        dialog.setArguments(arguments);
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The values are read once here into finals that the OK listener captures.
        final Bundle arguments = getArguments();
        final int requestCode = arguments.getInt(ARGUMENT_PERMISSION_REQUEST_CODE);
        final String permission = arguments.getString(PERMISSION);

        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the one permission named in the arguments is requested.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
