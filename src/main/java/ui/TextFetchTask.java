package ui;

import android.os.AsyncTask;

import com.melnetro.myenel.common.utils.UrlUtils;

import java.io.IOException;

/**
 * A background task that fetches a text resource over HTTP. Subclasses run it from
 * doInBackground and handle the body in onPostExecute.
 */
@SuppressWarnings({"rawtypes", "deprecation"})
public abstract class TextFetchTask extends AsyncTask {

    /**
     * Returns the body of the first URL, or null when the download fails.
     */
    protected String fetch(String... uris) {
        try {
            return UrlUtils.fetchBody(uris[0]);
        } catch (IOException e) {
            return null;
        }
    }
}
