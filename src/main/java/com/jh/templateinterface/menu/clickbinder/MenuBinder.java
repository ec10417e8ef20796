/*
 * Turns a menu item's open string into an action when its view is clicked. setClickListener binds
 * the view and defers the work to the static open method. Without a "#", the string names an
 * activity class to start. With a "#", the text before it names a class and the text after it a
 * public static method to call. Any failure along the way surfaces as one IllegalStateException
 * naming the item.
 */
package com.jh.templateinterface.menu.clickbinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Binds a view's click to what a menu item opens: an activity class, or a static starter
 * "Class#method" that takes a Context or nothing.
 */
public class MenuBinder {
	private static MenuBinder instance;
	private Context context;

	private MenuBinder(Context context) {
		this.context = context;
	}

	public static MenuBinder getInstance(Context context) {
		// A call with a different context replaces the shared instance, so the instance holds the
		// context of its latest caller.
		if (instance == null || instance.context != context) {
			instance = new MenuBinder(context);
		}
		return instance;
	}

	public void setClickListener(View view, final JHMenuItem item) {
		// The view's own context is captured at bind time, not the context the instance holds.
		final Context ctx = view.getContext();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(ctx, item);
			}
		});
	}

	public static void open(Context context, JHMenuItem item) {
		String open = item.getOpen();
		try {
			// For "com.x.Start#launch" the index is 11, so the class is "com.x.Start" and the
			// method is "launch".
			int hash = open.indexOf('#');
			if (hash < 0) {
				Intent intent = new Intent(context, Class.forName(open));
				// Starting an activity from a context that is not an Activity needs a new task.
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return;
			}
			Class<?> clazz = Class.forName(open.substring(0, hash));
			String name = open.substring(hash + 1);
			// getMethods lists inherited public methods too, in no fixed order, so the first
			// overload that fits wins.
			for (Method m : clazz.getMethods()) {
				if (!m.getName().equals(name)) {
					continue;
				}
				Class<?>[] types = m.getParameterTypes();
				if (types.length == 0) {
					m.invoke(null);
					return;
				}
				// A one-parameter method is taken only if its parameter type accepts this context;
				// invoke with null works only for static methods.
				if (types.length == 1 && types[0].isInstance(context)) {
					m.invoke(null, context);
					return;
				}
			}
			// Reached when no method with that name has a fitting parameter list.
			throw new NoSuchMethodException(open);
		} catch (Exception e) {
			// Class, method, reflection and start failures, including a null open string, all come
			// out as this one exception with the cause kept.
			throw new IllegalStateException("menu item " + item.getName() + " cannot open " + open, e);
		}
	}
}
