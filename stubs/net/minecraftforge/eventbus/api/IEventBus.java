// Stand-in for Forge's IEventBus (not the real class): see net.minecraftforge.eventbus.EventBus for the dispatching bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object: its @SubscribeEvent instance methods; a Class: its static @SubscribeEvent methods. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Stand-in extra: a listener whose event type is given explicitly. */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    void unregister(Object object);

    /** Returns whether the event was cancelled. */
    boolean post(Event event);
}
