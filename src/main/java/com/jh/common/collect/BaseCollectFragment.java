package com.jh.common.collect;

import android.support.v4.app.Fragment;

/**
 * Base of the collect-aware components' fragments.
 */
public class BaseCollectFragment extends Fragment {
}
