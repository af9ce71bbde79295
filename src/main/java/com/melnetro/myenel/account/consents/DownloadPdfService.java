/*
 * Downloads a file from the URL in the start intent on the IntentService worker thread and saves
 * it in the app's external Downloads directory, named after the last URL path segment.
 * downloadFile runs the steps in order: it prepares the file, broadcasts a start action with its
 * path, shows an ongoing notification, resolves redirects and copies the bytes, cancels the
 * notification, broadcasts completion, and then registers the file with the system
 * DownloadManager. Any exception is logged and replaced by an error notification and an error
 * broadcast whose path is null. All notifications for one download share the id url.hashCode(), so
 * a later one replaces or cancels an earlier one.
 */
package com.melnetro.myenel.account.consents;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melnetro.myenel.payments.PdfDownloadService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ro.ppcenergy.myppc.R;

import logging.Logger;

/**
 * The type Download pdf service.
 */
public class DownloadPdfService extends IntentService {
    /**
     * Serves both as the worker thread name passed to the superclass and as the log tag.
     */
    public static final String TAG = "DownloadPdfService";

    /**
     * Instantiates a new Download pdf service.
     */
    public DownloadPdfService() {
        super(TAG);
    }

    /**
     * Handles the download request carried by the intent.
     *
     * @param intent The value passed to startService(Intent).  This may be null if the service is being restarted after its process has gone away.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing happens when the intent is null, which happens when the service is restarted, or
        // when the "url" extra is missing or empty.
        if (intent != null) {
            final String url = intent.getStringExtra("url");

            if (!TextUtils.isEmpty(url)) {
                downloadFile(url);
            }
        }
    }

    private void downloadFile(String url) {
        try {
            File downloadFile = prepareFile(url);
            // Status goes out through LocalBroadcastManager, so only receivers registered in this
            // app's process get these actions; the "filePath" extra carries the local path.
            broadcastStatus("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START", downloadFile.getPath());
            showProgressNotification(downloadFile.getName(), url);
            writeUrlToFile(url, downloadFile);
            // Removes the ongoing progress notification, using the same url.hashCode() id it was
            // posted with.
            cancelNotification(url);
            broadcastStatus("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE", downloadFile.getPath());

            // This runs only after the bytes are fully written, so file.length() passed to
            // DownloadManager is the final size.
            addToDownloads(downloadFile);
        } catch (Exception e) {
            // The catch takes any Exception, including IOException from the network or file and
            // runtime failures, and each one ends in the error notification and error broadcast.
            Logger.tag(TAG).error(e, "downloadFile error");
            showErrorNotification(url);
            broadcastStatus("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR", null);
        }
    }

    private void addToDownloads(File file) {
        DownloadManager manager = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        // Registers the finished file as a completed download with the file name as title and
        // description; the two true flags make it scannable by the media scanner and show the
        // system completion notification.
        manager.addCompletedDownload(file.getName(), file.getName(),
                true, getMimeType(file), file.getAbsolutePath(), file.length(), true);
    }

    private File prepareFile(String url) throws IOException {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        File filesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir can return null when external storage is unavailable; the directory
        // is created only when it is missing, and a failed mkdir returns null.
        if (filesDir != null && !filesDir.exists() &&
                !filesDir.mkdir()) {
            return null;
        }

        File file = new File(filesDir, fileName);
        // An existing file with the same name is reused, and writeUrlToFile overwrites it because
        // FileOutputStream opens without append.
        if (!file.exists() &&
                !file.createNewFile()) {
            return null;
        }
        return file;
    }

    private void writeUrlToFile(String redirectUrl, File downloadFile) throws IOException {
        // Redirects are resolved over one connection, and the content is then fetched over a
        // second connection to the final URL.
        String url = resolveRedirect(redirectUrl);

        URL urlObj = new URL(url);
        try (BufferedInputStream bis = new BufferedInputStream(urlObj.openStream());
             FileOutputStream fis = new FileOutputStream(downloadFile)) {
            // Copies in chunks of up to 1024 bytes until read returns -1; try-with-resources
            // closes both streams even when a read or write throws, and the exception then reaches
            // downloadFile.
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = bis.read(buffer, 0, 1024)) != -1) {
                fis.write(buffer, 0, count);
            }
        }
    }

    private String getMimeType(File file) {
        String type = null;
        String url = file.getAbsolutePath();

        String extension = url.substring(url.lastIndexOf("."));
        extension = MimeTypeMap.getFileExtensionFromUrl(extension);
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (type == null) {
            type = "*/*";
        }
        return type;
    }

    private void broadcastStatus(String action, String filePath) {
        final Intent intent = new Intent(action);
        intent.putExtra("filePath", filePath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Starts the DownloadPdfService.
     *
     * @param context the Activity context
     * @param url     the url to download
     */
    public static void start(Context context, String url) {
        // The URL travels as the "url" extra, which onHandleIntent reads back.
        Intent intent = new Intent(context, DownloadPdfService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * Cancels the download notification.
     *
     * @param url the file url
     */
    protected void cancelNotification(String url) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(url.hashCode());
    }

    /**
     * Returns the address reached after any redirects. The response body is opened and closed
     * unread.
     * HttpURLConnection does not follow redirects that switch protocol, so in that case the
     * returned URL is the last one it did follow.
     */
    public String resolveRedirect(final String url) throws IOException {
        final URL oUrl = new URL(url);
        final HttpURLConnection con = (HttpURLConnection) oUrl.openConnection();
        // Turns on following of same-protocol redirects for this connection.
        con.setInstanceFollowRedirects(true);
        con.connect();
        // Opening the stream makes the connection follow redirects before the final URL is read
        con.getInputStream().close();
        // After the redirects have been followed, getURL reports the address of the final response
        // rather than the one passed in.
        return con.getURL().toString();
    }

    /**
     * Shows an error notification.
     *
     * @param url the file url
     */
    protected void showErrorNotification(String url) {
        Resources r = getResources();
        // The channel id given to the builder is replaced by setChannelId(getPackageName()), so
        // the notification posts to the package-named channel created below.
        Notification notification = new NotificationCompat.Builder(this, PdfDownloadService.channelId)
                .setContentTitle(getString(R.string.error))
                .setContentText(getString(R.string.download_incomplete))
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setLargeIcon(BitmapFactory.decodeResource(r, android.R.drawable.stat_notify_error))
                .setChannelId(getPackageName())
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0; the channel is created before notify
        // so the notification can be shown there, and creating an existing channel again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String name = getString(R.string.app_name);
            final NotificationChannel chan = new NotificationChannel(getPackageName(), name, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(chan);
        }

        // Uses the same id as the progress notification, so the error replaces the progress
        // notification if it is still showing.
        manager.notify(url.hashCode(), notification);
    }

    /**
     * Shows a progress notification.
     *
     * @param filename the filename
     * @param url      the file url
     */
    protected void showProgressNotification(String filename, String url) {
        Resources r = getResources();
        // Marked ongoing so the user cannot swipe it away during the copy; it is removed only by
        // cancelNotification or replaced by the error notification.
        Notification n = new NotificationCompat.Builder(this, PdfDownloadService.channelId)
                .setContentTitle(getString(R.string.downloading))
                .setContentText(filename)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(r, android.R.drawable.stat_sys_download))
                .setChannelId(getPackageName())
                .build();

        NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String name = getString(R.string.app_name);
            final NotificationChannel chan = new NotificationChannel(getPackageName(), name, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(chan);
        }

        manager.notify(url.hashCode(), n);
    }
}
