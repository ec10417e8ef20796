package com.jh.live.tasks.dtos.results;

import com.jh.live.storeenter.dto.entity.ReqResultBase;
import java.util.List;

/**
 * Reply of the store safety section call: the common success fields and its title, name and images.
 */
public class ResLiveStoreSafeDto extends ReqResultBase {
	private String title;
	private String name;
	/**
	 * Image addresses as strings. Can be null rather than empty, since nothing here sets it.
	 */
	private List<String> imagList;

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public List<String> getImagList() {
		return imagList;
	}
}
