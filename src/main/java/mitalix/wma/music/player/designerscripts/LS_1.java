/*
 * Layout script that sets the scale rate to 0.3 and then scales every view in the map, applying no
 * per-view positioning afterwards.
 */
package mitalix.wma.music.player.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_1 {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parent, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
}
}
