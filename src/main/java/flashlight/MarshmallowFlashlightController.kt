/*
 * Switches the torch by camera id through CameraManager. open() maps a list index to an id, turnOn
 * and turnOff pass that id to setTorchMode, and close() only forgets the id. A missing service, a
 * bad index or a thrown error each yield false.
 */
package flashlight

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Torch through CameraManager.setTorchMode (API 23 and up); no camera needs to be held open.
 */
@RequiresApi(Build.VERSION_CODES.M)
class MarshmallowFlashlightController(context: Context?) : FlashlightController {
    private val cameraManager = context?.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
    private var cameraId: String? = null

    override fun open(cameraIndex: Int): FlashlightController {
        cameraId = try {
            // getOrNull turns an index past the end into null instead of throwing. A null context
            // or service also leaves the id null.
            cameraManager?.cameraIdList?.getOrNull(cameraIndex)
        } catch (e: Exception) {
            null
        }
        return this
    }

    override fun turnOn(): Boolean = setTorch(true)

    override fun turnOff(): Boolean = setTorch(false)

    override fun close() {
        cameraId = null
    }

    private fun setTorch(on: Boolean): Boolean {
        val id = cameraId ?: return false
        return try {
            cameraManager?.setTorchMode(id, on)
            // When the service is missing the call is skipped, so true requires both a present
            // service and a call that did not throw.
            cameraManager != null
        } catch (e: Exception) {
            false
        }
    }
}
