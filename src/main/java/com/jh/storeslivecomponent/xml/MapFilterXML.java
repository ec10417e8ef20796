package com.jh.storeslivecomponent.xml;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The map filter configuration (singleton): the first-level groups, the code sets of the
 * filters, each code's map image and detail (where a store of that code opens), and the working
 * copy of the second-level filters that the user changes.
 */
public class MapFilterXML {
	private static MapFilterXML instance;
	private HashSet<String> mOnlineStatus = new HashSet<String>();
	private HashSet<String> mFirstFilters = new HashSet<String>();
	private HashSet<String> mSecondFilters = new HashSet<String>();
	private HashSet<String> mSecondTrans = new HashSet<String>();
	/**
	 * The working copy the user edits. mSecondFilters keeps the loaded set, and copyToTempCache
	 * resets the copy from it.
	 */
	private HashSet<String> mTempSecondFilters = new HashSet<String>();
	/**
	 * Both maps ignore case in their keys.
	 */
	private UpperCaseHashMap codeImgs = new UpperCaseHashMap();
	private UpperCaseHashMap codeDetails = new UpperCaseHashMap();
	private List<MapFilterFirstXML> firsts = new ArrayList<MapFilterFirstXML>();

	/**
	 * Synchronized so that the first callers share one instance.
	 */
	public static synchronized MapFilterXML getInstance() {
		if (instance == null) {
			instance = new MapFilterXML();
		}
		return instance;
	}

	/**
	 * Returns the stored map itself, so whatever a caller writes into it changes the
	 * configuration.
	 */
	public Map<String, String> getCodeImgs() {
		return codeImgs;
	}

	/** The selected first-level group, else the first one, else an empty group. */
	public MapFilterFirstXML getSelectedFirst() {
		for (MapFilterFirstXML first : firsts) {
			if (first.ismIsSelecte()) {
				return first;
			}
		}
		if (!firsts.isEmpty()) {
			return firsts.get(0);
		}
		MapFilterFirstXML none = new MapFilterFirstXML();
		none.setCode("");
		return none;
	}

	/**
	 * Where a store opens ("store", "live", "zph"...): the detail of its sell type, else of its
	 * store type; "" when neither has one.
	 */
	public String getConfigGoto(String storeType, String sellType) {
		// The sell type wins. For example, if the sell type has no detail and the store type maps
		// to " live ", the result is "live". Lookups ignore case.
		String detail = codeDetails.get(sellType);
		if (TextUtils.isEmpty(detail)) {
			detail = codeDetails.get(storeType);
		}
		return detail == null ? "" : detail.trim();
	}

	/** A note of the working copy was selected or unselected. */
	public void changeFilterCache(MapFilterSecondNoteXML note) {
		// A note without a code changes nothing.
		if (TextUtils.isEmpty(note.getCode())) {
			return;
		}
		// A note can carry several codes. "a, b" adds or removes both "a" and "b", trimmed.
		for (String code : note.getCode().split(",")) {
			if (note.ismIsSelected()) {
				mTempSecondFilters.add(code.trim());
			} else {
				mTempSecondFilters.remove(code.trim());
			}
		}
	}

	/**
	 * Returns the set itself, not a copy.
	 */
	public HashSet<String> getmSecondFilters() {
		return mSecondFilters;
	}

	/**
	 * The setters keep the given set or map itself, without copying it.
	 */
	public void setmOnlineStatus(HashSet<String> mOnlineStatus) {
		this.mOnlineStatus = mOnlineStatus;
	}

	public void setmFirstFilters(HashSet<String> mFirstFilters) {
		this.mFirstFilters = mFirstFilters;
	}

	public void setmSecondFilters(HashSet<String> mSecondFilters) {
		this.mSecondFilters = mSecondFilters;
	}

	public void setmSecondTrans(HashSet<String> mSecondTrans) {
		this.mSecondTrans = mSecondTrans;
	}

	public void setCodeImgs(UpperCaseHashMap codeImgs) {
		this.codeImgs = codeImgs;
	}

	public void setCodeDetails(UpperCaseHashMap codeDetails) {
		this.codeDetails = codeDetails;
	}

	public void setFirsts(List<MapFilterFirstXML> firsts) {
		this.firsts = firsts;
	}

	/** The working copy starts as the loaded second-level filters. */
	public void copyToTempCache() {
		// A new set, so edits to the working copy leave mSecondFilters alone. Calling this again
		// discards the edits made so far.
		mTempSecondFilters = new HashSet<String>(mSecondFilters);
	}
}
