/*
 * Builds and shows alert dialogs through AlertDialogBuilder: a server-error dialog, a fault dialog
 * that forwards the button click to the caller, and a no-internet dialog with a retry button. Each
 * method does nothing when the context is null and titles the dialog with dialog_alert_title. Each
 * dialog can be closed neither by back press nor by an outside touch, so its single button is the
 * only way out. Fault messages fall back to server_error when the fault or its message is null.
 */
package com.melnetro.myenel.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melnetro.myenel.common.service.responses.Fault;

import dialogs.AlertDialogBuilder;
import ro.ppcenergy.myppc.R;

public class DialogUtils {

    public static void showErrorDialog(Context context, int theme, Fault fault) {
        if (context != null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, theme);
            alertDialogBuilder.setTitle(context.getString(R.string.dialog_alert_title));
            String message = fault != null && fault.getMessage() != null ? fault.getMessage() : context.getString(R.string.server_error);
            // Replaces the two numeric HTML entities with the characters they denote before
            // display; any other entity is shown as it stands.
            alertDialogBuilder.setMessage((message.replace("&#259;", "\u0103")).replace("&#537;", "\u0219")).setCancelable(false).setCanceledOnTouchOutside(false).setButton(R.string.cancel, (dialog, which) -> dismissOnCancel(dialog, which));
            Dialog dialog = alertDialogBuilder.create();
            dialog.show();
        }
    }

    private static void dismissOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void showFaultDialog(Context context, int theme, Fault fault, DialogInterface.OnClickListener listener) {
        if (context != null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, theme);
            alertDialogBuilder.setTitle(context.getString(R.string.dialog_alert_title));
            // Unlike showErrorDialog, this shows the message without entity replacement. The
            // caller's listener runs before the dismiss, and a null listener just dismisses.
            alertDialogBuilder.setMessage(fault != null && fault.getMessage() != null ? fault.getMessage() : context.getString(R.string.server_error)).setCancelable(false).setCanceledOnTouchOutside(false).setButton(R.string.cancel, (dialog, which) -> {
                if (listener != null) listener.onClick(dialog, which);
                dismissOnCancelAlt(dialog, which);
            });
            Dialog dialog = alertDialogBuilder.create();
            dialog.show();
        }
    }

    private static void dismissOnCancelAlt(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void showNoInternetDialog(Context context, int theme, DialogInterface.OnClickListener retryListener) {
        if (context != null) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, theme);
            alertDialogBuilder.setTitle(context.getString(R.string.dialog_alert_title));
            // The retry button both notifies retryListener and dismisses, so the caller does not
            // close the dialog itself.
            alertDialogBuilder.setMessage(context.getString(R.string.error_no_internet_connection)).setCancelable(false).setCanceledOnTouchOutside(false).setButton(R.string.retry, (dialog, which) -> clickAndDismiss(retryListener, dialog, which));
            Dialog dialog = alertDialogBuilder.create();
            // The dialog is created before this check, but show is skipped for a finishing
            // Activity; a context that is not an Activity always shows it.
            if (context instanceof Activity) {
                boolean isFinishing = ((Activity) context).isFinishing();
                // You can't show dialogs when the Activity is already going down
                if (isFinishing) return;
            }
            dialog.show();
        }
    }

    /**
     * The listener is called without a null check, so showNoInternetDialog needs a non-null
     * retryListener.
     */
    private static void clickAndDismiss(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
        dialog.dismiss();
    }
}
