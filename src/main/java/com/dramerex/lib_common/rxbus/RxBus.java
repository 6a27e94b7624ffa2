/*
 * post pushes non-null events into one shared subject. register builds one filtered subscription
 * per @Subscribe method, observed on the main thread, and groups them in a CompositeDisposable
 * kept per subscriber object. unregister disposes that group. The subject is a PublishSubject, so
 * a subscriber receives only events posted after it registered.
 */
package com.dramerex.lib_common.rxbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus. {@link #register(Object)} subscribes each {@link Subscribe} method of the
 * object (its class and superclasses) to the posted events that are instances of the method's
 * parameter type; delivery happens on the main thread until {@link #unregister(Object)}.
 */
public class RxBus {

	private static final String TAG = "RxBus";
	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a half-built bus.
	 */
	private static volatile RxBus instance;

	/**
	 * Serializing the subject lets post be called from several threads at once.
	 */
	private final Subject<Object> bus = PublishSubject.create().toSerialized();
	/**
	 * Keyed by reference, so two subscribers that are equal by equals still get separate
	 * subscriptions. Access goes through the synchronized register and unregister.
	 */
	private final Map<Object, CompositeDisposable> subscriptions = new IdentityHashMap<>();

	public static RxBus getInstance() {
		if (instance == null) {
			synchronized (RxBus.class) {
				if (instance == null) {
					instance = new RxBus();
				}
			}
		}
		return instance;
	}

	public static RxBus getDefault() {
		return getInstance();
	}

	public void post(Object event) {
		if (event != null) {
			bus.onNext(event);
		}
	}

	public synchronized void register(Object subscriber) {
		// A second register of the same object is ignored, which prevents double delivery. The
		// object must unregister before it can register again.
		if (subscriber == null || subscriptions.containsKey(subscriber)) {
			return;
		}
		CompositeDisposable disposables = new CompositeDisposable();
		for (Method method : subscribeMethods(subscriber.getClass())) {
			Class<?> type = method.getParameterTypes()[0];
			// The type filter runs on the posting thread, and only matching events are moved to
			// the main thread.
			disposables.add(bus.filter(type::isInstance)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(event -> deliver(subscriber, method, event)));
		}
		subscriptions.put(subscriber, disposables);
	}

	public synchronized void unregister(Object subscriber) {
		CompositeDisposable disposables = subscriptions.remove(subscriber);
		if (disposables != null) {
			disposables.dispose();
		}
	}

	private static void deliver(Object subscriber, Method method, Object event) {
		try {
			// Exceptions from the subscriber method are caught and logged here, so the Rx
			// subscription never receives onError and keeps delivering.
			method.invoke(subscriber, event);
		} catch (InvocationTargetException e) {
			Log.e(TAG, method + " failed on " + event, e.getCause());
		} catch (IllegalAccessException e) {
			Log.e(TAG, method + " is not accessible", e);
		}
	}

	/** the annotated one-parameter methods; an override counts once */
	private static List<Method> subscribeMethods(Class<?> type) {
		List<Method> methods = new ArrayList<>();
		Set<String> seen = new HashSet<>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			String name = c.getName();
			// The walk stops at the first framework or JDK class, so only app classes are scanned
			// for @Subscribe methods.
			if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
				break;
			}
			for (Method method : c.getDeclaredMethods()) {
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
						&& !method.isBridge() && seen.add(method.getName() + method.getParameterTypes()[0].getName())) {
					method.setAccessible(true);
					methods.add(method);
				}
			}
		}
		return methods;
	}
}
