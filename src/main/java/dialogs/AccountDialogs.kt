package dialogs

import android.content.Context
import androidx.fragment.app.Fragment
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
 * The same builder for callers that hold a fragment.
 */
object AccountDialogs {
    fun createAccountDialog(fragment: Fragment): AlertDialogBuilder = createAccountDialog(fragment.requireContext())
}
