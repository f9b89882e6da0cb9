/*
 * Layout script that scales all views at rate 0.3, then horizontally centers four named views;
 * scaling must run first because each centering step reads the view's scaled width.
 */
package mitalix.wma.music.player.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layout {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parent, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);

		views.get("anhtron").vw.setLeft((int) (width*50d/100 - views.get("anhtron").vw.getWidth()/2));
				views.get("pnlads").vw.setLeft((int) (width*50d/100 - views.get("pnlads").vw.getWidth()/2));
				// Centered within pnltimer's width rather than the screen width, e.g. a 600-px
				// panel and a 200-px picker give left 300 - 100 = 200.
				views.get("dialtimepicker1").vw.setLeft((int) (views.get("pnltimer").vw.getWidth()*50d/100 - views.get("dialtimepicker1").vw.getWidth()/2));
		views.get("mainplaypauseb4a").vw.setLeft((int) (width*50d/100 - views.get("mainplaypauseb4a").vw.getWidth()/2));

	}
}
