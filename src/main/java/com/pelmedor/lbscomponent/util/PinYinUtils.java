package com.pelmedor.lbscomponent.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Pinyin of Chinese text (lower case, no tones). Characters that are not Han are kept as they are.
 */
public class PinYinUtils {
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, e.g. 绿 gives "lv".
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private static String pinyinOf(char c) {
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			// Characters with several readings give several entries and the first is used; non-Han
			// characters give null.
			return all != null && all.length > 0 ? all[0] : null;
		} catch (Exception e) {
			// Any failure is treated like a non-Han character: the character is kept as it is.
			return null;
		}
	}

	/** Full pinyin, e.g. "北京" gives "beijing". */
	public static String getPingYin(String text) {
		StringBuilder sb = new StringBuilder();
		if (text != null) {
			for (char c : text.toCharArray()) {
				String py = pinyinOf(c);
				sb.append(py != null ? py : String.valueOf(c));
			}
		}
		return sb.toString();
	}

	/** Initials, one character for each character of the text, e.g. "北京-1" gives "bj-1". */
	public static String getFirstSpellHaveSign(String text) {
		StringBuilder sb = new StringBuilder();
		if (text != null) {
			for (char c : text.toCharArray()) {
				String py = pinyinOf(c);
				// Each input char yields exactly one output char, so positions line up with the
				// text.
				sb.append(py != null ? py.charAt(0) : c);
			}
		}
		return sb.toString();
	}

	/** Initials of the letters and digits only, e.g. "北京-1" gives "bj1". */
	public static String getFirstSpell(String text) {
		// \p{L} and \p{N} keep any Unicode letter or digit; everything else, such as '-' or
		// spaces, is removed.
		return getFirstSpellHaveSign(text).replaceAll("[^\\p{L}\\p{N}]", "");
	}
}
