/*
 * Subscribers live in a copy-on-write list, so delivery walks a snapshot, and a subscriber may
 * register or unregister others during an event without breaking the loop. A post made off the
 * main thread is queued on the main looper, so it arrives later than one made on the main thread.
 */
package com.jh.eventControler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. post() calls, on the main thread, each registered subscriber's public
 * onEventMainThread(E) or onEvent(E) whose parameter type takes the event.
 */
public class EventControler {

	private static final EventControler DEFAULT = new EventControler();

	private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<Object>();

	public static EventControler getDefault() {
		return DEFAULT;
	}

	/**
	 * Adds a subscriber; registering it again changes nothing.
	 */
	public void register(Object subscriber) {
		if (subscriber != null) {
			subscribers.addIfAbsent(subscriber);
		}
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(final Object event) {
		if (event == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(event);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					deliver(event);
				}
			});
		}
	}

	private void deliver(Object event) {
		for (Object subscriber : subscribers) {
			for (Method m : subscriber.getClass().getMethods()) {
				String name = m.getName();
				Class<?>[] types = m.getParameterTypes();
				if ((name.equals("onEventMainThread") || name.equals("onEvent")) && types.length == 1
						&& types[0].isInstance(event) && subscribers.contains(subscriber)) {
					try {
						m.setAccessible(true);
						m.invoke(subscriber, event);
					} catch (InvocationTargetException e) {
						// A failing subscriber is logged with its own exception, and the remaining
						// subscribers still receive the event.
						Log.e("EventControler", "subscriber failed on " + event.getClass().getName(), e.getCause());
					} catch (IllegalAccessException e) {
						Log.e("EventControler", "cannot call " + m, e);
					}
				}
			}
		}
	}
}
