/*
 * Builds the player's song and category screens and wraps a few platform calls as static helpers,
 * all working on the activity held in mostCurrent. Each song list helper copies a starter list
 * into a static List in reverse order. It then removes any recycler already shown, rebuilds it as
 * a list or grid, places it in its panel and attaches a new adapter under the same event name. Two
 * of them also bind a header panel that slides with scrolling. These helpers need mostCurrent, its
 * views and processBA set before they are called.
 */
package mitalix.wma.music.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.rv.Amir_RVAdapter;
import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rvplugins.Amir_RVToolbarParallax;

public class main_2 extends AppCompatActivity implements B4AActivity{
	/**
	 * Every helper except startPlaybackService reads this instance, so it must point at the live
	 * activity before any of them runs.
	 */
	public static main_2 mostCurrent;
	BA activityBA;
	public static BA processBA;

	/**
	 * Each show method replaces these static lists with a new reversed copy, rather than refilling
	 * the old list object.
	 */
	public static List savedSongs;
	public static List localSongs;
	public static List favouriteSongs;

	// listener created for startActivityForResult
	public static JavaObject activityResultObject;

	/**
	 * Enabled by startSpinAnimation and disabled by stopSpinAnimation; both use it directly, so it
	 * must be created before either is called.
	 */
	public static Timer animationTimer;

	public SpinnerWrapper _presetlist = null;
	/**
	 * Called by reflection in loadPresetList for the preset count and each preset name.
	 */
	public JavaObject equalizerClass = null;

	public Amir_RecyclerView _recycler_local = null;
	public Amir_RecyclerView recyclerLocalSaved = null;
	public Amir_RecyclerView favouriteRecycler = null;
	public Amir_RecyclerView localRecycler = null;
	public Amir_RecyclerView recyclerCategory = null;
	public PanelWrapper _pnl_bottomplayer = null;
	public PanelWrapper _pnl_listdanhmuc = null;
	public PanelWrapper _pnl_listsonglocal = null;
	public PanelWrapper _pnl_headergrouplocal = null;
	public PanelWrapper _pnl_listsonglocalsaved = null;
	public PanelWrapper _pnl_listsonglocalfav = null;
	public PanelWrapper _pnl_headergrouplocalfav = null;
	public PanelWrapper _pnl_listfiles = null;

	public starter starterService = null;

	public static String showLocalSongs() throws Exception{
		// newest entries first
		List temp = new List();
		temp.Initialize();
		// Walks from the last index down to 0, so history [a, b, c] becomes [c, b, a]; an empty
		// history gives an empty list and the body never runs.
		for(int i = starter.historyList.getSize() - 1 ; i>=0; i-- ){
			
			temp.Add(starter.historyList.Get(i));
		}
		
		localSongs.Initialize();
		
		localSongs = temp;
		
		// Removing the old view first keeps repeated calls from stacking a second recycler inside
		// the panel.
		if(mostCurrent.localRecycler.IsInitialized()){
			mostCurrent.localRecycler.RemoveView();
		}
		mostCurrent.localRecycler.Initializer(mostCurrent.activityBA, "RecyclerLocal").ListView().Build();
		
		// The tag tells this recycler apart from the "Saved" and "Favourite" recyclers built by
		// the sibling methods.
		mostCurrent.localRecycler.setTag("History");
		
		// Width is the full screen width (100 percent) rather than the panel width, while height
		// follows the panel.
		mostCurrent._pnl_listsonglocal.AddView(mostCurrent.localRecycler.getObject(),(int)(0),(int)(0),Common.PerXToCurrent((float)(100),mostCurrent.activityBA),mostCurrent._pnl_listsonglocal.getHeight());

		Amir_RVAdapter adapter = new Amir_RVAdapter();
		adapter.Initialize(main_2.processBA, "RecyclerLocal", 0);
		mostCurrent.localRecycler.setAdapter((RecyclerView.Adapter) adapter.getObject());
		// A null animator turns off item animations, so rows change without animating.
		mostCurrent.localRecycler.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);
		
		// header panel scrolls away with the list
		Amir_RVToolbarParallax parallax = new Amir_RVToolbarParallax();
		// Every parallax value comes from the header height; a 120 px header gives offset -120, a
		// 120 px first-item space, duration 120, and an idle hide size of 60 from integer
		// division.
		parallax.Initialize(mostCurrent.localRecycler.getObject(),
											mostCurrent._pnl_headergrouplocal.getObject(),
		                        			-mostCurrent._pnl_headergrouplocal.getHeight());
		parallax.AddFirstItemSpace(mostCurrent._pnl_headergrouplocal.getHeight());
		parallax.setChangeOnIDLEState(false);
		parallax.setDuration((int)mostCurrent._pnl_headergrouplocal.getHeight());
		parallax.setScrollSpeed(1L);
		parallax.setMinComputeScrollOffset((int)mostCurrent._pnl_headergrouplocal.getHeight());
		parallax.setIDLEHideSize((long)(mostCurrent._pnl_headergrouplocal.getHeight()/2));
		parallax.StartScrollListener();
		// The header is raised after the recycler is added, because the view added last would
		// otherwise draw over it.
		mostCurrent._pnl_headergrouplocal.BringToFront();

		return "";
	}
	
	
	
	/**
	 * Builds a three-column grid sized to the panel's own width and height, with no tag, copied
	 * list or header parallax.
	 */
	public static String showLocalGrid() throws Exception{
		if (mostCurrent._recycler_local.IsInitialized()){
			mostCurrent._recycler_local.RemoveView();
		}
		mostCurrent._recycler_local.Initializer(mostCurrent.activityBA, "Recycler_Local").GridView((int)(3)).Build();
        mostCurrent._pnl_listfiles.AddView(mostCurrent._recycler_local.getObject(),(int)(0),(int)(0),mostCurrent._pnl_listfiles.getWidth(),mostCurrent._pnl_listfiles.getHeight());
		
		mostCurrent._recycler_local.DefaultAdapter();
		Amir_RVAdapter adapter = new Amir_RVAdapter();
		adapter.Initialize(main_2.processBA, "Recycler_Local", 0);
		mostCurrent._recycler_local.setAdapter((RecyclerView.Adapter) adapter.getObject());
		mostCurrent._recycler_local.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);

		return "";
	}
	
	/**
	 * Follows the same steps as showLocalSongs, but reads starter.downloadList, tags the recycler
	 * "Saved" and binds no header panel.
	 */
	public static  String _showgridviewsaved_old() throws Exception{
		
		List temp = new List();
		temp.Initialize();
		for(int i = starter.downloadList.getSize() - 1 ; i >= 0; i-- ){
			
			temp.Add(starter.downloadList.Get(i));
		}
		
		savedSongs.Initialize();
		savedSongs = temp;
		
		if(mostCurrent.recyclerLocalSaved.IsInitialized()){
			mostCurrent.recyclerLocalSaved.RemoveView();
		}
		mostCurrent.recyclerLocalSaved.Initializer(mostCurrent.activityBA, "RecyclerLocalSaved").ListView().Build();
		mostCurrent.recyclerLocalSaved.setTag("Saved");
		
		mostCurrent._pnl_listsonglocalsaved.AddView(mostCurrent.recyclerLocalSaved.getObject(),(int)(0),(int)(0),Common.PerXToCurrent((float)(100),mostCurrent.activityBA),mostCurrent._pnl_listsonglocalsaved.getHeight());

		Amir_RVAdapter adapter = new Amir_RVAdapter();
		adapter.Initialize(main_2.processBA,"RecyclerLocalSaved" , 0);
		mostCurrent.recyclerLocalSaved.setAdapter((RecyclerView.Adapter) adapter.getObject());
		mostCurrent.recyclerLocalSaved.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);
		return "";
	}
	/**
	 * Reverses starter.favoritesList and binds its own header panel, using the same height-based
	 * parallax settings as the history list.
	 */
	public static String showFavouriteSongs() throws Exception{
		List temp = new List();
		temp.Initialize();
		for(int i = starter.favoritesList.getSize() - 1 ; i >= 0; i-- ){
			
			temp.Add(starter.favoritesList.Get(i));
		}
		
		favouriteSongs.Initialize();
		favouriteSongs = temp;
		
		if(mostCurrent.favouriteRecycler.IsInitialized()){
			mostCurrent.favouriteRecycler.RemoveView();
		}
		mostCurrent.favouriteRecycler.Initializer(mostCurrent.activityBA, "RecyclerLocalFavourite").ListView().Build();
		mostCurrent.favouriteRecycler.setTag("Favourite");
		
		mostCurrent._pnl_listsonglocalfav.AddView(mostCurrent.favouriteRecycler.getObject(),(int)(0),(int)(0),Common.PerXToCurrent((float)(100),mostCurrent.activityBA),mostCurrent._pnl_listsonglocal.getHeight());

		Amir_RVAdapter adapter = new Amir_RVAdapter();
		adapter.Initialize(main_2.processBA,"RecyclerLocalFavourite", 0);
		mostCurrent.favouriteRecycler.setAdapter((RecyclerView.Adapter) adapter.getObject());
		mostCurrent.favouriteRecycler.setItemAnimator((RecyclerView.ItemAnimator) Common.Null);
		
		// header panel scrolls away with the list
		Amir_RVToolbarParallax parallax = new Amir_RVToolbarParallax();
		parallax.Initialize(mostCurrent.favouriteRecycler.getObject(),
											mostCurrent._pnl_headergrouplocalfav.getObject(),
		                        			-mostCurrent._pnl_headergrouplocalfav.getHeight());
		parallax.AddFirstItemSpace(mostCurrent._pnl_headergrouplocalfav.getHeight());
		parallax.setChangeOnIDLEState(false);
		parallax.setDuration((int)mostCurrent._pnl_headergrouplocalfav.getHeight());
		parallax.setScrollSpeed(1L);
		parallax.setMinComputeScrollOffset((int)mostCurrent._pnl_headergrouplocalfav.getHeight());
		parallax.setIDLEHideSize((long)(mostCurrent._pnl_headergrouplocalfav.getHeight()/2));
		parallax.StartScrollListener();
		mostCurrent._pnl_headergrouplocalfav.BringToFront();
		return "";
	}
	
	   /**
	    * Builds the dialog by reflection and shows it at once; any failure is stored through
	    * setLastException and not thrown, so the caller always gets the empty string.
	    */
	   public static String _showloading(String msg, String ProgressType) throws Exception{
try {
mostCurrent.dialogObject = new JavaObject();
mostCurrent.dialogObject.InitializeContext(processBA);
mostCurrent.loadingDialog = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent.dialogObject.RunMethod("showLoading",new Object[]{(Object)(msg),(Object)(ProgressType),getJavaContext().getObject()}));
mostCurrent.loadingDialog.RunMethod("show",(Object[])(Common.Null));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
 };
return "";
}
/**
 * No catch here, so a failure in the reflected call reaches the caller; the gravity value is
 * passed through unchanged.
 */
public static String showToastMessage(String msg,String ToastStyle,int gravity) throws Exception{
mostCurrent.dialogObject = new JavaObject();
mostCurrent.dialogObject.InitializeContext(processBA);
mostCurrent.dialogObject.RunMethod("showToast",new Object[]{(Object)(msg),(Object)(getJavaContext().getObject()),(Object)(ToastStyle),(Object)(gravity)});
return "";
}
/**
 * Creates an IOnActivityResult proxy whose events use the "ion" prefix, keeps it in the static
 * field, and starts the intent with it.
 */
public static String startIntentForResult(IntentWrapper intent) throws Exception{
new JavaObject();
final JavaObject jo = getJavaProcessBA();
// result arrives through the "ion" event
activityResultObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), jo.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null));
jo.RunMethod("startActivityForResult",new Object[]{activityResultObject.getObject(),(Object)(intent.getObject())});
return "";
}
   /**
    * The timer is enabled before the animation starts; DoEvents then lets queued UI messages run
    * so the change shows at once.
    */
   public static String startSpinAnimation(ImageViewWrapper imgview) throws Exception{
main_2.animationTimer.setEnabled(Common.True);
JavaObject animObject = new JavaObject();
animObject.InitializeContext(processBA);
animObject.RunMethod("startanim",new Object[]{(Object)(imgview.getObject())});
Common.DoEvents();
return "";
}
   /**
    * SDK 26 and below take the plain StartService call; SDK 27 and above build an Intent from the
    * context and w and call startForegroundService. For example, SDK 26 takes the first branch and
    * SDK 27 the second.
    */
   public static String startPlaybackService(Object w) throws Exception{
new Phone();
if (Phone.getSdkVersion()<=26) { 
Common.StartService(processBA,w);
 }else {
// newer systems need startForegroundService
JavaObject pb = new JavaObject();
pb.InitializeContext(processBA);
JavaObject jo = new JavaObject();
jo.InitializeNewInstance("android.content.Intent",new Object[]{pb.getObject(),w});
pb.RunMethod("startForegroundService",new Object[]{jo.getObject()});
 };
return "";
}
  
/**
 * Undoes startSpinAnimation in reverse order: it stops the animation first, then disables the
 * timer.
 */
public static String stopSpinAnimation(ImageViewWrapper imgview) throws Exception{
JavaObject animObject = new JavaObject();
animObject.InitializeContext(processBA);
animObject.RunMethod("stopanim",new Object[]{(Object)(imgview.getObject())});
main_2.animationTimer.setEnabled(Common.False);
Common.DoEvents();
return "";
}
/**
 * The label follows the switch: checked shows "Enable", unchecked shows "Disable".
 */
public static String _sw_tatnhac_checkedchange(boolean checked) throws Exception{
if (checked) { 
mostCurrent._sw_tatnhac.setText(BA.ObjectToCharSequence("Enable"));
 }else {
mostCurrent._sw_tatnhac.setText(BA.ObjectToCharSequence("Disable"));
 };
return "";
}
/**
 * Clears the spinner, then adds each preset name in index order; a count of 5 gives i = 0 to 4. A
 * count of 0 makes the limit -1, so nothing is added. A failure is stored on processBA and any
 * names already added stay in the spinner.
 */
public static String loadPresetList() throws Exception{
try {
mostCurrent._presetlist.Clear();
{
final int step4 = 1;
final int limit4 = (int) BA.ObjectToNumber(mostCurrent.equalizerClass.RunMethod("getPresetCount",(Object[])(Common.Null)))-1;
// step4 is fixed at 1, so only the upward condition (i <= limit4) ever applies.
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4))  ) {
mostCurrent._presetlist.Add(BA.ObjectToString(mostCurrent.equalizerClass.RunMethod("getPresetName",new Object[]{(Object)(i)})));
 }
};
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
 };
return "";
}
/**
 * Two-column grid; it is removed and rebuilt on each call, like the song lists.
 */
public static String showCategoryGrid() throws Exception{
if (mostCurrent.recyclerCategory.IsInitialized()) { 
mostCurrent.recyclerCategory.RemoveView();
 };
mostCurrent.recyclerCategory.Initializer(mostCurrent.activityBA,"RecyclerDanhmuc").GridView((int)(2)).Build();
// leave room for the bottom player when it is shown
if (mostCurrent._pnl_bottomplayer.getVisible()==Common.False) { 
mostCurrent._pnl_listdanhmuc.AddView((android.view.View)(mostCurrent.recyclerCategory.getObject()),(int) (0),(int) (0),mostCurrent._pnl_listdanhmuc.getWidth(),mostCurrent._pnl_listdanhmuc.getHeight());
 }else {
mostCurrent._pnl_listdanhmuc.AddView((android.view.View)(mostCurrent.recyclerCategory.getObject()),(int) (0),(int) (0),mostCurrent._pnl_listdanhmuc.getWidth(),(int) (mostCurrent._pnl_listdanhmuc.getHeight()-mostCurrent._pnl_bottomplayer.getHeight()));
 };
Amir_RVAdapter adapter = new Amir_RVAdapter();
adapter.Initialize(processBA,"RecyclerDanhmuc",(int) (0));
mostCurrent.recyclerCategory.setAdapter((RecyclerView.Adapter)(adapter.getObject()));
mostCurrent.recyclerCategory.setItemAnimator(((RecyclerView.ItemAnimator)(Common.Null)));
return "";
}
}
