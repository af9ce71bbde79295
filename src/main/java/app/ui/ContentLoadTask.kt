package app.ui

import android.os.AsyncTask
import com.melnetro.myenel.common.utils.UrlUtils
import java.io.IOException

/**
 * Downloads the page at the first URL passed to execute; the body (or null when the download
 * fails) reaches onPostExecute.
 */
open class ContentLoadTask : AsyncTask<String, Void, String>() {
    override fun doInBackground(vararg params: String?): String? =
        try {
            UrlUtils.fetchBody(params[0])
        } catch (e: IOException) {
            null
        }
}
