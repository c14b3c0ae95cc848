/*
 * Holds one page of plan records as a BaseModelsData response: the outer model carries an
 * AdPlanListEntity, and that entity holds paging counters and a list of ADPlan entries. All three
 * classes are plain get/set holders with no logic, so nothing checks that the counters agree with
 * the list or with each other. Both nested classes are non-static inner classes, so creating one
 * with new needs an enclosing instance.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

public class ADPlanListModel extends BaseModelsData<ADPlanListModel>{
	
	/**
	 * Null until setAdPlanList is called.
	 */
	private AdPlanListEntity adPlanList;

	public void setAdPlanList(AdPlanListEntity adPlanList) {
		this.adPlanList = adPlanList;
	}

	public AdPlanListEntity getAdPlanList() {
		return adPlanList;
	}

	public class AdPlanListEntity {
		/**
		 * Primitive ints and booleans default to 0 and false when never set, so an absent counter
		 * cannot be told apart from a real zero.
		 */
		private int startRow;
		private int lastPage;
		/**
		 * A boxed list, so it may itself be null or hold null entries.
		 */
		private List<Integer> navigatepageNums;
		private int prePage;
		private boolean hasNextPage;
		private int nextPage;
		private int pageSize;
		private String orderBy;
		private int endRow;
		/**
		 * The page's entries; nothing ties the length of this list to size, pageSize or total.
		 */
		private List<ADPlan> list;
		private int pageNum;
		private int navigatePages;
		private int total;
		private int pages;
		private int size;
		private int firstPage;
		private boolean isLastPage;
		private boolean hasPreviousPage;
		private boolean isFirstPage;

		public void setStartRow(int startRow) {
			this.startRow = startRow;
		}

		public void setLastPage(int lastPage) {
			this.lastPage = lastPage;
		}

		public void setNavigatepageNums(List<Integer> navigatepageNums) {
			this.navigatepageNums = navigatepageNums;
		}

		public void setPrePage(int prePage) {
			this.prePage = prePage;
		}

		public void setHasNextPage(boolean hasNextPage) {
			this.hasNextPage = hasNextPage;
		}

		public void setNextPage(int nextPage) {
			this.nextPage = nextPage;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setOrderBy(String orderBy) {
			this.orderBy = orderBy;
		}

		public void setEndRow(int endRow) {
			this.endRow = endRow;
		}

		public void setList(List<ADPlan> list) {
			this.list = list;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public void setNavigatePages(int navigatePages) {
			this.navigatePages = navigatePages;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public void setPages(int pages) {
			this.pages = pages;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public void setFirstPage(int firstPage) {
			this.firstPage = firstPage;
		}

		/**
		 * The setter keeps the field's is prefix, as does its getter isIsLastPage, and callers
		 * must use those names.
		 */
		public void setIsLastPage(boolean isLastPage) {
			this.isLastPage = isLastPage;
		}

		public void setHasPreviousPage(boolean hasPreviousPage) {
			this.hasPreviousPage = hasPreviousPage;
		}

		public void setIsFirstPage(boolean isFirstPage) {
			this.isFirstPage = isFirstPage;
		}

		public int getStartRow() {
			return startRow;
		}

		public int getLastPage() {
			return lastPage;
		}

		public List<Integer> getNavigatepageNums() {
			return navigatepageNums;
		}

		public int getPrePage() {
			return prePage;
		}

		/**
		 * Boolean getters use the is prefix even for has fields, so hasNextPage is read through
		 * isHasNextPage.
		 */
		public boolean isHasNextPage() {
			return hasNextPage;
		}

		public int getNextPage() {
			return nextPage;
		}

		public int getPageSize() {
			return pageSize;
		}

		public String getOrderBy() {
			return orderBy;
		}

		public int getEndRow() {
			return endRow;
		}

		public List<ADPlan> getList() {
			return list;
		}

		public int getPageNum() {
			return pageNum;
		}

		public int getNavigatePages() {
			return navigatePages;
		}

		public int getTotal() {
			return total;
		}

		public int getPages() {
			return pages;
		}

		public int getSize() {
			return size;
		}

		public int getFirstPage() {
			return firstPage;
		}

		public boolean isIsLastPage() {
			return isLastPage;
		}

		public boolean isHasPreviousPage() {
			return hasPreviousPage;
		}

		public boolean isIsFirstPage() {
			return isFirstPage;
		}

		/**
		 * One plan entry; every field is a plain value with a matching getter and setter and no
		 * validation.
		 */
		public class ADPlan {
			/**
			 * Status fields are bare ints with no constants or range checks here, so any integer
			 * is accepted.
			 */
			private int auditStatus;
			/**
			 * The amount fields are doubles, and nothing here rounds them.
			 */
			private double cheapAmount;
			private String creativeThumbnailUrl;
			private double deliveryAmount;
			private int deliveryStatus;
			private int deviceNumber;
			/**
			 * Start and end dates stay strings with no parsing or ordering check, so endDate may
			 * come before startDate without error.
			 */
			private String endDate;
			private int id;
			/**
			 * isUseRedPacket is an int rather than a boolean, and its accessors are
			 * getIsUseRedPacket and setIsUseRedPacket.
			 */
			private int isUseRedPacket;
			private int payStatus;
			private String planName;
			private double realPayAmount;
			private double refundAmount;
			private int refundStatus;
			private int screenStyle;
			private int shopNumber;
			private String startDate;
			private String userNo;

			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}

			public void setUserNo(String userNo) {
				this.userNo = userNo;
			}

			public void setDeliveryAmount(double deliveryAmount) {
				this.deliveryAmount = deliveryAmount;
			}

			public void setPlanName(String planName) {
				this.planName = planName;
			}

			public void setCreativeThumbnailUrl(String creativeThumbnailUrl) {
				this.creativeThumbnailUrl = creativeThumbnailUrl;
			}

			public void setAuditStatus(int auditStatus) {
				this.auditStatus = auditStatus;
			}

			public void setShopNumber(int shopNumber) {
				this.shopNumber = shopNumber;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setDeviceNumber(int deviceNumber) {
				this.deviceNumber = deviceNumber;
			}

			public void setStartDate(String startDate) {
				this.startDate = startDate;
			}

			public void setDeliveryStatus(int deliveryStatus) {
				this.deliveryStatus = deliveryStatus;
			}

			public String getEndDate() {
				return endDate;
			}

			public String getUserNo() {
				return userNo;
			}

			public double getDeliveryAmount() {
				return deliveryAmount;
			}

			public String getPlanName() {
				return planName;
			}

			public String getCreativeThumbnailUrl() {
				return creativeThumbnailUrl;
			}

			public int getAuditStatus() {
				return auditStatus;
			}

			public int getShopNumber() {
				return shopNumber;
			}

			public int getId() {
				return id;
			}

			public int getDeviceNumber() {
				return deviceNumber;
			}

			public String getStartDate() {
				return startDate;
			}

			public int getDeliveryStatus() {
				return deliveryStatus;
			}

			public int getPayStatus() {
				return payStatus;
			}

			public void setPayStatus(int payStatus) {
				this.payStatus = payStatus;
			}

			public double getRealPayAmount() {
				return realPayAmount;
			}

			public void setRealPayAmount(double realPayAmount) {
				this.realPayAmount = realPayAmount;
			}

			public int getIsUseRedPacket() {
				return isUseRedPacket;
			}

			public void setIsUseRedPacket(int isUseRedPacket) {
				this.isUseRedPacket = isUseRedPacket;
			}

			public int getRefundStatus() {
				return refundStatus;
			}

			public void setRefundStatus(int refundStatus) {
				this.refundStatus = refundStatus;
			}

			public double getCheapAmount() {
				return cheapAmount;
			}

			public void setCheapAmount(double cheapAmount) {
				this.cheapAmount = cheapAmount;
			}

			public double getRefundAmount() {
				return refundAmount;
			}

			public void setRefundAmount(double refundAmount) {
				this.refundAmount = refundAmount;
			}

			/**
			 * screenStyle is an int code that also appears on ADScreenListModel.ListEntity, and
			 * neither class relates the two values.
			 */
			public int getScreenStyle() {
				return screenStyle;
			}

			public void setScreenStyle(int screenStyle) {
				this.screenStyle = screenStyle;
			}
		}
	}
	
}
