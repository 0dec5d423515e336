// Stand-in for Minecraft's MenuType (not the real class): a kind of container menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final String name;

    public MenuType(String name) { this.name = name; }

    @Override
    public String toString() { return "MenuType{" + name + "}"; }
}
