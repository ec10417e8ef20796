package com.jh.common.collect;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the fragment screens of the collect framework.
 */
public class BaseCollectFragmentActivity extends FragmentActivity {
}
