// Stand-in for Forge's EventBus (not the real class): keeps listeners and really dispatches posted events to them, in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static final class Listener {
        final Object owner;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Object> consumer;
        /** null when the type could not be read from the consumer; then it is learnt per event class at dispatch. */
        final Class<?> eventType;
        final Map<Class<?>, Boolean> accepted = new ConcurrentHashMap<>();

        Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Object> consumer) {
            this.owner = owner;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.consumer = consumer;
        }
    }

    /**
     * Registering the same target a second time adds its handlers again here, so they run twice
     * per event; Forge's bus ignores a target it already holds.
     */
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : allMethods(cls)) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            }
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(new Listener(target, sub.priority(), sub.receiveCanceled(), params[0], ev -> invoke(m, receiver, ev)));
        }
    }

    private static List<Method> allMethods(Class<?> cls) {
        List<Method> out = new java.util.ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isBridge() || m.isSynthetic()) continue;
                if (seen.add(m.getName() + java.util.Arrays.toString(m.getParameterTypes()))) out.add(m);
            }
        }
        return out;
    }

    private static void invoke(Method m, Object receiver, Object event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        add(new Listener(consumer, priority, receiveCancelled, typeOf(consumer), (Consumer<Object>) (Consumer<?>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(consumer, priority, receiveCancelled, eventType, (Consumer<Object>) (Consumer<?>) consumer));
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, eventType, consumer);
    }

    /** Reads T from a Consumer<T> implemented by a class with generic signature; null for lambdas and method references. */
    private static Class<?> typeOf(Consumer<?> consumer) {
        for (Class<?> c = consumer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class) {
                    Type arg = pt.getActualTypeArguments()[0];
                    if (arg instanceof Class<?> ac) return ac;
                    if (arg instanceof ParameterizedType pa && pa.getRawType() instanceof Class<?> rc) return rc;
                }
            }
        }
        return null;
    }

    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal()) i++;
        listeners.add(i, l);
    }

    @Override
    public void unregister(Object object) {
        listeners.removeIf(l -> l.owner == object);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.eventType != null) {
                if (l.eventType.isInstance(event)) l.consumer.accept(event);
            } else {
                // Forge reads a lambda's event type when the listener is added, but here such a
                // listener is called with each posted event until a ClassCastException from its
                // own argument cast marks that event class as not its own. For example, a lambda
                // taking ServerStartingEvent is tried once with a TickEvent and then skipped for
                // TickEvent.
                deliverUntyped(l, event);
            }
        }
        return event.isCanceled();
    }

    /**
     * A lambda or method reference carries no readable type: it is tried with the event, and a ClassCastException
     * thrown by the lambda's own argument cast (before any handler code runs) means the event is not for it.
     */
    private void deliverUntyped(Listener l, Event event) {
        Class<?> ec = event.getClass();
        Boolean known = l.accepted.get(ec);
        if (known == Boolean.FALSE) return;
        try {
            l.consumer.accept(event);
            l.accepted.put(ec, Boolean.TRUE);
        } catch (ClassCastException e) {
            // Only the first delivery of an event class can mark it as rejected; once the class
            // has been accepted, a ClassCastException counts as the handler's own and is rethrown.
            if (known == null && isArgumentCast(e, l, ec)) {
                l.accepted.put(ec, Boolean.FALSE);
            } else {
                throw e;
            }
        }
    }

    private static boolean isArgumentCast(ClassCastException e, Listener l, Class<?> ec) {
        String msg = e.getMessage();
        if (msg == null || !msg.contains(ec.getName())) return false;
        StackTraceElement[] st = e.getStackTrace();
        if (st.length == 0) return true;
        String top = st[0].getClassName();
        // lambda proxies are hidden frames, so the first visible frame is this bus; a generated wrapper class shows itself
        return top.equals(EventBus.class.getName()) || top.equals(l.consumer.getClass().getName());
    }
}
