// Stand-in for the gun mod's CubesItem (not the real class): one cube of a Bedrock bone; the mod only moves these lists around, so it is empty.
package com.tacz.guns.client.resource.pojo.model;

public class CubesItem {
}
