package com.jh.live.storeenter.dto.resp;

import com.jh.live.storeenter.dto.entity.ReqResultBase;

import java.util.List;

/**
 * Reply of the sign-up entrances call: the common success fields and the kinds of business that
 * can settle in.
 */
public class GetStoreEnterEntrancesResp extends ReqResultBase {
	/**
	 * The capitalised name matches the reply's key. It is null when the reply has no list, so
	 * callers check it before use.
	 */
	private List<Entrance> Data;

	public List<Entrance> getData() {
		return Data;
	}

	/** One kind of business: its name and the level its applications are kept under. */
	public static class Entrance {
		private String name;
		private String levelId;
		/**
		 * Handed on unchanged, with levelId, when a kind's applications are opened.
		 */
		private int isOneLevel;

		public String getName() {
			return name;
		}

		public String getLevelId() {
			return levelId;
		}

		public int getIsOneLevel() {
			return isOneLevel;
		}
	}
}
