/*
 * Orders cities for the index list: null entries last, then among the rest entries with no short
 * letter first, letter initials before other initials, and ties by pinyin.
 */
package com.pelmedor.lbscomponent.util;

import android.text.TextUtils;

import com.jh.lbscomponentinterface.CityInfoDto;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CityInfoDto> {

	public int compare(CityInfoDto o1, CityInfoDto o2) {
		// Null entries go last.
		if (o1 == null || o2 == null) {
			return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
		}
		if (TextUtils.isEmpty(o1.getShortLetter())) {
			return TextUtils.isEmpty(o2.getShortLetter()) ? 0 : -1;
		}
		if (TextUtils.isEmpty(o2.getShortLetter())) {
			return 1;
		}
		// A non-letter initial such as "#" sorts after letters: "#" against "B" gives 1.
		boolean symbol1 = Character.isLetter(o1.getShortLetter().charAt(0));
		boolean symbol2 = Character.isLetter(o2.getShortLetter().charAt(0));
		if (!symbol1 && symbol2) {
			return 1;
		} else if (symbol1 && !symbol2) {
			return -1;
		}

		String pinYin1 = o1.getPinYin();
		String pinYin2 = o2.getPinYin();
		// Within the same group, plain string order of pinyin, e.g. "BEIJING" before "SHANGHAI".
		return pinYin1.compareTo(pinYin2);
	}
}
