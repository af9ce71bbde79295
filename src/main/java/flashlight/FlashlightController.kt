package flashlight

/**
 * The camera's flash used as a torch. open picks the camera; turnOn and turnOff tell whether
 * the change took effect.
 */
interface FlashlightController {
    fun open(cameraIndex: Int): FlashlightController

    fun turnOn(): Boolean

    fun turnOff(): Boolean

    fun close()
}
