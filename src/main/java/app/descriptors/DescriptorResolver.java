package app.descriptors;

import app.structure.JavaClassElement;

public interface DescriptorResolver {

    /**
     * Implementations return the resolved descriptor for the given class element.
     */
    kotlin.reflect.jvm.internal.impl.descriptors.e_2 resolveDescriptor(JavaClassElement jClass);
}
