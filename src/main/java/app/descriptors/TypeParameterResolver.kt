package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter

/**
 * Resolves java type parameter to proper descriptor.
 */
interface TypeParameterResolver {
    /**
     * Returns null when no descriptor is known for the parameter, so callers must handle a missing
     * result.
     */
    fun resolve(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor?

    /**
     * TypeParameterResolver that doesn't resolve anything, always returning `null`.
     */
    object NoOpTypeParameterResolver : TypeParameterResolver {
        override fun resolve(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null
    }
}
