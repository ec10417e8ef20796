package com.jh.menu.view.linear;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class MoreMenuView {
	/**
	 * The image of the given name in the app's assets, or null when there is none.
	 */
	public static Drawable formAssert(Context context, String name) {
		// try-with-resources closes the stream both after decoding and when the asset cannot be
		// opened.
		try (InputStream in = context.getAssets().open(name)) {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			return null;
		}
	}
}
