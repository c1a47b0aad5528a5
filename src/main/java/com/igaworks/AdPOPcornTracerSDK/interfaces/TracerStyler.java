package com.igaworks.AdPOPcornTracerSDK.interfaces;

public class TracerStyler {

   
    /**
     * One shared mutable style. A field changed anywhere applies to every later use.
     */
    public static ToastStyle toastPopup = new ToastStyle();

    public static class ToastStyle {
    	
    	 /**
         * [Toast popup 왼쪽 아이콘 관련 코드]
         * 커스텀 아이콘을 사용하려면 App에서 호출한 쪽에서 ID값을 넣어주시면 됩니다.
         */
        public int ToastIconImage = 0;
        public int positionX = 0;
        public int positionY = 0;
		public int Toast_width =  0;
		public int alpha =-1;
		public int toast_duration = 0;
		public int title_gravity = 0;
		public int popup_message_height = 0 ;
    }

}
