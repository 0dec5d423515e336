// Stand-in for Minecraft's RenderCall (not the real interface): a deferred render-thread task.
package com.mojang.blaze3d.pipeline;

@FunctionalInterface
public interface RenderCall {
    void execute();
}
