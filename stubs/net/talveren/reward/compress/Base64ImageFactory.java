// Stand-in for the GREE reward SDK's Base64ImageFactory (net.talveren.reward.compress): an
// ImageView showing a Base64-encoded PNG.
package net.talveren.reward.compress;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

public class Base64ImageFactory {

	public static ImageView createImageView(Context context, String base64Png) {
		byte[] png = Base64.decode(base64Png, Base64.DEFAULT);
		ImageView view = new ImageView(context);
		view.setImageDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(png, 0, png.length)));
		return view;
	}
}
