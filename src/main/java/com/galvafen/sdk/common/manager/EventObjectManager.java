/*
 * Process-wide publish/subscribe registry: listeners subscribe under any key object, and issue
 * passes the data synchronously, on the caller's thread, to each listener still reachable.
 * Listeners are held by weak reference, so a subscriber must be kept strongly elsewhere or it
 * quietly stops receiving events. Cleared references are pruned when issue meets them.
 * generateUniqueID hands out fresh int keys 1, 2, 3 and so on.
 */
package com.galvafen.sdk.common.manager;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事件管理器
 */
public class EventObjectManager {

    private static volatile EventObjectManager mEventManager;
    /**
     * Keys are matched by equals and hashCode; each value is a CopyOnWriteArrayList, which lets
     * issue remove entries while it iterates.
     */
    private Map<Object, Collection<WeakReference<Event>>> subscribers;
    private static AtomicInteger atomicInteger = new AtomicInteger();

    public EventObjectManager() {
        subscribers = new HashMap();
    }

    /**
     * 生成唯一的事件串号
     */
    public static int generateUniqueID() {
        return atomicInteger.incrementAndGet();
    }

    public static EventObjectManager getInstance() {
        if (mEventManager == null) {
            synchronized (EventObjectManager.class) {
                if (mEventManager == null) {
                    mEventManager = new EventObjectManager();
                }
            }
        }
        return mEventManager;
    }

    public void clear() {
        if (this.subscribers != null) {
            this.subscribers.clear();
        }
    }

    /**
     * 发布全局事件
     *
     * @param eventId 事件串号
     * @param data    事件数据
     */
    public void issue(Object eventId, Object data) {
        Collection<WeakReference<Event>> listens = this.subscribers.get(eventId);
        // An unknown id or an empty list delivers nothing.
        if (listens != null && listens.size() != 0) {
            Iterator iterator = listens.iterator();

            while (iterator.hasNext()) {
                WeakReference<Event> listen = (WeakReference) iterator.next();
                if (listen != null && listen.get() != null) {
                    listen.get().onEvent(data);
                } else {
                    // Removing here does not disturb the iterator, which walks a snapshot of the
                    // list taken when iteration began.
                    listens.remove(listen);
                }
            }
        }
    }

    /**
     * 订阅事件
     *
     * @param eventId  事件串号
     * @param listener 事件回调监听
     */
    public <E extends Event> void subscribe(Object eventId, E listener) {
        // Duplicates are not detected: subscribing the same listener twice makes issue call it
        // twice.
        if (this.subscribers.containsKey(eventId)) {
            this.subscribers.get(eventId).add(new WeakReference(listener));
        } else {
            Collection<WeakReference<Event>> listeners = new CopyOnWriteArrayList();
            listeners.add(new WeakReference(listener));
            this.subscribers.put(eventId, listeners);
        }
    }

    public interface Event<D> {
        /**
         * 事件回调
         */
        void onEvent(D callBackData);
    }
}
