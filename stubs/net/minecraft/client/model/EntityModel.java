// Stand-in for Minecraft's EntityModel (not the real class): the model type a LivingEntityRenderer is typed on.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public float f_102608_;          // attackTime
    public boolean f_102609_;        // riding
    public boolean f_102610_ = true; // young
}
