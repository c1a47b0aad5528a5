/*
 * Adds a tracking call to the parent tracer. It appends the category and track code to the
 * parameter's query string, Base64-encodes the result into a URL and starts an HTTP or HTTPS
 * thread for it. The parameter's security flag picks both the base URL and the thread type. The
 * request runs on its own thread while the logging lines run on the caller's.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AdPOPcornTracer2 extends AdPOPcornTracer {

	/**
	 * When the system property tracer.server is set, it replaces the host part of both this URL
	 * and the HTTPS one, so both then use that one scheme. Otherwise each URL falls back to its
	 * own default.
	 */
	private final String TRACKING_REQUEST_URL = System.getProperty("tracer.server", "http://live.adbrix.igaworks.com") + "/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=";
	private final String TRACKING_REQUEST_URL_FOR_HTTPS = System.getProperty("tracer.server", "https://live.adbrix.igaworks.com") + "/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=";
	
	public AdPOPcornTracer2(String app_key, String hash_key, String market, boolean security_mode, boolean using_proxy, Context cur_context) {
		super(app_key, hash_key, market, security_mode, using_proxy, cur_context);
	}
	
	/**
	 * Replaces the context held by the parent; TracerLauncher calls this each time it reuses the
	 * shared instance.
	 */
	public void setContext(Context cur_context){
		this.context = cur_context;
	}
	
	/**
	 * 트래킹
	 * 
	 * @param cpaCode
	 * @param trackingCode
	 * @param parameter
	 * @param context
	 */
	public void tracking(String cpaCode, String trackingCode,
			ATRequestParameter parameter, Context context) {

		String request_url ="";
		
		if(parameter.isSecurity_enable()){
			request_url = TRACKING_REQUEST_URL_FOR_HTTPS;
		}else{
			request_url = TRACKING_REQUEST_URL;
		}
		// set parameter
		String parameters = parameter.getTrackingParameter();
		parameters = parameters + "&category=" + cpaCode + "&track_code=" + trackingCode;
				
		String log_parameters =  "category=" + cpaCode + " track_code=" + trackingCode;
		
		// The whole query, including category and track_code, is Base64-encoded after q=, so the
		// server gets it as one value.
		request_url = request_url + ATBase64.encodeString(parameters);
		
		
		//using HTTPS
		if(parameter.isSecurity_enable()){
			WeakReference<Thread> https_thread = new WeakReference<Thread>(new HttpsThread(request_url, 3));
			https_thread.get().start();	
			
			//using HTTP
		}else
		{
			WeakReference<Thread> http_thread = new WeakReference<Thread>(new HttpThread(request_url, 3));
			http_thread.get().start();	
		}
	
		super.logger.Logging("[TRACER]", "  ", 2);
		super.logger.Logging("[TRACER]",
				"TRACKING START!!",
				2);
		
		super.logger.Logging("[TRACER]",
				"tracking check, log = " + log_parameters,
				2);
		super.logger.Logging("[TRACER]",
				"tracking url = " + request_url,
				2);
		super.logger.Logging("[TRACER]",
				"tracking param = " + parameters,
				2);
		

	}

	
}
