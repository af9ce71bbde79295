package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * Reads and drives Compose screens as a person sees them, through the semantics tree each Compose
 * root on screen keeps (no Compose test library on the class path).
 */
object ComposeScreen {
    /**
     * Hands state changes made outside a composition (view models) to Compose, as the Compose test
     * rule does while idling; under Robolectric the app's own hand-over can stall after an earlier
     * test.
     */
    fun settle() = androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()

    /**
     * Compose keeps one main-thread UI dispatcher for the whole JVM, bound to the Choreographer of
     * the first Robolectric test; each later test has a new Choreographer, so Compose would stop
     * recomposing and running effects. A fresh one is put in its place before a test starts the app.
     * Frames come as on a device, at the next vsync once the clock passes it: Robolectric's default
     * Choreographer moves the clock on and runs a frame the moment one is asked for, so an open popup
     * (Compose polls its place on screen every frame) would keep the looper from ever going idle.
     */
    fun forgetEarlierTest() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val type = androidx.compose.ui.platform.AndroidUiDispatcher::class.java
        val make = type.getDeclaredConstructor(android.view.Choreographer::class.java, android.os.Handler::class.java)
        make.isAccessible = true
        val dispatcher = make.newInstance(android.view.Choreographer.getInstance(), android.os.Handler(android.os.Looper.getMainLooper()))
        val context: kotlin.coroutines.CoroutineContext = dispatcher + dispatcher.frameClock
        val unsafeField = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        unsafeField.isAccessible = true
        val unsafe = unsafeField.get(null) as sun.misc.Unsafe
        val field = type.getDeclaredField("Main\$delegate")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), lazyOf(context))
    }

    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is ViewRootForTest) out += v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Popups (drop-down menus) are windows of their own over the activity's.
        android.view.WindowManagerGlobal.getInstance().windowViews
            .filter { it !== activity.window.decorView && it.applicationWindowToken === activity.window.decorView.applicationWindowToken }
            .forEach { walk(it) }
        return out
    }

    fun text(node: SemanticsNode): String =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).joinToString(" ")

    /** Every text shown in Compose, top to bottom. */
    fun texts(activity: Activity): List<String> = nodes(activity).map { text(it) }.filter { it.isNotBlank() }

    fun shows(activity: Activity, text: String) = texts(activity).any { it.contains(text) }

    /** Taps the clickable element (not a text field) whose text contains [text]. */
    fun click(activity: Activity, text: String) {
        val node = nodes(activity).firstOrNull { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && text(it).contains(text) }
            ?: error("nothing to tap named \"$text\" in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [value] into the [index]th text field on screen. */
    fun type(activity: Activity, index: Int, value: String) {
        val fields = nodes(activity).filter { SemanticsActions.SetText in it.config }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }
}
