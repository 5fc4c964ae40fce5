// Stand-in for the banner ad network's view (not rebuilt here): a solid block the size of its ad,
// empty with an empty media id.
package com.ad_stir.webview;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdstirMraidView extends FrameLayout {
	public enum AdSize {
		Size300x250(300, 250);
		final int width, height;
		AdSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
	public AdstirMraidView(Activity activity, String media, int spot, AdSize size, long interval) {
		super(activity);
		// Draws a coloured block; spot and interval are ignored, nothing loads.
		if (media != null && media.length() > 0) {
			float density = activity.getResources().getDisplayMetrics().density;
			setMinimumWidth((int) (size.width * density));
			setMinimumHeight((int) (size.height * density));
			setBackgroundColor(Color.rgb(0x30, 0x80, 0xD0));
		}
	}
}
