// Stand-in for the AdPOPcorn tracer SDK's ATConstant (com.igaworks.AdPOPcornTracerSDK.cores): the
// texts of its network error dialog and progress line.
package com.igaworks.AdPOPcornTracerSDK.cores;

public class ATConstant {

	public String network_error_title = "Network error";
	public String network_error_message = "Please check the network connection and try again.";
	public String process = "Progress ";
	public String complete = " done";
	public String confirm = "OK";
}
