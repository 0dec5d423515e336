/*
 * Saves and overrides two pieces of Iris rendering state around custom drawing: the current
 * rendered entity id and the extended vertex format flag. Each backup call stores the live value
 * and then overrides it. The matching restore writes back the stored value, if there is one, and
 * clears it, so a backup must come before its restore.
 */
package group.taczexpands.dist

import group.taczexpands.client.mixin.accessor.IAccessorIrisApiV0Impl
import net.irisshaders.iris.api.v0.IrisApi
import net.irisshaders.iris.apiimpl.IrisApiV0Impl
import net.irisshaders.iris.pathways.HandRenderer
import net.irisshaders.iris.uniforms.CapturedRenderingState
import net.irisshaders.iris.vertices.ImmediateState

object IrisRenderState {

    private var savedEntity: Int? = null
    private var savedVertexFormatFlag: Boolean? = null

    fun backupAndSetEntity(entityId: Int) {
        savedEntity = CapturedRenderingState.INSTANCE.getCurrentRenderedEntity()
        CapturedRenderingState.INSTANCE.setCurrentEntity(entityId)
    }

    /**
     * Exposing the slot lets a caller set it aside and put it back; restoreEntity uses whatever
     * value is stored when it runs.
     */
    fun getSavedEntity(): Int? = savedEntity

    fun setSavedEntity(entity: Int?) {
        savedEntity = entity
    }

    fun restoreEntity() {
        savedEntity?.let { CapturedRenderingState.INSTANCE.setCurrentEntity(it) }
        savedEntity = null
    }

    fun isShaderPackInUse(): Boolean = IrisApi.getInstance().isShaderPackInUse()

    fun backupAndDisableVertexFormat() {
        // If this runs twice without a restore in between, the first saved value is overwritten.
        savedVertexFormatFlag = ImmediateState.renderWithExtendedVertexFormat
        ImmediateState.renderWithExtendedVertexFormat = false
    }

    fun getSavedVertexFormatFlag(): Boolean? = savedVertexFormatFlag

    fun setSavedVertexFormatFlag(value: Boolean?) {
        savedVertexFormatFlag = value
    }

    fun restoreVertexFormatFlag() {
        savedVertexFormatFlag?.let { ImmediateState.renderWithExtendedVertexFormat = it }
        savedVertexFormatFlag = null
    }

    fun beforeOffscreenLevelPass() {
        // This cast throws ClassCastException unless IrisApiV0Impl.INSTANCE implements the
        // accessor interface.
        val accessor = IrisApiV0Impl.INSTANCE as IAccessorIrisApiV0Impl
        accessor.invokeFirst()
    }

    fun afterOffscreenLevelPass() {
        val accessor = IrisApiV0Impl.INSTANCE as IAccessorIrisApiV0Impl
        accessor.invokeSecond()
    }

    fun isHandRendererActive(): Boolean = HandRenderer.INSTANCE.isActive()
}
