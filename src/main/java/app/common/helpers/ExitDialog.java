/*
 * Shows the exit confirmation as a DialogFragment, which Android recreates together with its
 * activity; the positive button finishes whichever activity hosts the fragment when it is tapped.
 */
package app.common.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garvanor.qqpu.R;

//спрашиваем, выйти ли из приложения: "Да" закрывает активити, "Нет" только диалог
public class ExitDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity() is read at click time, so the fragment must still be
                        // attached; AlertDialog dismisses itself after any button click, so no
                        // explicit dismiss follows.
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create();
    }
}
