/*
 * Receives CameraShakePacket messages and registers an AimTrajectory built from their origin,
 * direction, speed and gravity with AimTrackerManager. The consumer from createConsumer forwards
 * to handlePacket, which marks the packet handled and defers the work.
 */
package group.taczexpands.dist

import java.util.function.BiConsumer
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraftforge.network.NetworkEvent

object GunPacketHandler {

    @JvmStatic
    fun handlePacket(params: CameraShakePacket, supplier: Supplier<NetworkEvent.Context>) {
        supplier.get().let { context ->
            context.enqueueWork {
                processPacket(params)
            }
            context.setPacketHandled(true)
        }
    }

    @JvmStatic
    fun createConsumer(): BiConsumer<CameraShakePacket, Supplier<NetworkEvent.Context>> {
        return BiConsumer { params, supplier ->
            handlePacket(params, supplier)
        }
    }

    private fun processPacket(params: CameraShakePacket) {
        val trajectory = AimTrajectory(
            params.originX(),
            params.originY(),
            params.originZ(),
            params.directionX(),
            params.directionY(),
            params.directionZ(),
            params.speed(),
            params.gravity()
        )

        AimTrackerManager.INSTANCE.add(trajectory)
    }
}
