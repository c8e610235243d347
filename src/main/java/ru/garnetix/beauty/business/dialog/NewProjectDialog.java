/*
 * Lets the user choose between creating a salon and creating a freelancer. Both choices open
 * CreateCompanyWrapper in the hosting BeautyActivity with a "type" argument of "salon" or "master"
 * and then close the dialog. The freelancer choice is refused with a toast when the user already
 * has one, and the dialog stays open.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.wrappers.CreateCompanyWrapper;

//Диалог с выбором типа для создания компании или мастера
public class NewProjectDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_project, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(dialog);

        dialog.findViewById(R.id.freelancer_button).setOnClickListener(this);
        dialog.findViewById(R.id.beauty_shop_button).setOnClickListener(this);

        return alert.create();
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons use this listener, so at most one branch runs per click.
        if (view.getId() == R.id.beauty_shop_button) {
            startNewProject();
        }

        if (view.getId() == R.id.freelancer_button) {
            startNewFreelancer();
        }
    }

    public void startNewProject() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "salon");
        // The fragment is shown before the dialog dismisses, and the "type" value tells
        // CreateCompanyWrapper which kind to create.
        getContext().setFragmentWithoutTransition(new CreateCompanyWrapper(), bundle, true);
        dismissAllowingStateLoss();
    }

    public void startNewFreelancer() {
        // Only one freelancer may be owned, so this path shows a toast and leaves the dialog open.
        if (getContext().hasFreelancer()) {
            Beauty.showToast(Beauty.getStr(R.string.you_can_own_only_one_freelancer));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "master");
            getContext().setFragmentWithoutTransition(new CreateCompanyWrapper(), bundle, true);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }
}
