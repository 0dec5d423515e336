package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Ignite")
data class Ignite(
  val time: Int,
  val extraDamage: Float = 0f,
  val selector: ResourceSource? = null,
  override val delay: Int? = null
) : Action {

  override fun createEffect(action: ActionContext, source: SourceContext): ActionContext2 {
    return ConfigEvent(ContextFactory.createDefaultSource(selector, source))
  }
  override fun apply(action: ActionContext, source: SourceContext, target: ActionContext2) {
    val targets = target.model.selectEntities(source)
    targets.forEach {
      it.m_7311_(time)
      (it as IAccessorEntity).setExtraDamage(extraDamage)
    }
  }
  companion object {
      val EMPTY = Ignite(5)
  }
}
