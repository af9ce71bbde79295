/*
 * Holds a single composable lambda instance that is created once and shared by every caller of
 * getLambda. Its body does nothing except emit trace start and end events while tracing is active.
 */
package com.melnetro.myenel.solicitari.search

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object SearchComposableSingletons {
    val searchFragmentLambda: (Composer, Int) -> Any? = composableLambdaInstance(
        178083334,
        false,
        { composer: Composer, changed: Int ->
            if ((changed and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        178083334,
                        changed,
                        -1,
                        "com.melnetro.myenel.solicitari.search.ComposableSingletons\$SolicitariSearchFragmentKt.lambda-1.<anonymous> (SolicitariSearchFragment.kt:243)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        })

    fun getLambda(): (Composer, Int) -> Any? {
        return searchFragmentLambda
    }
}
