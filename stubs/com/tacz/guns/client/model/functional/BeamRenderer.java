// Stand-in for the gun mod's BeamRenderer (not the real class): only the laser beam render type holder, which stores whatever type it is given.
package com.tacz.guns.client.model.functional;

import net.minecraft.client.renderer.RenderType;

public final class BeamRenderer {
    private BeamRenderer() {
    }

    public static final class LaserBeamRenderState {
        private static RenderType laserBeam;

        private LaserBeamRenderState() {
        }

        public static RenderType getLaserBeam() {
            return laserBeam;
        }

        public static void setLaserBeam(RenderType renderType) {
            laserBeam = renderType;
        }
    }
}
