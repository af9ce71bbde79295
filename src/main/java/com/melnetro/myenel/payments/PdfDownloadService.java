/*
 * Base for an intent service that saves base64-encoded PDFs and tracks each download with a
 * notification. Its protected helpers let a subclass write the PDF to the app's external downloads
 * folder and post a downloading, finished, error or server error notice. Every notice uses the
 * hash of its idNotification as the notification id, so the notices for one download replace each
 * other and cancelNotification removes them. The session client is injected in onCreate.
 */
package com.melnetro.myenel.payments;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.melnetro.myenel.MyEnelApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import logging.Logger;

import ro.ppcenergy.myppc.R;

import app.biometric2.ServiceSession;

public abstract class PdfDownloadService extends IntentService {

    /**
     * Given to each builder, but every builder's setChannelId then replaces it with the package
     * name, which is the channel actually created on Android O and later.
     */
    public final static String channelId = "b";
    @Inject
    protected ServiceSession client;

    public PdfDownloadService(String name) {
        super(name);
    }

    /**
     * Builds the tap action that opens the saved PDF in a viewer. The file is exposed through the
     * FileProvider authority as a content URI, and the read-grant flag lets the receiving app open
     * it.
     */
    private PendingIntent createOpenPdfIntent(File filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, "ro.ppcenergy.myppc.provider", filePath), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent pendingIntent;
        // Above Android M the pending intent is also marked immutable, since newer Android
        // versions require a mutability flag.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(PdfDownloadService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(PdfDownloadService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Uses the same hashed id as the show methods, so it clears whichever notice was last posted
     * for that download.
     */
    protected void cancelNotification(String idNotification) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(idNotification.hashCode());
    }

    /**
     * Posts an auto-cancelling notice that shows the file name and opens the PDF when tapped,
     * replacing any downloading notice with the same id.
     */
    protected void showDownloadComplete(File filePath, String idNotification) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                android.R.drawable.ic_menu_view);
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.download_complete))
                .setContentText(filePath.getName())
                .setOnlyAlertOnce(true)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.ic_menu_view)
                .setLargeIcon(icon)
                .setContentIntent(createOpenPdfIntent(filePath))
                .setChannelId(getPackageName())
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist on O and later before notify; creating it again with the same
        // values changes nothing, so each call repeats it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(idNotification.hashCode(), notification);
    }

    protected void showError(String idNotification) {
        Bitmap errorIcon = BitmapFactory.decodeResource(getResources(),
                android.R.drawable.stat_notify_error);
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.error))
                .setContentText(getString(R.string.download_incomplete))
                .setOnlyAlertOnce(true)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setLargeIcon(errorIcon)
                .setChannelId(getPackageName())
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(idNotification.hashCode(), notification);
    }

    /**
     * Unlike the other notices, this one is not auto-cancelled and has no tap action; its text is
     * the given path exactly as passed.
     */
    protected void showDownloading(String filePath, String idNotification) {
        Bitmap downloadIcon = BitmapFactory.decodeResource(getResources(),
                android.R.drawable.stat_sys_download);
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.downloading))
                .setContentText(filePath)
                .setOnlyAlertOnce(true)
                .setShowWhen(true)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(downloadIcon)
                .setChannelId(getPackageName())
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(idNotification.hashCode(), notification);
    }

    protected void showServerError(String idNotification) {
        Bitmap errorIcon = BitmapFactory.decodeResource(getResources(),
                android.R.drawable.stat_notify_error);
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.error))
                .setContentText(getString(R.string.server_error))
                .setOnlyAlertOnce(true)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setLargeIcon(errorIcon)
                .setChannelId(getPackageName())
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(idNotification.hashCode(), notification);
    }

    /**
     * Returns the written file, or null when the folder cannot be created or the write fails.
     */
    protected File savePdf(String fileName, String base64PdfContent) {

        // Decoding happens outside the try, so malformed base64 throws out of this method instead
        // of returning null.
        byte[] pdfBytes = Base64.decode(base64PdfContent, Base64.DEFAULT);
        File appSpecificExternalStorageDirectory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (appSpecificExternalStorageDirectory != null) {
            // The folder is created only if it is missing; a failed mkdir gives up with null.
            if (!appSpecificExternalStorageDirectory.exists() && !appSpecificExternalStorageDirectory.mkdir()) {
                return null;
            }
        }
        File imgFile = new File(appSpecificExternalStorageDirectory, fileName + ".pdf");
        // an already downloaded file is reused as is
        if (imgFile.exists())
            return imgFile;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imgFile, true);
            fileOutputStream.write(pdfBytes);
            fileOutputStream.flush();
            fileOutputStream.close();
            return imgFile;
        } catch (IOException e) {
            Logger.e(e);
            // A failed write removes the partial file, so a later call does not reuse it as
            // already downloaded.
            imgFile.delete();
        }
        return null;
    }

    @Override
    public void onCreate() {
        // The client is injected after super.onCreate and before any intent is handled, so
        // subclasses can use it in onHandleIntent.
        super.onCreate();
        ((MyEnelApplication) getApplication()).getComponent().inject(this);
    }
}
