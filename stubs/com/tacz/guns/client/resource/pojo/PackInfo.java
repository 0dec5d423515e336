// Stand-in for the gun mod's PackInfo (not the real class): a gun pack's display name (a translation key).
package com.tacz.guns.client.resource.pojo;

public class PackInfo {
    private final String name;

    public PackInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
