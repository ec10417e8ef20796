package com.jh.component.getImpl;

import android.content.Context;
import android.util.Log;

import com.jh.common.app.application.AppSystem;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Properties;

/**
 * The component registry: assets/impl.properties maps "component.interfaceName" to the class that
 * implements it. getImpl() makes that class through its static getInstance() if it has one, else
 * its no-arg constructor; null when nothing is registered.
 */
public class ImplerControl {

	private static final String REGISTRY = "impl.properties";
	private static ImplerControl instance;

	private Properties registry;

	public static synchronized ImplerControl getInstance() {
		if (instance == null) {
			instance = new ImplerControl();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public <T> T getImpl(String component, String interfaceName, Object arg) {
		// The key is component.interfaceName, e.g. MessageCenter.<product type>. A blank value
		// counts as not registered.
		String className = getRegistry().getProperty(component + "." + interfaceName);
		if (className == null || className.trim().length() == 0) {
			return null;
		}
		try {
			Class<?> clazz = Class.forName(className.trim());
			try {
				Method getInstance = clazz.getMethod("getInstance");
				// Only a public, static, no-argument getInstance() is used. Otherwise the
				// no-argument constructor is used, a private one included.
				if (Modifier.isStatic(getInstance.getModifiers())) {
					return (T) getInstance.invoke(null);
				}
			} catch (NoSuchMethodException e) {
				// no singleton: the constructor below
			}
			Constructor<?> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			return (T) constructor.newInstance();
		} catch (Exception e) {
			Log.e("ImplerControl", "cannot make " + className, e);
			return null;
		}
	}

	/**
	 * True when the registry holds an implementation for the component.
	 */
	public boolean hasComponent(String component) {
		for (String key : getRegistry().stringPropertyNames()) {
			// The dot keeps "JHWeb" from matching a longer name such as "JHWebX".
			if (key.startsWith(component + ".")) {
				return true;
			}
		}
		return false;
	}

	private synchronized Properties getRegistry() {
		if (registry == null) {
			Properties p = new Properties();
			Context context = AppSystem.getInstance().getContext();
			// Without a context the empty result is not stored, so a later call reads the file
			// again.
			if (context == null) {
				return p;
			}
			try {
				InputStream in = context.getAssets().open(REGISTRY);
				p.load(in);
				in.close();
			} catch (Exception e) {
				// An unreadable file leaves the registry empty, and it stays that way, since the
				// file is never reread.
				Log.e("ImplerControl", "cannot read " + REGISTRY, e);
			}
			registry = p;
		}
		return registry;
	}
}
