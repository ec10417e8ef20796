/*
 * Each getter builds its address on every call by reading the base from AddressConfig and
 * appending a path, and nothing here stores the result. A configuration change therefore shows up
 * on the next call. All service getters share one path through svc; only getPayUrls builds its
 * address directly.
 */
package com.jh.live.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the live store services. Each one is the IuStoreAddress base (ending in "/") and a
 * StoreSV service path named after its getter; the payment page is an H5 page beside the
 * install guide.
 */
public class HttpUtils {

	/**
	 * This segment ends in "/", so svc can append the operation name directly. For a base B,
	 * svc("getCityInfo") yields B + STORE_SV + "getCityInfo".
	 */
	private static final String STORE_SV = "Pelmedor.AMP.Store.SV.StoreSV.svc/";

	/**
	 * Public so other code can reach the same base. It is looked up again on every call instead of
	 * being kept in a field.
	 */
	public static String getIuStoreAddress() {
		return AddressConfig.getInstance().getAddress("IuStoreAddress");
	}

	/**
	 * Plain concatenation with no separator added, so the method string must be the exact
	 * operation name, without a leading "/" and with its case as given.
	 */
	private static String svc(String method) {
		return getIuStoreAddress() + STORE_SV + method;
	}

	/**
	 * This does not go through svc, because the page sits directly under the base and not under
	 * the StoreSV path.
	 */
	public static String getPayUrls() {
		return getIuStoreAddress() + "Businessenterhtml/PayUrls.html";
	}

	/**
	 * The address comes from the string literal, not from the getter's name. Renaming a getter
	 * leaves the address unchanged, while editing the literal changes which operation is called,
	 * including names with upper-case starts such as this one.
	 */
	public static String BusinessDetailUrl() {
		return svc("BusinessDetailUrl");
	}

	public static String BusinessReplyUrl() {
		return svc("BusinessReplyUrl");
	}

	public static String BusinessStreetInfo() {
		return svc("BusinessStreetInfo");
	}

	public static String LiveStoreCommentTop() {
		return svc("LiveStoreCommentTop");
	}

	public static String LiveStorePraiseUrl() {
		return svc("LiveStorePraiseUrl");
	}

	public static String getBusLiveLists() {
		return svc("getBusLiveLists");
	}

	public static String getCacheEquFiles() {
		return svc("getCacheEquFiles");
	}

	public static String getCamerasData() {
		return svc("getCamerasData");
	}

	public static String getCityInfo() {
		return svc("getCityInfo");
	}

	public static String getCloudStorageService() {
		return svc("getCloudStorageService");
	}

	public static String getComplaintRecordUrl() {
		return svc("getComplaintRecordUrl");
	}

	public static String getDistrictInfo() {
		return svc("getDistrictInfo");
	}

	/**
	 * Same pattern as its neighbours. A wrong or misspelled literal still builds a valid-looking
	 * address, so the mistake shows up only when the server rejects the call.
	 */
	public static String getEquCacheRecords() {
		return svc("getEquCacheRecords");
	}

	public static String getEziveList() {
		return svc("getEziveList");
	}

	public static String getEziveToken() {
		return svc("getEziveToken");
	}

	public static String getGreateStatusStoreCommentUrl() {
		return svc("getGreateStatusStoreCommentUrl");
	}

	public static String getKetchenList() {
		return svc("getKetchenList");
	}

	public static String getLiveCategorysNewUrl() {
		return svc("getLiveCategorysNewUrl");
	}

	public static String getLiveSourcesNewUrl() {
		return svc("getLiveSourcesNewUrl");
	}

	public static String getLiveStoreDetailUrl() {
		return svc("getLiveStoreDetailUrl");
	}

	public static String getLiveStoreFoodSafe() {
		return svc("getLiveStoreFoodSafe");
	}

	public static String getLiveStoreFrom() {
		return svc("getLiveStoreFrom");
	}

	public static String getLiveStoreLevel() {
		return svc("getLiveStoreLevel");
	}

	public static String getLiveStoreList() {
		return svc("getLiveStoreList");
	}

	public static String getLiveStoreLiveDetail() {
		return svc("getLiveStoreLiveDetail");
	}

	public static String getLiveStoreReportInfo() {
		return svc("getLiveStoreReportInfo");
	}

	public static String getLiveStoreShared() {
		return svc("getLiveStoreShared");
	}

	public static String getLiveStoreVideoList() {
		return svc("getLiveStoreVideoList");
	}

	public static String getLiveTitleInfo() {
		return svc("getLiveTitleInfo");
	}

	public static String getProvinceInfo() {
		return svc("getProvinceInfo");
	}

	public static String getSearchStoreRelatList() {
		return svc("getSearchStoreRelatList");
	}

	public static String getStoreBindingTitle() {
		return svc("getStoreBindingTitle");
	}

	public static String getStoreCommentReplayUrl() {
		return svc("getStoreCommentReplayUrl");
	}

	public static String getStoreDetailSmallImage() {
		return svc("getStoreDetailSmallImage");
	}

	public static String getStoreFilterInfosUrl() {
		return svc("getStoreFilterInfosUrl");
	}

	public static String getStoreInfosUrl() {
		return svc("getStoreInfosUrl");
	}

	public static String getStoreInitCommentUrl() {
		return svc("getStoreInitCommentUrl");
	}

	public static String getStoreSubmitCommentUrl() {
		return svc("getStoreSubmitCommentUrl");
	}

	/**
	 * To add a service, write one more getter that passes its exact operation name to svc, as this
	 * last one does.
	 */
	public static String submitBusinessLicense() {
		return svc("submitBusinessLicense");
	}
}
