/*
 * A serializable action that resolves entities through a selector node and, on execute, passes its
 * time to each target and stores extraDamage on it through IAccessorEntity; createNode must supply
 * the node that execute reads.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Ignite")
data class Ignite(
  val time: Int,
  val extraDamage: Float = 0f,
  val selector: EntitySelector? = null,
  override val delay: Int? = null
) : Action {

  override fun createNode(action: ShotHandler, source: BulletEventContext): ActionNode {
    return SelectorNode(SelectorFactory.createDefaultSource(selector, source))
  }
  override fun execute(action: ShotHandler, source: BulletEventContext, target: ActionNode) {
    val targets = target.model.getTargets(source)
    targets.forEach {
      it.m_7311_(time)
      (it as IAccessorEntity).setExtraDamage(extraDamage)
    }
  }
  companion object {
      /**
       * Time 5, with zero extra damage, no selector and no delay.
       */
      val EMPTY = Ignite(5)
  }
}
