// Stand-in for the gun mod's BonesItem (not the real class): a Bedrock bone (name, parent name, pivot, rotation, cubes, mirror); the setters
// are those the mod's accessor mixin adds.
package com.tacz.guns.client.resource.pojo.model;

import group.taczexpands.client.mixin.accessor.IAccessorBonesItem;

import java.util.List;

public class BonesItem implements IAccessorBonesItem {
    private String name;
    private String parent;
    private List<Float> pivot;
    private List<Float> rotation;
    private List<CubesItem> cubes;
    private boolean mirror;

    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    @Override
    public void setParent(String parent) {
        this.parent = parent;
    }

    public List<Float> getPivot() {
        return pivot;
    }

    @Override
    public void setPivot(List<Float> pivot) {
        this.pivot = pivot;
    }

    public List<Float> getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(List<Float> rotation) {
        this.rotation = rotation;
    }

    public List<CubesItem> getCubes() {
        return cubes;
    }

    @Override
    public void setCubes(List<CubesItem> cubes) {
        this.cubes = cubes;
    }

    public boolean isMirror() {
        return mirror;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
