// Stand-in for Forge's IModBusEvent (not the real class): marks events that are posted on a mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
