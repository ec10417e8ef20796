package com.jh.common.collect;

import android.app.Activity;

/**
 * Base of the plain (non-fragment) activities of the collect-aware components.
 */
public class BaseCollectActivity extends Activity {
}
