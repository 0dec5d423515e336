package group.taczexpands.common.mixin.accessor;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.pojo.AttachmentIndexPOJO;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 修改 {@link AttachmentIndexPOJO} 配件类型字段的 Accessor.
 */
@Mixin(value = AttachmentIndexPOJO.class, remap = false)
public interface IAccessorAttachmentIndexPOJO {
    /**
     * 修改 {@link AttachmentType} 类型.
     */
    @Accessor("type")
    void setType(AttachmentType attachmentType);
}
