/*
 * Declares one method that resolves a ClassDescriptor for a JavaClass from Kotlin's internal
 * reflection API.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;

public interface DescriptorResolver {

    ClassDescriptor resolveDescriptor(JavaClass jClass);
}
