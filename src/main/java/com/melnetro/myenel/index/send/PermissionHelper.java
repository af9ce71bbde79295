/*
 * Drives the camera permission flow behind a MeterIndexFragment's flashlight.
 * requestCameraPermission turns the light on if access is already held, and otherwise shows a
 * rationale or asks the system. handlePermissionResult reacts to the answer. Both use request code
 * 14, so the fragment must forward that code's result here.
 */
package com.melnetro.myenel.index.send;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    private PermissionHelper() {}

    /**
     * Returns the shared array itself, so callers must not change it.
     */
    static String[] getCameraPermissions() {
        return cameraPermissions;
    }

    /**
     * A denial where no rationale should be shown is treated as never ask again; other request
     * codes are ignored.
     */
    @SuppressWarnings("deprecation")
    static void handlePermissionResult(MeterIndexFragment context, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 14:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    context.turnFlashlightOn();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(context, cameraPermissions)) {
                        context.showCameraNeverAskAgain();
                    } else {
                        context.showCameraDenied();
                    }
                }
        }
    }

    static void requestCameraPermission(MeterIndexFragment context) {
        if (PermissionUtils.hasSelfPermissions(context.requireActivity(), cameraPermissions))
            context.turnFlashlightOn();
        else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(context, cameraPermissions)) {
                context.showCameraRationale(new PermissionCallback(context));
            } else {
                context.requestPermissions(cameraPermissions, 14);
            }
        }
    }

    /**
     * Lets the rationale dialog go on with the request or drop it. The fragment is held weakly so
     * a pending dialog does not keep it alive, and once the fragment is collected both actions do
     * nothing.
     */
    private static final class PermissionCallback implements PermissionRequest {

        private final WeakReference<MeterIndexFragment> fragmentRef;

        private PermissionCallback(MeterIndexFragment context) {
            fragmentRef = new WeakReference<>(context);
        }

        @Override
        public void proceed() {
            MeterIndexFragment context = fragmentRef.get();
            if (context == null) return;
            context.requestPermissions(getCameraPermissions(), 14);
        }

        @Override
        public void cancel() {
            MeterIndexFragment context = fragmentRef.get();
            if (context == null) return;
            context.showCameraDenied();
        }
    }
}
