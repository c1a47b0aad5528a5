package com.daldavel.module.inapp;

/**
 * Receives every in-app result; DefaultBilling.resultPostInApp picks the method by result type.
 * All methods take the request's product, quantity, hub uid and order key, and a stateValue whose
 * type depends on the result.
 */
public interface InAppCallback {

	void BUY_SUCCESS(String pid, int quantity, String hubUid, String orderKey, Object stateValue);

	void BUY_FAILED(String pid, int quantity, String hubUid, String orderKey, Object stateValue);

	void BUY_CANCELED(String pid, int quantity, String hubUid, String orderKey, Object stateValue);

	/**
	 * resultPostInApp never calls this or the methods below; it reaches only the three buy
	 * methods.
	 */
	void RESTORE_SUCCESS(String pid, int quantity, String hubUid, String orderKey, Object stateValue);

	void GET_ITEM_LIST(String pid, int quantity, String hubUid, String orderKey, Object stateValue);

	void SEND_LOG_SUCCESS(String pid, int quantity, String hubUid, String orderKey, Object stateValue);

	void SEND_LOG_FAILED(String pid, int quantity, String hubUid, String orderKey, Object stateValue);

	/**
	 * stateValue of BUY_FAILED.
	 */
	class ErrorStateValue {
		/**
		 * Codes are kept as text, so the int constructor's numbers arrive as their decimal
		 * strings.
		 */
		public String errorCode;
		public String errorValue;
		public String errorMsg;

		public ErrorStateValue(String errorCode, String errorValue, String errorMsg) {
			this.errorCode = errorCode;
			this.errorValue = errorValue;
			this.errorMsg = errorMsg;
		}

		/**
		 * E.g. type 2 and code 7 give errorCode "2" and errorValue "7".
		 */
		public ErrorStateValue(int type, int code, String errorMsg) {
			this(String.valueOf(type), String.valueOf(code), errorMsg);
		}
	}

	/**
	 * One entry of the stateValue array of GET_ITEM_LIST.
	 */
	class ItemList {
		public String productID;
		public String formattedString;
		public String localizedTitle;
		public String localizedDescription;
	}
}
