package dialogs

import android.content.Context
import ro.ppcenergy.myppc.R

/**
 * Builds an alert dialog builder using the account alert theme.
 *
 * @param context A context
 */
fun createAccountDialog(context: Context): AlertDialogBuilder {
    // The theme is fixed here, so every account alert shares one look.
    return AlertDialogBuilder(context, R.style.DialogTheme_Alert_Account)
}

/**
 * The same builder, called through the object name.
 */
object AccountDialogs {
    fun createAccountDialog(context: Context): AlertDialogBuilder = dialogs.createAccountDialog(context)
}
