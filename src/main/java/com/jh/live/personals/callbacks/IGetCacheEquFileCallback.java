/*
 * Callback contract for three requests: device behaviour records, cached files and cloud storage
 * lists. Each request has a success method that receives its result DTO and a failure method that
 * receives a message and a no-network flag.
 */
package com.jh.live.personals.callbacks;

import com.jh.live.tasks.dtos.results.ResCacheQquFileDto;
import com.jh.live.tasks.dtos.results.ResEquCacheRecordsDto;
import com.jh.live.tasks.dtos.results.ResGetCloudStorageDto;

/**
 * 获取视频云存储文件
 * 
 */
public interface IGetCacheEquFileCallback {
	/**
	 * 获取设备行为记录
	 * 
	 * @param dto
	 */
	void getCacheRecordsSuccessed(ResEquCacheRecordsDto dto);

	void getCacheRecordsFailed(String msg, boolean isNoNetWork);

	/**
	 * 获取缓存文件
	 * 
	 * @param dto
	 */
	void getCacheFileSuccessed(ResCacheQquFileDto dto);

	void getCacheFileFailed(String msg, boolean isNoNetWork);

	/**
	 * 获取云存储列表
	 * 
	 * @param dto
	 */
	void getCloudStorageSuccessed(ResGetCloudStorageDto dto);

	void getCloudStorageFailed(String msg, boolean isNoNetWork);
}
