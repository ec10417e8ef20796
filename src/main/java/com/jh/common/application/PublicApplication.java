/*
 * Application start-up, in a fixed order. The context goes to AppSystem first, so later readers of
 * asset settings can reach it. The saved session is restored next, then Fresco is set up. Last,
 * each component named in appinit.properties is built by reflection and gets initApp.
 */
package com.jh.common.application;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.IdealLogin;
import com.jh.component.AppInit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The app: on create it sets up AppSystem, the session, Fresco (Java only) and then starts every
 * component listed in assets/appinit.properties.
 */
public class PublicApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSystem.getInstance().setContext(this);
		ContextDTO.init(this);
		ImagePipelineConfig.Builder b = ImagePipelineConfig.newBuilder(this)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
				.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
		// Together with buffer memory chunks and the Java transcoder, this keeps Fresco off its
		// native code.
		b.experiment().setNativeCodeDisabled(true);
		Fresco.initialize(this, b.build(), null, false);
		initComponents();
	}

	private void initComponents() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("appinit.properties"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				// Blank lines and lines starting with # are skipped. Every other line must name a
				// class with a no-argument constructor that implements AppInit.
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				// Each component starts in its own try, so a bad class name is logged and the ones
				// after it still start. A failure reading the file itself stops the rest.
				try {
					((AppInit) Class.forName(line).getDeclaredConstructor().newInstance()).initApp(this, null);
				} catch (Exception e) {
					Log.e("PublicApplication", "cannot start " + line, e);
				}
			}
			in.close();
		} catch (Exception e) {
			Log.e("PublicApplication", "cannot read appinit.properties", e);
		}
	}

	/**
	 * The sign-in that replaces the login screen; none in this app.
	 */
	public IdealLogin getIdealLogin() {
		return null;
	}
}
