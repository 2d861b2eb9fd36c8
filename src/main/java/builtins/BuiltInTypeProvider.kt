/*
 * Maps a module to the result of g called on that module's own built-ins, passing this provider's
 * u() value and invariant variance. The stored builtIns supply only that argument.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.Variance

internal class BuiltInTypeProvider(val builtIns: KotlinBuiltIns) : Function1<ModuleDescriptor, Any> {
    override fun invoke(moduleDescriptor: ModuleDescriptor): Any {
        val p1Builtins = moduleDescriptor.builtIns
        val p2TypeParameters = builtIns.u()
        val variance = Variance.INVARIANT
        return p1Builtins.g(p2TypeParameters, variance)
    }
}
