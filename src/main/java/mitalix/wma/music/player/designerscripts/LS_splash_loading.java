/*
 * Splash layout script that sets the scale rate but, unlike the other two scripts, never calls
 * scaleAll, then centers the logo horizontally.
 */
package mitalix.wma.music.player.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_splash_loading {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parent, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);

		// Example: width 720 and logo width 240 give left 360 - 120 = 240.
		views.get("img_logoapp").vw.setLeft((int) (width*50d/100 - views.get("img_logoapp").vw.getWidth()/2));

	}
}
