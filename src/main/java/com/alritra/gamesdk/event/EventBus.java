package com.alritra.gamesdk.event;

import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The SDK's topic bus. Handlers are kept per topic name, in the order they subscribed, and a
 * publish calls each of them at once on the publisher's thread. A topic with no handler drops the
 * event.
 */
public class EventBus {

    private static final HashMap<String, List<EventHandler>> topics = new HashMap<>();

    public static void publish(String topic, Object data) {
        List<EventHandler> handlers;
        synchronized (topics) {
            handlers = topics.get(topic);
        }
        if (handlers == null || handlers.isEmpty()) {
            SDKLog.d("EventBus", "no handler for " + topic);
            return;
        }
        for (EventHandler handler : handlers) {
            handler.call(data);
        }
    }

    /**
     * Unsubscribing the returned Subscription removes the handler from its topic.
     */
    public static <T> Subscription subscribe(String topic, final EventHandler<T> handler) {
        final List<EventHandler> handlers;
        synchronized (topics) {
            List<EventHandler> list = topics.get(topic);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                topics.put(topic, list);
            }
            handlers = list;
        }
        handlers.add(handler);
        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                handlers.remove(handler);
            }
        });
    }
}
