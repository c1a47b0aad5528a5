/*
 * Parses one activation response string from the server into result fields and maps it to a single
 * status code. The constructor wraps the raw text in brackets and logs it. AnalyzeActivateResponse
 * must then run to fill result, resultCode, message, the CPE flag and the optional CPEInfo popup
 * fields. Until then the getters return the constructor defaults (title "adPOPcorn", zero steps,
 * false flags) or Java defaults for result, resultCode and message. Parsing and the three
 * GetActivateResponse getters log through one ATLogger, each with a fresh stack trace.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATParserModel {
	

	private final String ADPOPCORN_PARSER_TAG = "ACTIVATE ADPOPCORN JSON TAG";

	// JSON Node names

	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String MESSAGE = "ResultMsg";

	private final String ISCPE = "IsCPE";
	private final String CPE_INFO = "CPEInfo";

	private final String IS_POPUP = "IsPopUp";

	private final String POPUP_TITLE = "Title";
	private final String POPUP_MESSAGE = "Message";
	private final String MAX = "MaxStep";
	private final String CURRENT = "CurrentStep";




	private boolean result;
	private int resultCode;
	private String message;

	private boolean isCPE;
	private boolean isPopup;
	private String popup_title;
	private String popup_message;
	private int max;
	private int current;
	
	private String activateResponse;
	
	private String logMessage;
	private ATLogger advLog;

	private StackTraceElement[] trace;

	public ATParserModel(String activateResponse) {
		
		this.isCPE = false;
		this.isPopup = false;
		this.popup_title = "adPOPcorn";
		this.popup_message = "";
		this.max = 0;
		this.current = 0;
		
		
		// Wrapping in brackets lets a body that is a single JSON object parse as a one-element
		// JSONArray, e.g. {"Result":true} becomes [{"Result":true}].
		this.activateResponse = "["+activateResponse+"]";
		
		/*
		 * Log
		 */
		this.advLog = new ATLogger();

		this.logMessage = "Activate ADPopcorn Response = "+ this.activateResponse;
		this.trace = (new Throwable()).getStackTrace();
		advLog.Logging(this.ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
		
		
	}
	
	/**
	 * ActivateAdPopcorn 에서 받은 Response (String 1개)를 JSON형태로 분석
	 * 분석된 파라미터 (Result, ResultCode, ResultMsg, IsCPE, CPEInfo<IsPopUp, Title, Message, MaxStep, CurrentStep>)
	 * 에 대한 각각의 get함수로 호출
	 * @return result code
	 * @throws JSONException
	 */
	public int AnalyzeActivateResponse() throws JSONException {
		int errorCode = 0;
		try {

			// Creating JSONArray from String
			JSONArray jArray = new JSONArray(this.activateResponse);
			JSONObject jObj = new JSONObject();
			// Only the last element is kept; with the wrapping there is one. If the array were
			// empty, jObj would stay an empty object and the getBoolean below would throw
			// JSONException.
			for (int i = 0; i < jArray.length(); i++) {
				jObj = jArray.getJSONObject(i);
			}

			// Getting JSON Obj data i.e; result,resultcode..etc.
			this.result = jObj.getBoolean(RESULT);
			this.resultCode = jObj.getInt(RESULTCODE);
			this.message = jObj.getString(MESSAGE);
			
			this.isCPE = jObj.getBoolean(ISCPE);
			
			// CPEInfo is optional. When present, getString returns its text, which is re-wrapped
			// and parsed like the outer response, and all five popup keys inside it are then
			// required.
			if(jObj.has(CPE_INFO)){
				String temp = jObj.getString(CPE_INFO);
				String cpe_data = "["+temp+"]";
				JSONArray jArrCPE_INFO = new JSONArray(cpe_data);
				for (int i = 0; i < jArrCPE_INFO.length(); i++) {
					JSONObject jObjCPE_INFO = jArrCPE_INFO.getJSONObject(i);
					
					this.isPopup = jObjCPE_INFO.getBoolean(IS_POPUP);
					this.popup_title = jObjCPE_INFO.getString(POPUP_TITLE);
					this.popup_message = jObjCPE_INFO.getString(POPUP_MESSAGE);
					this.max = jObjCPE_INFO.getInt(MAX);
					this.current = jObjCPE_INFO.getInt(CURRENT);
					
				}
			
			}
			
			
			
			
			// With Result true, codes 1, 100, 1000, 1100 and 4900 are returned as received; e.g.
			// 4900 returns 4900 while 200 goes to default.
			if (this.result) {

				this.logMessage = "Result = " + String.valueOf(this.result);
				// A new Throwable is made before each Logging call so the logger's st[1] names
				// whoever called AnalyzeActivateResponse.
				this.trace = (new Throwable()).getStackTrace();
				advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
				// Result is true

				switch (this.resultCode) {
				case 1:
					this.logMessage = "Error Code = " + String.valueOf(1);
					this.trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
					errorCode = 1;
					break;

				case 100:
					this.logMessage = "Error Code = " + String.valueOf(100);
					this.trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
					errorCode = 100;
					break;

				case 1000:
					this.logMessage = "Error Code = " + String.valueOf(1000);
					this.trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
					errorCode = 1000;
					break;

				case 1100:
					this.logMessage = "Error Code = " + String.valueOf(1100);
					this.trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
					errorCode = 1100;
					break;

				case 4900:
					this.logMessage = "Error Code = " + String.valueOf(4900);
					this.trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
					errorCode = 4900;
					break;
				default:
					this.logMessage = "Undefined Error Code";
					this.trace = (new Throwable()).getStackTrace();
					advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
					// unknown codes are reported as 100
					this.logMessage = "Error Code = " + String.valueOf(100);
					advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
					errorCode = 100;
					break;

				}

			} else {
				// Result is false: reported as 100

				this.logMessage = "Result" + String.valueOf(this.result);
				this.trace = (new Throwable()).getStackTrace();
				advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
				this.logMessage = "Error Code = " + String.valueOf(100);
				advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
				errorCode = 100;
			} // End of if of Result

		} catch (JSONException e) {
			e.printStackTrace();
			
			this.logMessage = "JSONException";
			this.trace = (new Throwable()).getStackTrace();
			advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_E);
			throw e;
		}

		return errorCode;
	}

	/**
	 * @return the result message
	 */
	public String GetActivateResponseMessage() {
		
		// Logs the result code under the "mResultMessage" label but returns the message text.
		this.logMessage = "mResultMessage = " + String.valueOf(this.resultCode);
		this.trace = (new Throwable()).getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
		return this.message;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean GetActivateResponseResult() {
		
		this.logMessage = "mResult = " + String.valueOf(this.result);
		this.trace = (new Throwable()).getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
		return this.result;
	}

	/**
	 * @return the result code
	 */
	public int GetActivateResponseResultCode() {
		
		this.logMessage = "mResultCode = " + String.valueOf(this.resultCode);
		this.trace = (new Throwable()).getStackTrace();
		advLog.Logging(ADPOPCORN_PARSER_TAG, this.trace, this.logMessage, ATLogger.LOG_I);
		return this.resultCode;
	}

	/**
	 * These popup getters return constructor defaults when the response had no CPEInfo.
	 */
	public int getCurrent() {
		return this.current;
	}

	public boolean getIsCPE() {
		return this.isCPE;
	}
	public boolean getIsPopup(){
		return this.isPopup;
	}
	public int getMax() {
		return this.max;
	}

	public String getPopup_message() {
		return this.popup_message;
	}

	public String getPopup_title() {
		return this.popup_title;
	}
	
}
