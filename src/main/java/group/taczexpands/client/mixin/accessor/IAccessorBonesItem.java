/*
 * Mixin accessor exposing setters for a BonesItem's cubes, name, pivot, rotation, parent name and
 * mirror flag, so bone entries can be built or edited in code; remapping is off, so field names
 * match as written.
 */
package group.taczexpands.client.mixin.accessor;

import com.tacz.guns.client.resource.pojo.model.BonesItem;
import com.tacz.guns.client.resource.pojo.model.CubesItem;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = BonesItem.class, remap = false)
public interface IAccessorBonesItem {
    @Accessor
    void setCubes(List<CubesItem> cubes);

    @Accessor
    void setName(String name);

    @Accessor
    void setPivot(List<Float> pivot);

    @Accessor
    void setRotation(List<Float> rotation);

    @Accessor
    void setParent(String parent);

    @Accessor
    void setMirror(boolean mirror);
}
