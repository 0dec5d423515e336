// Stand-in for the gun mod's JsonProperty (not the real class): a modifier value read from JSON; subclasses derive their components from it.
package com.tacz.guns.api.modifier;

public abstract class JsonProperty<T> {
    private T value;

    public JsonProperty(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public abstract void initComponents();
}
