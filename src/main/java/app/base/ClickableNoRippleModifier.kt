/*
 * Builds a Modifier that reacts to taps without any visual press indication, and is called with an
 * explicit Composer and int argument. Each call opens a replaceable group, remembers one
 * MutableInteractionSource in the composer's slot table, and applies clickable with a null
 * indication. Start and end calls are kept strictly paired so the composer's group stack stays
 * balanced.
 */
package app.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class ClickableNoRippleModifier(
    private val onClick: () -> Unit
) : (Modifier, Composer, Int) -> Modifier {
    fun createModifier(
        composed: Modifier,
        composer: Composer,
        i: Int
    ): Modifier {
        // Matched by the endReplaceableGroup just before the return; the inner group opened below
        // must close first.
        composer.startReplaceableGroup(1183631938)
        composer.apply {
            if (isTraceInProgress()) {
                traceEventStart(
                    1183631938,
                    i,
                    -1,
                    "com.melnetro.myenel.common.compose.clickableNoRipple.<anonymous> (Ext.kt:18)"
                )
            }
        }
        composer.startReplaceableGroup(1269019145)

        // keep one interaction source per composition slot
        var interactionSource = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet for this slot, so a new source is created and
        // saved; later recompositions get the same instance back.
        if (interactionSource === Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        composer.endReplaceableGroup()

        // A null indication is what removes the ripple; the lambda reads the constructor's onClick
        // each time it fires.
        val ret = composed.clickable(
            onClick = { onClick() },
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null
        )
        composer.apply {
            // Only ends a trace section when tracing is active, mirroring the conditional
            // traceEventStart above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        composer.endReplaceableGroup()
        return ret
    }

    override fun invoke(composed: Modifier, composer: Composer, i: Int): Modifier =
        createModifier(composed, composer, i)
}
