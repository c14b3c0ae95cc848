/*
 * Groups a list of id and device-code pairs with start and end time strings, as plain get/set
 * fields with no logic.
 */
package com.fenranex.adscreen.net.models;

import java.util.List;

public class AdPlanShopParamList {

	/**
	 * Stored and returned by reference without copying.
	 */
	private List<AdPlanShopParamListEntity> adPlanShopParamList;
	private String startTime;
	private String endTime;

	public void setAdPlanShopParamList(List<AdPlanShopParamListEntity> adPlanShopParamList) {
		this.adPlanShopParamList = adPlanShopParamList;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<AdPlanShopParamListEntity> getAdPlanShopParamList() {
		return adPlanShopParamList;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * Static nested, unlike the entity classes in the response models, so it can be built with new
	 * on its own.
	 */
	public static class AdPlanShopParamListEntity {
		private String deviceCode;
		private int id;

		public void setDeviceCode(String deviceCode) {
			this.deviceCode = deviceCode;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDeviceCode() {
			return deviceCode;
		}

		public int getId() {
			return id;
		}
	}

}
