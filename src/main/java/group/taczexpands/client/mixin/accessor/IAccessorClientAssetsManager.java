/*
 * Mixin accessor on the gun mod's ClientAssetsManager; with remap off, the getter getPacks reaches
 * the field named packs by its plain name.
 */
package group.taczexpands.client.mixin.accessor;

import com.tacz.guns.client.resource.ClientAssetsManager;
import com.tacz.guns.client.resource.pojo.PackInfo;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ClientAssetsManager.class, remap = false)
public interface IAccessorClientAssetsManager {

    /**
     * Exposes the loaded gun packs by pack id.
     */
    @Accessor
    Map<String, PackInfo> getPacks();

}
