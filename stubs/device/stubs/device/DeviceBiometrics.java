// Stands in for the phone's biometric sensor under Robolectric: a shadow of the platform's
// BiometricPrompt that keeps the prompt the app opens (with its CryptoObject, which the host's own
// shadow drops) until the person touches the sensor or cancels, and enroll(), which makes the
// device report an enrolled strong biometric. Register it with @Config(shadows = DeviceBiometrics.class).
package stubs.device;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import java.util.concurrent.Executor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(BiometricPrompt.class)
public class DeviceBiometrics {
    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    /** A strong biometric is enrolled (the key store is put in place by the test driver). */
    public static void enroll(Context context) {
        ShadowBiometricManager sensor = Shadow.extract(context.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(true);
        callback = null;
    }

    /** Whether a prompt is waiting for the sensor. */
    public static boolean isPromptShown() {
        return callback != null;
    }

    /** A recognised finger: the prompt succeeds and hands back its CryptoObject. */
    public static void touchSensor() {
        BiometricPrompt.AuthenticationCallback shown = take();
        BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        executor.execute(() -> shown.onAuthenticationSucceeded(result));
    }

    /** The person closes the prompt with its negative button. */
    public static void cancel() {
        BiometricPrompt.AuthenticationCallback shown = take();
        executor.execute(() -> shown.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled"));
    }

    private static BiometricPrompt.AuthenticationCallback take() {
        if (callback == null) throw new IllegalStateException("no biometric prompt is shown");
        BiometricPrompt.AuthenticationCallback shown = callback;
        callback = null;
        return shown;
    }

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel,
            Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        DeviceBiometrics.crypto = crypto;
        DeviceBiometrics.executor = executor;
        DeviceBiometrics.callback = callback;
        cancel.setOnCancelListener(() -> DeviceBiometrics.callback = null);
    }

    @Implementation
    protected void authenticate(CancellationSignal cancel, Executor executor,
            BiometricPrompt.AuthenticationCallback callback) {
        authenticate(null, cancel, executor, callback);
    }
}
