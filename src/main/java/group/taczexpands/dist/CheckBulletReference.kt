/*
 * Wraps GunBulletHomingHandler.shouldRemove as a Function1 bound to one handler, so it can be
 * passed where a function of a bullet is expected.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CheckBulletReference(target: Any?) :
    FunctionReferenceImpl(
        1,
        target,
        GunBulletHomingHandler::class.java,
        names[0],
        names[1],
        0
    ), Function1<EntityKineticBullet, Any?> {
    /**
     * Casts the bound receiver, so the constructor target must be a GunBulletHomingHandler.
     */
    override fun invoke(bullet: EntityKineticBullet): Boolean {
        return (receiver as GunBulletHomingHandler).shouldRemove(bullet)
    }

    companion object {
        private val names = arrayOf(
            StringDecryptor.decrypt("", 1164184872),
            StringDecryptor.decrypt("", -454845389)
        )
    }
}
