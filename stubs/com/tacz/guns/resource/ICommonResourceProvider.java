// Stand-in for the gun mod's ICommonResourceProvider (not the real interface): marker type of the common data provider; the mod only passes it around.
package com.tacz.guns.resource;

public interface ICommonResourceProvider {
}
