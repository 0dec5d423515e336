// Stand-in for the gun mod's ClientAttachmentIndex (not the real class): an attachment's client index, here only its laser config.
package com.tacz.guns.client.resource.index;

import com.tacz.guns.client.resource.pojo.display.LaserConfig;

public class ClientAttachmentIndex {
    private LaserConfig laserConfig;

    public ClientAttachmentIndex(LaserConfig laserConfig) {
        this.laserConfig = laserConfig;
    }

    public LaserConfig getLaserConfig() {
        return laserConfig;
    }

    public void setLaserConfig(LaserConfig laserConfig) {
        this.laserConfig = laserConfig;
    }
}
