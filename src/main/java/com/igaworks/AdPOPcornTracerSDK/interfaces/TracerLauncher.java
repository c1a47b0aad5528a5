/*
 * Keeps one shared tracer in static fields, built on first use from the app manifest's meta-data.
 * Each activity call points that tracer at the given context, sets the step as activity id,
 * connects, sets up the custom icon, and sends a tracking request with the step as category and
 * "default" as track code. init runs this sequence for the step "init" and then calls
 * sendCallForCS. The popup context is a separate static slot with its own getter and setter.
 */
package com.igaworks.AdPOPcornTracerSDK.interfaces;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.igaworks.AdPOPcornTracerSDK.cores.ATRequestParameter;
import com.igaworks.AdPOPcornTracerSDK.cores.AdPOPcornTracer2;

public class TracerLauncher {
	
	/*
	 * 싱글톤 변수..
	 * */
	private static AdPOPcornTracer2 tracerInstance = null;
	
	/**
	 * These are filled from meta-data when the instance is first created and reused by every later
	 * tracking request.
	 */
	private static String appkey = "";
	private static String hashkey ="";
	private static String marketInfo ="";
	private static boolean security_enable = false;
	private static boolean test_server_enable = false;
	
	private static Context mPopupContext;
	
	
	/*
	 * activity 트래킹하기위한 메소드..
	 * String step : 저장할 activity 이름
	 * Context currentContext : 현재 activity, context
	 * */
	
	public static void activity(String step, Context currentContext){
		AdPOPcornTracer2 tracerInstance = createTracerInstance(currentContext);
		
		
		//set tracking params..
		tracerInstance.setActivityId(step);
		tracerInstance.connect(null);
		
		//add custom icon with initializing..
		tracerInstance.initCustomIcon();
		
		//tracking 
		ATRequestParameter tparam = null;
		// A new parameter object is built on each call, and the app key is set both as app key and
		// as mc.
		tparam = new ATRequestParameter(currentContext);
		tparam.setAppKey(appkey);
		tparam.setMc(appkey);
		tparam.setActivityName(step);
		tparam.setMarketPlace(marketInfo);
		tparam.setSecurity_enable(security_enable);
		
		tracerInstance.tracking(step, "default", tparam, currentContext);


	}
	
	private static AdPOPcornTracer2 createTracerInstance(Context context){
		if(tracerInstance != null){
			tracerInstance.setContext(context);
			return tracerInstance;
		}else{
			try {
				// A missing meta-data bundle, an unknown package or a non-Boolean flag ends in the
				// catch, which rethrows as a RuntimeException. A missing string key becomes the
				// text "null" through String.valueOf.
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				appkey = String.valueOf(ai.metaData.get("tracer_app_key"));
				hashkey = String.valueOf(ai.metaData.get("tracer_hash_key"));
				marketInfo = String.valueOf(ai.metaData.get("tracer_market_info"));

				if(ai.metaData.containsKey("tracer_high_security")){
					security_enable = Boolean.valueOf((Boolean)ai.metaData.get("tracer_high_security"));
				}else{
					security_enable = false;
				}
				
				if(ai.metaData.containsKey("use_test_server")){
					test_server_enable = Boolean.valueOf((Boolean)ai.metaData.get("use_test_server"));
					// A true use_test_server turns security off, so the tracker takes the plain
					// HTTP path whatever tracer_high_security says.
					if(test_server_enable == true){
						security_enable = false;
					}
					
				}else{
					test_server_enable = false;
				}
				
				
				tracerInstance = new AdPOPcornTracer2(appkey, hashkey, marketInfo, security_enable, test_server_enable, context);
				
				
				return tracerInstance;
				
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		
		
	}
	
	public static Context getPopupContext(){
		return  mPopupContext;
	}
	public static void setPopupContext(Context popupContext){
		mPopupContext = popupContext;
		return;
	}
	public static void init(Context context){
		Log.d("TracerLauncher", "init");
		
		AdPOPcornTracer2 t2 = createTracerInstance(context);
		
		activity("init", context);
		t2.sendCallForCS();
	}
	

}
