/*
 * Drives the flash through an android.hardware.Camera that stays open. open() acquires the camera,
 * turnOn and turnOff change its flash mode, and close() releases it. Every failure becomes a false
 * result instead of an exception.
 */
package flashlight

import android.hardware.Camera

/**
 * Torch through the old Camera API (before API 23): the camera is held open while in use.
 */
@Suppress("DEPRECATION")
class LegacyFlashlightController : FlashlightController {
    private var camera: Camera? = null

    override fun open(cameraIndex: Int): FlashlightController {
        camera = try {
            // Camera.open throws when it cannot connect. Catching that leaves camera null, so
            // turnOn and turnOff return false.
            Camera.open(cameraIndex)
        } catch (e: Exception) {
            null
        }
        return this
    }

    override fun turnOn(): Boolean = setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)

    override fun turnOff(): Boolean = setFlashMode(Camera.Parameters.FLASH_MODE_OFF)

    override fun close() {
        camera?.release()
        camera = null
    }

    private fun setFlashMode(mode: String): Boolean {
        val camera = camera ?: return false
        return try {
            val parameters = camera.parameters
            parameters.flashMode = mode
            camera.parameters = parameters
            // The torch is tied to the preview here: turning on starts the preview and turning off
            // stops it.
            if (mode == Camera.Parameters.FLASH_MODE_TORCH) camera.startPreview() else camera.stopPreview()
            true
        } catch (e: Exception) {
            false
        }
    }
}
