// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Method, Listener> handlers = new HashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /**
     * A handler's exception propagates as InvocationTargetException; Bukkit logs it and calls the
     * rest.
     */
    public void callEvent(Event event) throws Exception {
        for (EventPriority priority : EventPriority.values()) {
            for (Method method : handlers.keySet()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)
                        && !(handler.ignoreCancelled() && event.isCancelled())) {
                    method.invoke(handlers.get(method), event);
                }
            }
        }
    }
}
