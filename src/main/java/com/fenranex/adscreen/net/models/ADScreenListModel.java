/*
 * Holds a list of ListEntity records as a BaseModelsData response. Each record is flat, with
 * location strings, shop fields, device fields, status codes and timestamps. Every member is a
 * get/set pair over a field with no logic, defaults or validation. ListEntity is a non-static
 * inner class, so new instances need an enclosing ADScreenListModel.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

public class ADScreenListModel  extends BaseModelsData<ADScreenListModel> {

	/**
	 * Null until setList is called, and neither the setter nor the getter copies the list, so
	 * callers share the same list object.
	 */
	private List<ListEntity> list;

	public void setList(List<ListEntity> list) {
		this.list = list;
	}

	public List<ListEntity> getList() {
		return list;
	}

	public class ListEntity {
		private String appVersion;
		private String city;
		private String deviceOs;
		private String userNo;
		/**
		 * Status and classification fields are bare ints with no constants here, and an unset one
		 * reads as 0.
		 */
		private int onlineStatus;
		private String shopName;
		private String remark;
		private int secondClassification;
		/**
		 * Timestamps, including lastHeartbeatTime, stay as strings and are never parsed in this
		 * class.
		 */
		private String createTime;
		private int deviceStatus;
		private String screenSize;
		private String district;
		private int firstClassification;
		/**
		 * Location is split across province, city, district, street, address and position, all
		 * separate strings with no consistency check.
		 */
		private String position;
		private int id;
		/**
		 * shopId is held apart from shopName, and nothing here checks that they refer to the same
		 * shop.
		 */
		private int shopId;
		private int screenStyle;
		private String updateTime;
		private String deviceCode;
		private String address;
		private int exceptionStatus;
		private String province;
		private String lastHeartbeatTime;
		private String street;
		/**
		 * bdId and bdName are set independently, so nothing keeps the name matching the id.
		 */
		private int bdId;

		private String bdName;
		/**
		 * todayDuration carries no unit in this class and reads as 0 when never set.
		 */
		private int todayDuration;

		public int getBdId() {
			return bdId;
		}

		public void setBdId(int bdId) {
			this.bdId = bdId;
		}

		public String getBdName() {
			return bdName;
		}

		public void setBdName(String bdName) {
			this.bdName = bdName;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setDeviceOs(String deviceOs) {
			this.deviceOs = deviceOs;
		}

		public void setUserNo(String userNo) {
			this.userNo = userNo;
		}

		public void setOnlineStatus(int onlineStatus) {
			this.onlineStatus = onlineStatus;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setSecondClassification(int secondClassification) {
			this.secondClassification = secondClassification;
		}


		public void setDeviceStatus(int deviceStatus) {
			this.deviceStatus = deviceStatus;
		}

		public void setScreenSize(String screenSize) {
			this.screenSize = screenSize;
		}


		public void setExceptionStatus(int exceptionStatus) {
			this.exceptionStatus = exceptionStatus;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setLastHeartbeatTime(String lastHeartbeatTime) {
			this.lastHeartbeatTime = lastHeartbeatTime;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public void setFirstClassification(int firstClassification) {
			this.firstClassification = firstClassification;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setShopId(int shopId) {
			this.shopId = shopId;
		}

		public void setScreenStyle(int screenStyle) {
			this.screenStyle = screenStyle;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public void setDeviceCode(String deviceCode) {
			this.deviceCode = deviceCode;
		}

		public void setTodayDuration(int todayDuration) {
			this.todayDuration = todayDuration;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public String getCity() {
			return city;
		}

		public String getDeviceOs() {
			return deviceOs;
		}

		public String getUserNo() {
			return userNo;
		}

		public int getOnlineStatus() {
			return onlineStatus;
		}

		public String getShopName() {
			return shopName;
		}

		public String getRemark() {
			return remark;
		}

		public int getSecondClassification() {
			return secondClassification;
		}

		public int getDeviceStatus() {
			return deviceStatus;
		}

		public String getScreenSize() {
			return screenSize;
		}

		public int getExceptionStatus() {
			return exceptionStatus;
		}

		public String getProvince() {
			return province;
		}

		public String getLastHeartbeatTime() {
			return lastHeartbeatTime;
		}

		public String getStreet() {
			return street;
		}

		public int getFirstClassification() {
			return firstClassification;
		}

		public int getId() {
			return id;
		}

		public int getShopId() {
			return shopId;
		}

		public int getScreenStyle() {
			return screenStyle;
		}

		public String getAddress() {
			return address;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public String getDeviceCode() {
			return deviceCode;
		}

		public int getTodayDuration() {
			return todayDuration;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getDistrict() {
			return district;
		}

		public String getPosition() {
			return position;
		}
	}

}
