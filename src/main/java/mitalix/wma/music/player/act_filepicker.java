/*
 * An Android activity that lets the user browse a folder chosen through the externalstorage
 * helper, lists its subfolders and .wma files in a multi-selection recycler list, and copies the
 * chosen files into the internal cache for main_2. The lifecycle methods create one process-wide
 * BA on first use and wait until the root layout has a nonzero width. They then raise "globals",
 * activity_create and activity_resume, which land in the static underscore subs below. Those subs
 * share static state: _folderstack holds the path from the storage root to the current folder, and
 * _list_folderfiles holds the rows the recycler shows. Browsing starts with _btnpickfolder_click,
 * which waits for the storage helper before entering the root. Each folder entry rebuilds the path
 * label, the row list and the recycler, and the Select button copies every selected row before
 * finishing.
 */
package mitalix.wma.music.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;

import com.sylavio.rv.Amir_RVUtils;

import java.lang.ref.WeakReference;

public class act_filepicker extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set; every static sub reaches its views through it, so those subs need a
	 * non-null value.
	 */
	public static act_filepicker mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout and started afterFirstLayout;
	 * each onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * it as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<anywheresoftware.b4a.B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes that
     * instance, so a single copy of the activity is kept.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup; it stays null until the first key press and
     * is reused after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * Compared with "main" and "playlist" when Select finishes, to pick which main_2 sub receives the
 * copied paths; with any other value nothing is sent.
 */
public static String _targetscreen = "";
public static mitalix.wma.music.player.externalstorage _storage = null;
/**
 * Path from the storage root to the current folder, with the current folder last. EnterFolder
 * pushes onto it and the parent-directory row pops it.
 */
public static anywheresoftware.b4a.objects.collections.List _folderstack = null;
/**
 * Used by _enterfolder_old as the value of its ".." row.
 */
public static mitalix.wma.music.player.externalstorage._externalfile _parentdiritem = null;
/**
 * Both colors are set to 0 by _process_globals; _selected_color is the border color of the badge
 * drawn on selected rows.
 */
public static int _defualt_color = 0;
public static int _selected_color = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created again by _setuprecycler each time a folder is entered.
 */
public com.sylavio.rv.Amir_RecyclerView _recycler_saved = null;
/**
 * Selection indexes kept by this plugin are positions in _list_folderfiles, so they are only valid
 * for the list that is shown now.
 */
public com.sylavio.rvplugins.Amir_RVMultiSelection _multiselection = null;
/**
 * Rows of the current folder: an optional parent entry plus the subfolders and .wma files. It is
 * sorted before being shown.
 */
public anywheresoftware.b4a.objects.collections.List _list_folderfiles = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkusepreviouslyselected = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpath = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_filepickersaf = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_select = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_listfiles = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_selectall = null;
public mitalix.wma.music.player.main_2 _main_2 = null;
public mitalix.wma.music.player.listfilesutils _listfilesutils = null;
public mitalix.wma.music.player.listsongultils _listsongultils = null;
public mitalix.wma.music.player.player _player = null;
public mitalix.wma.music.player.starter _starter = null;
public mitalix.wma.music.player.timer_turnoff _timer_turnoff = null;
public mitalix.wma.music.player.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds the shared processBA and loads its sub table.
        // Later creations instead finish an earlier instance that is still paused.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "mitalix.wma.music.player", "mitalix.wma.music.player.act_filepicker");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (act_filepicker).");
                previous.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The no-title feature has to be requested before setContentView below, or the window
        // rejects it.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the link to the previous activity BA; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The size of the new layout is not known yet, so WaitForLayout polls for it. The starter
        // helper receives wl, and when it returns true the first poll is posted here after 5 ms.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

 /**
  * Runs main_2's initializeProcessGlobals by reflection, found through the package name. Any
  * failure is rethrown as a RuntimeException, which stops the activity from being created.
  */
 public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }

/**
 * Posts itself again every 5 ms while the layout width is 0. Once measured, it fixes the layout
 * params to the measured size and calls afterFirstLayout; it returns early if that already
 * happened or if no instance is current.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Builds the activity BA and wrapper, then runs the startup steps in order: process globals,
 * activity globals, activity_create with the first-time flag, then the resume event. The BA check
 * at the top drops calls for instances that were replaced while waiting.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "mitalix.wma.music.player", "mitalix.wma.music.player.act_filepicker");
    
    mitalix.wma.music.player.act_filepicker.processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // Starts view ids again from 0 for the views this activity creates.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "mitalix.wma.music.player.act_filepicker", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals come before activity globals, and both come before activity_create, which
    // uses the storage helper and the view wrappers.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (act_filepicker) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// activity_create runs user code during which another instance may have become current, so the
	// check is made again before this one is resumed.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (act_filepicker) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // On API 11 and later, invalidateOptionsMenu is called by reflection so the menu is rebuilt
    // from items added during create.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
    /**
     * Creates the item list on first use and keeps items in the order they were added;
     * onCreateOptionsMenu turns them into menu entries.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new java.util.ArrayList<anywheresoftware.b4a.B4AMenuItem>();
    	menuItems.add(item);
    }
	/**
	 * Enables the action bar home button when activity_actionbarhomeclick exists. If the hook
	 * handles creation it returns true; with no items it returns false so no menu is shown. Each
	 * item raises "<eventName in lower case>_click", for example "MnuSort" raises "mnusort_click".
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home/up item is routed to activity_actionbarhomeclick rather than to a menu
    // item event.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets the hook adjust the menu and returns true, so the menu is shown.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's event from the UI thread, with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Gives the class to helpers that need a component reference, such as the storage helper set
     * up in _activity_create.
     */
    public static Class<?> getObject() {
		return act_filepicker.class;
	}
	/**
	 * Returns true when the key is consumed and null to fall back to the default handling. When
	 * activity_keypress exists, BACK on API 18 and later is consumed at once and its event is
	 * posted to run later; other keys raise the event directly and are consumed if it says so.
	 */
	private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return null;
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result on BACK finishes the activity,
		 * and a false result on any other key returns false. For example, a handler that returns
		 * False for KEYCODE_BACK closes the screen.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * A null result from the handler means not handled, so the framework's own onKeyDown runs.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		Boolean res = onKeyDownHandler(keyCode, event);
        if (res == null)
		    return super.onKeyDown(keyCode, event);
        else
            return res;
	}
	/**
	 * Works like onKeyDownHandler but raises activity_keyup straight away, without deferring any
	 * key.
	 */
	private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return null;
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		Boolean res = onKeyUpHandler(keyCode, event);
        if (res == null)
		    return super.onKeyUp(keyCode, event);
        else
            return res;
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it and not the one that created
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	/**
	 * Does nothing if creation never finished (_activity null) or another instance is current. It
	 * dismisses open message boxes and raises activity_pause with isFinishing as the user-closed
	 * flag. An instance that is not finishing is remembered in previousOne so the next onCreate
	 * can finish it.
	 */
	@Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (act_filepicker) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (act_filepicker) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    /**
     * Clears previousOne so a destroyed instance is not finished again later.
     */
    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	/**
	 * Makes this instance current and resumes it. The first resume after creation comes from
	 * afterFirstLayout, not from here.
	 */
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting delays the resume event until this lifecycle call has returned;
        	// ResumeMessage drops it if another instance became current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep it in memory.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (act_filepicker) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes the result to processBA first, then to the hook; the hook receives the request and
	 * result codes but not the intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals and creates new view wrappers for this activity.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // permissions and grantResults are matched by index, so a request for two permissions with one
    // granted raises two events: (first, true) and (second, false).
    for (int i = 0;i < permissions.length;i++) {
		// Each permission raises its own event with a boolean result.
		Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
}

/**
 * Returns the last folder on the stack. On an empty stack the index is -1, so it may only be
 * called after at least one folder has been entered.
 */
public static mitalix.wma.music.player.externalstorage._externalfile _peekfolderstack() throws Exception{
return (mitalix.wma.music.player.externalstorage._externalfile)(_folderstack.Get((int) (_folderstack.getSize()-1)));
}
/**
 * Resets every static field to a new or empty value.
 */
public static String  _process_globals() throws Exception{
_targetscreen = "";
_storage = new mitalix.wma.music.player.externalstorage();
_folderstack = new anywheresoftware.b4a.objects.collections.List();
_parentdiritem = new mitalix.wma.music.player.externalstorage._externalfile();
_defualt_color = 0;
_selected_color = 0;
return "";
}
/**
 * _list_folderfiles is initialized on every creation. The storage helper, the folder stack and the
 * parent item are initialized only the first time, so they keep their state when the activity is
 * created again.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._list_folderfiles.Initialize();
if (_firsttime) { 
_storage._initialize(processBA,mitalix.wma.music.player.act_filepicker.getObject(),"Storage");
_folderstack.Initialize();
_parentdiritem.Initialize();
 };
// The buttons and _pnl_listfiles exist only after this layout has loaded, so the button colors and
// the recycler are set up after it.
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
_storage._setbuttoncolors(mostCurrent._btn_cancel,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (243),(int) (39),(int) (111)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (3),(int) (88)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (122),(int) (166)));
_storage._setbuttoncolors(mostCurrent._btn_select,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (243),(int) (39),(int) (111)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (3),(int) (88)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (122),(int) (166)));
// Builds the list inside _pnl_listfiles, which is why it runs after the layout load.
_setuprecycler();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Removes any earlier recycler view so repeated calls do not stack lists in the panel. It then
 * builds a list-type recycler that fills _pnl_listfiles from its top edge. The adapter and
 * selection plugin use the prefix "Recycler_saved", which sends their callbacks to the
 * _recycler_saved_* subs.
 */
public static String  _setuprecycler() throws Exception{
com.sylavio.rv.Amir_RVAdapter _rvadapter = null;
if (mostCurrent._recycler_saved.IsInitialized()) { 
mostCurrent._recycler_saved.RemoveView();
 };
mostCurrent._recycler_saved.Initializer(mostCurrent.activityBA,"Recycler_saved").ListView().Build();
mostCurrent._recycler_saved.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._pnl_listfiles.AddView((android.view.View)(mostCurrent._recycler_saved.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),mostCurrent._pnl_listfiles.getWidth(),(int) (mostCurrent._pnl_listfiles.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))));
_rvadapter = new com.sylavio.rv.Amir_RVAdapter();
_rvadapter.Initialize(processBA,"Recycler_saved",_rvadapter.LOOP_NEVER);
// The plugin wraps the adapter, and the recycler is given the plugin wrapper rather than the raw
// adapter, so selection callbacks come with every bind.
mostCurrent._multiselection.Initialize((androidx.recyclerview.widget.RecyclerView.Adapter)(_rvadapter.getObject()),processBA,"Recycler_saved");
// The selection view is not shown automatically; the onshow and onhide callbacks draw and reset
// it.
mostCurrent._multiselection.setAutoSetVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._multiselection.setAutoNotifi(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._multiselection.setStopWhenUnselectItems(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._multiselection.setCanStartMultiSelectionWithClick(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._multiselection.setCanStartMultiSelectionWithLongClick(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._recycler_saved.setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter)(mostCurrent._multiselection.getObject()));
return "";
}
/**
 * Closes the picker without copying or sending anything.
 */
public static String  _btn_cancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the resumable sub, which runs until its first wait and then continues when the awaited
 * event arrives.
 */
public static void  _btn_select_click() throws Exception{
ResumableSub_btn_select_Click rsub = new ResumableSub_btn_select_Click(null);
rsub.resume(processBA, null);
}
public static void  _btn_selectall_click() throws Exception{
ResumableSub_btn_selectall_Click rsub = new ResumableSub_btn_selectall_Click(null);
rsub.resume(processBA, null);
}
public static void  _btnpickfolder_click() throws Exception{
ResumableSub_btnPickFolder_Click rsub = new ResumableSub_btnPickFolder_Click(null);
rsub.resume(processBA, null);
}
// Builds the card layout of one list row: icon, title, description and a transparent click area on top.
public static String _createitemview(PanelWrapper _holder) throws Exception {
    // Child order is relied on elsewhere. The card is child 0 of the holder, and inside the card
    // the icon is 0, title 1, description 2 and click area 3; the selection label is added later
    // as child 4. Changing this order breaks _bindfileitem and the selection callbacks.
    _holder.setHeight(Common.DipToCurrent(60));
    PanelWrapper _card = new PanelWrapper();
    _card.Initialize(mostCurrent.activityBA, "SectionHolder");
    _holder.AddView(_card.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(2),
            _holder.getWidth() - Common.DipToCurrent(4), Common.DipToCurrent(60));
    GradientDrawable _cardbackground = new GradientDrawable();
    android.graphics.drawable.GradientDrawable.Orientation _orientation = BA.getEnumFromString(
            android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM");
    int[] _gradientcolors = new int[2];
    _gradientcolors[0] = Colors.RGB(72, 70, 74);
    _gradientcolors[1] = Colors.RGB(72, 70, 74);
    _cardbackground.Initialize(_orientation, _gradientcolors);
    _cardbackground.setCornerRadius(Common.DipToCurrent(4));
    _card.setBackground(_cardbackground.getObject());
    _card.setElevation(Common.DipToCurrent(2));
    // A 36dip icon at (8dip, 8dip), so its right edge is at 44dip.
    ImageViewWrapper _icon = new ImageViewWrapper();
    _icon.Initialize(mostCurrent.activityBA, "Image");
    _icon.setGravity(Gravity.FILL);
    _card.AddView(_icon.getObject(), Common.DipToCurrent(8), Common.DipToCurrent(8), Common.DipToCurrent(36),
            Common.DipToCurrent(36));
    LabelWrapper _title = new LabelWrapper();
    _title.Initialize(mostCurrent.activityBA, "Title");
    _title.setGravity(Bit.Or(Gravity.TOP, Gravity.LEFT));
    _title.setTextColor(-3355444);
    _title.setTypeface(TypefaceWrapper.LoadFromAssets("regular.ttf"));
    _title.setTextSize(14.0F);
    // The title starts 8dip right of the icon and leaves 36dip on the right. For example, at
    // density 1 with a 304 px holder, the card is 300 wide, the title starts at 52 and is 300 -
    // (44 + 36) = 220 wide.
    int _iconright = _icon.getLeft() + _icon.getWidth();
    _card.AddView(_title.getObject(), Common.DipToCurrent(8) + _iconright, Common.DipToCurrent(8),
            _card.getWidth() - (_icon.getLeft() + _icon.getWidth() + Common.DipToCurrent(36)),
            Common.DipToCurrent(32));
    LabelWrapper _description = new LabelWrapper();
    _description.Initialize(mostCurrent.activityBA, "Description");
    _description.setGravity(Bit.Or(Gravity.TOP, Gravity.LEFT));
    _description.setTextColor(-3355444);
    _description.setTypeface(TypefaceWrapper.LoadFromAssets("regular.ttf"));
    _description.setTextSize(12.0F);
    _description.setEllipsize("END");
    // The description sits right under the title, with the same left edge and width.
    _card.AddView(_description.getObject(), _title.getLeft(), _title.getTop() + _title.getHeight(),
            _title.getWidth(), Common.DipToCurrent(32));
    // The click area covers the whole card and is added last, so it is on top; it raises
    // ItemActionSaved_Click, and _bindfileitem stores the row's file in its tag.
    PanelWrapper _clickarea = new PanelWrapper();
    _clickarea.Initialize(mostCurrent.activityBA, "ItemActionSaved");
    _clickarea.setColor(Colors.Transparent);
    _card.AddView(_clickarea.getObject(), 0, 0, _card.getWidth(), _card.getHeight());
    return "";
}
/**
 * Starts the resumable folder entry, which shows a progress dialog before it lists files.
 */
public static void  _enterfolder(final mitalix.wma.music.player.externalstorage._externalfile _folder) throws Exception{
ResumableSub_EnterFolder rsub = new ResumableSub_EnterFolder(null,_folder);
rsub.resume(processBA, null);
}
/**
 * Does the same job as EnterFolder but fills _listview1 at once, without waiting. Folders are
 * shown in brackets, .wma files get a colored "(click)" suffix, and any other file is shown by
 * name only. A ".." row is added when the stack holds more than the root.
 */
public static String _enterfolder_old(externalstorage._externalfile _folder) throws Exception {
    _folderstack.Add(_folder);
    StringBuilderWrapper _sb = new StringBuilderWrapper();
    _sb.Initialize();
    // Builds the path label; for a stack of root, Music, Album it gives "Root / Music / Album".
    BA.IterableList _stack = _folderstack;
    int _stacklen = _stack.getSize();
    for (int _index = 0; _index < _stacklen; _index++) {
        externalstorage._externalfile _f = (externalstorage._externalfile) _stack.Get(_index);
        if (_f.equals(_storage._root)) {
            _sb.Append("Root");
        } else {
            _sb.Append(" / ").Append(_f.Name);
        }
    }
    mostCurrent._lblpath.setText(BA.ObjectToCharSequence(_sb.ToString()));
    mostCurrent._listview1.Clear();
    if (_folderstack.getSize() > 1) {
        mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence(".."), _parentdiritem);
    }
    BA.IterableList _files = _storage._listfiles(_folder);
    int _fileslen = _files.getSize();
    for (int _index = 0; _index < _fileslen; _index++) {
        externalstorage._externalfile _f = (externalstorage._externalfile) _files.Get(_index);
        if (_f.IsFolder) {
            mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence("["
                    + Common.SmartStringFormatter("", _f.Name) + "]"), _f);
        } else if (_isfolderfiles(_f.Name)) {
            CSBuilder _cs = new CSBuilder();
            _cs.Initialize().Append(BA.ObjectToCharSequence(_f.Name))
                    .Append(BA.ObjectToCharSequence(" ")).Color(-16716033)
                    .Append(BA.ObjectToCharSequence("(click)")).PopAll();
            mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence(_cs.getObject()), _f);
        } else {
            mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence(_f.Name), _f);
        }
    }
    return "";
}
/**
 * Measures the height the label needs for its current text with the RV utility.
 */
public static float _gettextheight(LabelWrapper _label) throws Exception {
    return new Amir_RVUtils().GetTextHeight(_label.getObject(), BA.ObjectToCharSequence(_label.getText()));
}
/**
 * Creates a new wrapper for each view field on every creation; the layout loaded in
 * _activity_create attaches the views with matching names.
 */
public static String  _globals() throws Exception{
mostCurrent._recycler_saved = new com.sylavio.rv.Amir_RecyclerView();
mostCurrent._multiselection = new com.sylavio.rvplugins.Amir_RVMultiSelection();
mostCurrent._list_folderfiles = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._chkusepreviouslyselected = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lblpath = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_filepickersaf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_cancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_select = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnl_listfiles = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_selectall = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Hides the badge and clears its text, background and tag, so a reused row does not show an old
 * selection.
 */
public static String _resetselectionview(LabelWrapper _selectionview, PanelWrapper _parent) throws Exception {
    _selectionview.setVisible(false);
    _selectionview.setText(BA.ObjectToCharSequence(""));
    _selectionview.setBackground((Drawable) Common.Null);
    _selectionview.setTag(Common.Null);
    return "";
}
/**
 * The name is lowercased first, so any mix of letter case matches; "Song.WmA" becomes "song.wma"
 * and ends with ".wma".
 */
public static boolean _isfolderfiles(String _name) throws Exception {
    String _lowername = _name.toLowerCase();
    Object[] _extensions = {".wma", ".WMA"};
    for (int _index = 0; _index < 2; _index++) {
        if (_lowername.endsWith(BA.ObjectToString(_extensions[_index]))) {
            return true;
        }
    }
    return false;
}
/**
 * Uses the same extension test as _isfolderfiles.
 */
public static boolean _issupportedfile(String _name) throws Exception {
    String _lowername = _name.toLowerCase();
    Object[] _extensions = {".wma", ".WMA"};
    for (int _index = 0; _index < 2; _index++) {
        if (_lowername.endsWith(BA.ObjectToString(_extensions[_index]))) {
            return true;
        }
    }
    return false;
}
/**
 * The sender is the click area, and its tag is the file stored by _bindfileitem. The parent row is
 * recognized by LastModified "Parent Directory". Folders are entered, and .wma files are only
 * logged here.
 */
public static String _itemactionsaved_click() throws Exception {
    PanelWrapper _clickarea = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
            (ViewGroup) Common.Sender(mostCurrent.activityBA));
    Common.LogImpl("823134210", BA.ObjectToString(_clickarea.getTag()), 0);
    externalstorage._externalfile _file = (externalstorage._externalfile) _clickarea.getTag();
    // With a stack of root, A, B: removing B leaves root, A; the peek gives A; removing A leaves
    // root; entering A pushes it back, giving root, A.
    if (_file.LastModified.equals("Parent Directory")) {
        // Drop the current folder, then re-enter its parent (which adds it back to the stack).
        _folderstack.RemoveAt(_folderstack.getSize() - 1);
        externalstorage._externalfile _parentfolder = _peekfolderstack();
        _folderstack.RemoveAt(_folderstack.getSize() - 1);
        _enterfolder(_parentfolder);
    } else if (_file.IsFolder) {
        // Descends into the folder, which pushes it onto the stack.
        _enterfolder(_file);
    } else if (_isfolderfiles(_file.Name)) {
        // Reached only for .wma rows whose click area has a nonzero height; in layout type 1 file
        // rows get height 0.
        Common.LogImpl("823134225", "Nhat duoc file o day", 0);
    }
    return "";
}
/**
 * The recycler's item count is the size of the current row list.
 */
public static int _recycler_saved_getitemcount() throws Exception {
    return mostCurrent._list_folderfiles.getSize();
}
/**
 * Styles the selection label on each bind: white, material icon font, centered.
 */
public static String _recycler_saved_onbindselectionviewholder(Object _parent, Object _selectionview, int _position) throws Exception {
    LabelWrapper _label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _selectionview);
    _label.setTextColor(Colors.White);
    _label.setTypeface(TypefaceWrapper.getMATERIALICONS());
    _label.setGravity(Gravity.CENTER);
    return "";
}
/**
 * Binds the row at this position using the recycler's current layout type and a span count of 2.
 */
public static String _recycler_saved_onbindviewholder(PanelWrapper _holder, int _position) throws Exception {
    int _layouttype = mostCurrent._recycler_saved.getLayoutType();
    _bindfileitem(_holder, (externalstorage._externalfile) mostCurrent._list_folderfiles.Get(_position), _position,
            _layouttype, 2);
    return "";
}
/**
 * Adds a hidden 20dip label near the right edge of the card, centered vertically: with a 60 px
 * card at density 1 its top is (60 - 30) / 2 = 15. It becomes child 4 of the card and is returned
 * as the selection view the plugin shows and hides.
 */
public static ConcreteViewWrapper _recycler_saved_oncreateselectionviewholder(Object _parent, int _viewtype) throws Exception {
    PanelWrapper _holder = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _parent);
    PanelWrapper _card = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
            (ViewGroup) _holder.GetView(0).getObject());
    LabelWrapper _selectionview = new LabelWrapper();
    _selectionview.Initialize(mostCurrent.activityBA, "");
    _selectionview.setVisible(false);
    _card.AddView(_selectionview.getObject(), _card.getWidth() - Common.DipToCurrent(30),
            (int) ((_card.getHeight() - Common.DipToCurrent(30)) / 2.0), Common.DipToCurrent(20),
            Common.DipToCurrent(20));
    return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
            (View) _selectionview.getObject());
}
/**
 * Builds the card layout for each new holder.
 */
public static String _recycler_saved_oncreateviewholder(PanelWrapper _holder, int _viewtype) throws Exception {
    _createitemview(_holder);
    return "";
}
/**
 * Clears the badge when the plugin hides the selection view.
 */
public static String _recycler_saved_onhideselectionview(Object _parent, Object _selectionview, int _position, boolean _animated) throws Exception {
    _resetselectionview((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
            (TextView) _selectionview), (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _parent));
    return "";
}
/**
 * Keeps the buttons in step with the selection count: 3 selected gives an enabled "Select (3)". At
 * 0 it disables Select and resets the select-all button to "Select All", so its next press selects
 * again.
 */
public static String _recycler_saved_onselectedchange(Object _parent, Object _selectionview, int _position, int _index, boolean _selected, boolean _byuser)
        throws Exception {
    Common.LogImpl("822544386",
            "Selected Count : " + BA.NumberToString(mostCurrent._multiselection.getSelectedCount()), 0);
    mostCurrent._btn_select.setText(BA.ObjectToCharSequence("Select ("
            + BA.NumberToString(mostCurrent._multiselection.getSelectedCount()) + ")"));
    mostCurrent._btn_select.setEnabled(true);
    if (mostCurrent._multiselection.getSelectedCount() == 0) {
        mostCurrent._btn_select.setEnabled(false);
        mostCurrent._btn_select.setText(BA.ObjectToCharSequence("Select"));
        mostCurrent._btn_selectall.setText(BA.ObjectToCharSequence("Select All"));
    }
    return "";
}
/**
 * Draws the badge for the row, checking whether the position is selected.
 */
public static String _recycler_saved_onshowselectionview(Object _parent, Object _selectionview, int _position, boolean _animated) throws Exception {
    _setbackgroundselectionview((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
            (TextView) _selectionview), _position);
    return "";
}
/**
 * Once selection mode ends, Select is disabled so nothing can be copied with an empty selection.
 */
public static String _recycler_saved_onstopmultiselection() throws Exception {
    Common.LogImpl("822413314", "Da dung chon file", 0);
    mostCurrent._btn_select.setEnabled(false);
    return "";
}
/**
 * Treats the holder's second child as a label. It is hidden with a 10 ms animation when this
 * position is not the focused index and shown when it is.
 */
public static String _recycler_saved_onupdateviews(Object _view, int _position) throws Exception {
    PanelWrapper _holder = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _view);
    LabelWrapper _label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
            (TextView) _holder.GetView(1).getObject());
    if (mostCurrent._multiselection.getFocusedIndex() != _position) {
        if (_label.getVisible()) {
            _label.SetVisibleAnimated(10, false);
        }
    } else {
        _label.setVisible(true);
    }
    return "";
}
// Fills a row with the file's data and lays it out according to the recycler's layout type.
public static String _bindfileitem(PanelWrapper _holder, externalstorage._externalfile _file, int _position,
        int _layouttype, int _spancount) throws Exception {
    // Reads the card and its four children by the index order set in _createitemview.
    PanelWrapper _card = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
            (ViewGroup) _holder.GetView(0).getObject());
    ImageViewWrapper _icon = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
            (ImageView) _card.GetView(0).getObject());
    LabelWrapper _title = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
            (TextView) _card.GetView(1).getObject());
    LabelWrapper _description = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
            (TextView) _card.GetView(2).getObject());
    PanelWrapper _clickarea = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
            (ViewGroup) _card.GetView(3).getObject());
    _title.setText(BA.ObjectToCharSequence(_file.Name));
    // The description shows LastModified, so the parent row shows "Parent Directory".
    _description.setText(BA.ObjectToCharSequence(_file.LastModified));
    // Layout type 1: the title and description are sized to their text, and the icon depends on
    // whether the row is a folder.
    if (_layouttype == 1) {
        _title.setHeight((int) _gettextheight(_title));
        if (_file.IsFolder) {
            _icon.setBitmap(Common.LoadBitmap(File.getDirAssets(), "files-and-folders.png").getObject());
            // Folder rows, including the parent row, get a full-height click area, so tapping them
            // opens the folder.
            _clickarea.setHeight(_card.getHeight());
        } else {
            _icon.setBitmap(Common.LoadBitmap(File.getDirAssets(), "music-app-icon-3.png").getObject());
            // File rows get a zero-height click area, so tapping them does not raise
            // ItemActionSaved_Click.
            _clickarea.setHeight(Common.DipToCurrent(0));
        }
        _description.SetLayout(_title.getLeft(), _description.getTop(), _title.getWidth(), _description.getHeight());
        _description.setHeight((int) _gettextheight(_description));
        // The description starts 4dip below the title. For example, a title at 8 with height 20
        // and a description of height 16 gives description top 32 and card height 32 + 16 + 2 =
        // 50.
        _description.setTop(_title.getTop() + _title.getHeight() + Common.DipToCurrent(4));
        _card.setHeight(_description.getTop() + _description.getHeight() + Common.DipToCurrent(2));
    } else if (_layouttype != 2 && _layouttype != 3) {
        // Of the types other than 1, 2 and 3, only type 4 is laid out; any other type keeps the
        // layout built in _createitemview.
        if (_layouttype == 4) {
            // The card is inset 12dip and the icon is a square (card width - 16dip) wide.
            _card.SetLayout(Common.DipToCurrent(12), Common.DipToCurrent(12),
                    _holder.getWidth() - Common.DipToCurrent(24), _holder.getHeight() - Common.DipToCurrent(12));
            _icon.SetLayout(Common.DipToCurrent(8), Common.DipToCurrent(8),
                    _card.getWidth() - Common.DipToCurrent(16), _card.getWidth() - Common.DipToCurrent(16));
            _title.SetLayout(Common.DipToCurrent(12),
                    _icon.getTop() + _icon.getHeight() + Common.DipToCurrent(4),
                    _card.getWidth() - Common.DipToCurrent(24), Common.DipToCurrent(32));
            _title.setHeight((int) _gettextheight(_title));
            _description.SetLayout(_title.getLeft(),
                    _title.getTop() + _title.getHeight() + Common.DipToCurrent(4), _title.getWidth(),
                    _icon.getWidth() + Common.DipToCurrent(76) - _title.getTop() - _title.getHeight());
            _description.setHeight((int) _gettextheight(_description));
            // The card height comes from the screen: 100% of the height minus 56dip and 24dip, so
            // at density 1 a height of 800 gives 720.
            _card.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(56)
                    - Common.DipToCurrent(24));
        }
    } else {
        // Types 2 and 3: a square icon, since its height is width * 230 / 230.0; a 150 px card
        // gives a 146 x 146 icon.
        _icon.SetLayout(Common.DipToCurrent(2), Common.DipToCurrent(2), _card.getWidth() - Common.DipToCurrent(4),
                (int) ((_card.getWidth() - Common.DipToCurrent(4)) * 230 / 230.0));
        _title.SetLayout(Common.DipToCurrent(8),
                _icon.getTop() + _icon.getHeight() + Common.DipToCurrent(4),
                _card.getWidth() - Common.DipToCurrent(24), Common.DipToCurrent(32));
        _title.setHeight((int) _gettextheight(_title));
        _description.SetLayout(_title.getLeft(), _title.getTop() + _title.getHeight() + Common.DipToCurrent(4),
                _title.getWidth(),
                _icon.getWidth() + Common.DipToCurrent(76) - _title.getTop() - _title.getHeight());
        // Type 3 measures the description before the first card height is set; both types then
        // measure it again and set the card height a second time, so those last two statements
        // decide the final height.
        if (_layouttype == 3) {
            _description.setHeight((int) _gettextheight(_description));
        }
        _card.setHeight(_description.getTop() + _description.getHeight() + Common.DipToCurrent(8));
        _description.setHeight((int) _gettextheight(_description));
        _card.setHeight(_description.getTop() + _description.getHeight() + Common.DipToCurrent(2));
    }
    // Stores the file on the click area so _itemactionsaved_click can read it back.
    _clickarea.setTag(_file);
    // The holder ends 3dip below the card, which leaves space between rows.
    _holder.setHeight(_card.getTop() + _card.getHeight() + Common.DipToCurrent(3));
    return "";
}
/**
 * Starts the resumable sub that draws the badge for this position.
 */
public static void _setbackgroundselectionview(LabelWrapper _selectionview, int _position) throws Exception {
    new ResumableSub_SetBackgroundSelectionView(null, _selectionview, _position).resume(processBA, null);
}
/**
 * Empty handler; ResumableSub_btn_select_Click waits for an event with this same name and reads
 * its success flag.
 */
public static void _complete(boolean _success) throws Exception{
}
/**
 * Empty handler; ResumableSub_btnPickFolder_Click waits for this event name before it lists the
 * root.
 */
public static void  _storage_externalfolderavailable() throws Exception{
}
/**
 * Sets the checkbox tint: the checked state gets _checkedcolor and the unchecked state gets
 * _colorunchecked. ColorStateList uses the first row that matches.
 */
public static String  _tintcheckbox(final anywheresoftware.b4a.objects.ConcreteViewWrapper _ckb,int _colorunchecked,int _checkedcolor) throws Exception{
int[][] _states = null;
anywheresoftware.b4j.object.JavaObject _csl = null;
anywheresoftware.b4j.object.JavaObject _cbc = null;
// Two rows with one state each, in the shape the ColorStateList constructor expects.
_states = new int[(int) (2)][];
{
int rows = _states.length;
int cols = (int) (1);
for (int row = 0;row < rows;row++) {
_states[row] = new int[cols];
}
}
;
_states[(int) (0)][(int) (0)] = android.R.attr.state_checked;
// A negated attribute matches when the state is absent, so row 1 matches unchecked boxes.
_states[(int) (1)][(int) (0)] = -android.R.attr.state_checked;
final int[] _colors = new int[]{_checkedcolor,_colorunchecked};
_csl = new anywheresoftware.b4j.object.JavaObject();
_csl.InitializeNewInstance("android.content.res.ColorStateList",(Object[])(new Object[]{(Object)(_states),_colors}));
_cbc = new anywheresoftware.b4j.object.JavaObject();
// Calls the androidx compat class statically through JavaObject, so the tint is applied to the
// checkbox's button drawable.
_cbc.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
_cbc.RunMethod("setButtonTintList",new Object[]{(Object)(_ckb.getObject()),(Object)(_csl.getObject())});
return "";
}
/**
 * A state machine for the Select click. For each selected position it waits for the storage copy,
 * collects the cache path of each file that copied, and hands the list to main_2 by _targetscreen.
 * It then finishes the activity.
 */
public static class ResumableSub_btn_select_Click extends BA.ResumableSub {
public ResumableSub_btn_select_Click(mitalix.wma.music.player.act_filepicker parent) {
this.parent = parent;
}
mitalix.wma.music.player.act_filepicker parent;
/**
 * _limit and _step drive a loop with _i from 0 to the selected count - 1, step 1.
 */
int _limit;
int _step;
/**
 * Paths of files copied to the internal cache, in selection order.
 */
anywheresoftware.b4a.objects.collections.List _dsfileduocchon = null;
int _i = 0;
mitalix.wma.music.player.externalstorage._externalfile _onefile = null;
/**
 * Success flag returned by the copy of the current file.
 */
boolean _xong = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        // Each case sets the next state. A return pauses the sub until the awaited event calls
        // resume again with its results.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// From here until state 23, an exception jumps to state 22, which finishes the activity.
this.state = 23;
this.catchState = 22;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 22;
// The progress dialog stays open through every copy and is hidden in state 13, after the loop.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Copying from SDCARD...."));
_dsfileduocchon = new anywheresoftware.b4a.objects.collections.List();
_dsfileduocchon.Initialize();
_dsfileduocchon.Clear();
break;

case 4:
this.state = 13;
_step = 1;
// With 3 selected the limit is 2, so _i takes 0, 1 and 2. With 0 selected the limit is -1, the
// body never runs and an empty list is sent.
_limit = (int) (mostCurrent._multiselection.getSelectedCount()-1);
_i = (int) (0) ;
this.state = 24;
break;

case 6:
this.state = 7;
_onefile = new mitalix.wma.music.player.externalstorage._externalfile();
// Selected items are positions in _list_folderfiles, converted to int to get the file.
_onefile = (mitalix.wma.music.player.externalstorage._externalfile)(mostCurrent._list_folderfiles.Get((int)(BA.ObjectToNumber(mostCurrent._multiselection.getSelectedItems().Get(_i)))));
// Starts the copy and pauses until "complete" arrives; the sub then resumes at state 26, where
// result[0] holds the success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _storage._copytocache(_onefile,_onefile.Name));
this.state = 26;
return;

case 26:
this.state = 7;
_xong = (Boolean) result[0];
break;

case 7:
this.state = 12;
// Only files that copied are added; a failed copy is skipped and the loop goes on.
if (_xong) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
// The path is the cache directory joined with the file name, so two selected files with the same
// name give the same path.
_dsfileduocchon.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_onefile.Name)));
break;

case 12:
this.state = 25;
break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("823330852","Tich hop search va tich hop hop thoai dang scan , tich hop them giao dien dep nua nhe",0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

case 14:
this.state = 17;
// The list goes to main_2 through CallSubDelayed2, which delivers it to the named sub.
if ((_targetscreen).equals("main")) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main_2.getObject()),"ThemTuSD_CARD",(Object)(_dsfileduocchon));
break;

case 17:
this.state = 20;
if ((_targetscreen).equals("playlist")) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main_2.getObject()),"ThemTuSD_CARD_Playlist",(Object)(_dsfileduocchon));
break;

case 20:
this.state = 23;
// Finishes after delivery, whatever the target value.
mostCurrent._activity.Finish();
break;

// Catch target: clears catchState so a later error is rethrown, and closes the activity.
case 22:
this.state = 23;
this.catchState = 0;
mostCurrent._activity.Finish();
break;

case 23:
this.state = -1;
this.catchState = 0;
break;

case 24:
this.state = 13;
// Keeps looping while _i has not passed _limit in the direction of _step; otherwise it goes to
// state 13.
if ((_step > 0 && _i <= _limit) || (_step < 0 && _i >= _limit)) this.state = 6;
break;

case 25:
this.state = 24;
_i = _i + _step;
break;
            }
        } catch (Exception e) {
            // With no catch target the exception is rethrown. Otherwise it is stored on processBA
            // and the machine jumps to the catch state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
    }
}
/**
 * Toggles by the button text. "Select All" clears the selection, selects every non-folder row and
 * switches the text to "Deselect All"; any other text clears the selection and removes the
 * non-folder rows. For rows [parent, folder A, x.wma, y.wma] it selects 2 and 3 and shows "Select
 * (2)".
 */
public static class ResumableSub_btn_selectall_Click extends BA.ResumableSub {
public ResumableSub_btn_selectall_Click(mitalix.wma.music.player.act_filepicker parent) {
this.parent = parent;
}
mitalix.wma.music.player.act_filepicker parent;
int _limitselect;
int _stepselect;
int _limitdeselect;
int _stepdeselect;
int _i = 0;
mitalix.wma.music.player.externalstorage._externalfile _exc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 22;
if ((mostCurrent._btn_selectall.getText()).equals("Select All")) { 
this.state = 3;
}else {
this.state = 13;
}
break;

case 3:
this.state = 4;
// Clearing first makes the selection exactly the file rows after the loop.
mostCurrent._multiselection.ClearSelectionItems(anywheresoftware.b4a.keywords.Common.True);
break;

case 4:
this.state = 11;
_stepselect = 1;
// With an empty list the limit is -1, so nothing is selected but the text still changes.
_limitselect = (int) (mostCurrent._list_folderfiles.getSize()-1);
_i = (int) (0) ;
this.state = 23;
break;

case 6:
this.state = 7;
_exc = new mitalix.wma.music.player.externalstorage._externalfile();
_exc = (mitalix.wma.music.player.externalstorage._externalfile)(mostCurrent._list_folderfiles.Get(_i));
break;

case 7:
this.state = 10;
// Folder rows, including the parent entry, are skipped, so only files can be selected.
if (_exc.IsFolder==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
mostCurrent._multiselection.AddSelectionItem(_i,anywheresoftware.b4a.keywords.Common.True);
break;

case 10:
this.state = 24;
break;

case 11:
this.state = 22;
// Sleep(0) hands control back to the message loop before the plugin is told about the new
// selection.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 25;
return;

case 25:
this.state = 22;
anywheresoftware.b4a.keywords.Common.DoEvents();
// The count shown on Select is read after every add, so it matches the number of file rows.
mostCurrent._btn_selectall.setText(BA.ObjectToCharSequence("Deselect All"));
mostCurrent._multiselection.NotifiSelectedItems(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_select.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_select.setText(BA.ObjectToCharSequence("Select ("+BA.NumberToString(mostCurrent._multiselection.getSelectedCount())+")"));
break;

case 13:
this.state = 14;
// The button text is set back at once; Select is disabled after the removals and the notify.
mostCurrent._multiselection.ClearSelectionItems(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_selectall.setText(BA.ObjectToCharSequence("Select All"));
break;

case 14:
this.state = 21;
_stepdeselect = 1;
_limitdeselect = (int) (mostCurrent._list_folderfiles.getSize()-1);
_i = (int) (0) ;
this.state = 26;
break;

case 16:
this.state = 17;
_exc = new mitalix.wma.music.player.externalstorage._externalfile();
_exc = (mitalix.wma.music.player.externalstorage._externalfile)(mostCurrent._list_folderfiles.Get(_i));
break;

case 17:
this.state = 20;
if (_exc.IsFolder==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
// Removes each file row from the selection, then notifies the plugin after the Sleep(0).
mostCurrent._multiselection.RemoveSelectionItem(_i,anywheresoftware.b4a.keywords.Common.True);
break;

case 20:
this.state = 27;
break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 28;
return;

case 28:
this.state = 22;
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._multiselection.NotifiSelectedItems(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_select.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_select.setText(BA.ObjectToCharSequence("Select"));
break;

case 22:
this.state = -1;
break;

case 23:
this.state = 11;
if ((_stepselect > 0 && _i <= _limitselect) || (_stepselect < 0 && _i >= _limitselect)) this.state = 6;
break;

case 24:
this.state = 23;
_i = _i + _stepselect;
break;

case 26:
this.state = 21;
if ((_stepdeselect > 0 && _i <= _limitdeselect) || (_stepdeselect < 0 && _i >= _limitdeselect)) this.state = 16;
break;

case 27:
this.state = 26;
_i = _i + _stepdeselect;
break;
            }
        }
    }
}
/**
 * Asks the storage helper for a folder, waits for storage_externalfolderavailable, then clears the
 * stack and enters the root, so the path label starts at "Root".
 */
public static class ResumableSub_btnPickFolder_Click extends BA.ResumableSub {
public ResumableSub_btnPickFolder_Click(mitalix.wma.music.player.act_filepicker parent) {
this.parent = parent;
}
mitalix.wma.music.player.act_filepicker parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The checkbox value is passed to the storage helper, which decides whether to reuse the earlier
// selection.
_storage._selectdir(mostCurrent._chkusepreviouslyselected.getChecked());
anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", processBA, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
// The stack is cleared before the root is pushed, so a new pick does not keep the old path.
_folderstack.Clear();
_enterfolder(_storage._root);
break;
            }
        }
    }
}
/**
 * Shows a loading dialog and yields so it can appear. It then pushes the folder, rebuilds the path
 * label and the row list, sorts the rows, rebuilds the recycler and hides the dialog. The Select
 * and select-all buttons are reset first because the old selection positions no longer fit the new
 * list.
 */
public static class ResumableSub_EnterFolder extends BA.ResumableSub {
public ResumableSub_EnterFolder(mitalix.wma.music.player.act_filepicker parent,mitalix.wma.music.player.externalstorage._externalfile _folder) {
this.parent = parent;
this._folder = _folder;
}
mitalix.wma.music.player.act_filepicker parent;
/**
 * The folder being entered; it is pushed onto _folderstack.
 */
mitalix.wma.music.player.externalstorage._externalfile _folder;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
mitalix.wma.music.player.externalstorage._externalfile _f = null;
mitalix.wma.music.player.externalstorage._externalfile _fup = null;
BA.IterableList _stackgroup;
int _stackindex;
int _stacklen;
BA.IterableList _filegroup;
int _fileindex;
int _filelen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The dialog is shown before the listing and hidden in state 25, after the recycler is rebuilt.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."));
anywheresoftware.b4a.keywords.Common.DoEvents();
// Sleep(0) lets the dialog draw before the listing work starts.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 26;
return;

case 26:
this.state = 1;
// Reset before the list changes, since the old selection positions would point at the wrong rows.
mostCurrent._btn_select.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_select.setText(BA.ObjectToCharSequence("Select"));
mostCurrent._btn_selectall.setText(BA.ObjectToCharSequence("Select All"));
// The new folder is pushed before the path is built, so it appears as the last part of the path.
_folderstack.Add((Object)(_folder));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
break;

case 1:
this.state = 10;
_stackgroup = _folderstack;
_stackindex = 0;
_stacklen = _stackgroup.getSize();
this.state = 27;
break;

case 27:
this.state = 10;
// Walks the whole stack from the root to the new folder.
if (_stackindex < _stacklen) {
this.state = 3;
_f = (mitalix.wma.music.player.externalstorage._externalfile)(_stackgroup.Get(_stackindex));
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// The root adds "Root" and every other folder adds " / Name"; for root, Music gives "Root /
// Music".
if (_f.equals(_storage._root)) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_sb.Append("Root");
break;

case 8:
this.state = 9;
_sb.Append(" / ").Append(_f.Name);
break;

case 9:
this.state = 28;
break;

case 28:
this.state = 27;
_stackindex++;
break;

case 10:
this.state = 11;
// The path is shown before the listing starts.
mostCurrent._lblpath.setText(BA.ObjectToCharSequence(_sb.ToString()));
// The row list is refilled from empty, so rows from the previous folder are gone.
mostCurrent._list_folderfiles.Initialize();
mostCurrent._list_folderfiles.Clear();
break;

case 11:
this.state = 14;
// A parent row is added only below the root, that is when the stack holds more than one folder.
if (_folderstack.getSize()>1) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
// entry that leads back to the parent folder
_fup = new mitalix.wma.music.player.externalstorage._externalfile();
// It is marked as a folder so select-all skips it and its click area is kept. LastModified "Parent
// Directory" is the marker _itemactionsaved_click checks, and "..." is its displayed name.
_fup.Initialize();
_fup.IsFolder = anywheresoftware.b4a.keywords.Common.True;
_fup.LastModified = "Parent Directory";
_fup.Uri = "";
_fup.Name = "...";
mostCurrent._list_folderfiles.Add((Object)(_fup));
break;

case 14:
this.state = 25;
// Lists the folder's entries through the storage helper.
_filegroup = _storage._listfiles(_folder);
_fileindex = 0;
_filelen = _filegroup.getSize();
this.state = 29;
break;

case 29:
this.state = 25;
if (_fileindex < _filelen) {
this.state = 16;
_f = (mitalix.wma.music.player.externalstorage._externalfile)(_filegroup.Get(_fileindex));
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 24;
// Folders and .wma files are kept as rows.
if (_f.IsFolder) { 
this.state = 19;
}else if(_isfolderfiles(_f.Name)) { 
this.state = 21;
}else {
// Any other file is dropped.
this.state = 23;
}
break;

case 19:
this.state = 24;
mostCurrent._list_folderfiles.Add((Object)(_f));
break;

case 21:
this.state = 24;
mostCurrent._list_folderfiles.Add((Object)(_f));
break;

case 23:
this.state = 24;
break;

case 24:
this.state = 30;
break;

case 30:
this.state = 29;
_fileindex++;
break;

case 25:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("821954609","Tien hanh sap xep lai theo list nhe",0);
// Sorting IsFolder in descending order puts folders, including the parent row, ahead of files.
mostCurrent._list_folderfiles.SortType("IsFolder",anywheresoftware.b4a.keywords.Common.False);
// The recycler and selection plugin are rebuilt for the new list, then the adapter is told its
// data changed.
_setuprecycler();
mostCurrent._recycler_saved.getAdapter2().NotifyDataSetChanged();
anywheresoftware.b4a.keywords.Common.LogImpl("821954614","Tien hanh show ra list",0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;
            }
        }
    }
}
/**
 * Draws the selection badge for a position. A selected row waits one Sleep(0), then gets a glyph,
 * a rounded background with a border in _selected_color, is shown and gets tag 1. An unselected
 * row has its badge reset.
 */
public static class ResumableSub_SetBackgroundSelectionView extends BA.ResumableSub {
public ResumableSub_SetBackgroundSelectionView(mitalix.wma.music.player.act_filepicker parent, LabelWrapper _selectionview, int _position) {
this.parent = parent;
this._selectionview = _selectionview;
this._position = _position;
}
mitalix.wma.music.player.act_filepicker parent;
LabelWrapper _selectionview;
int _position;
PanelWrapper _parent = null;
ColorDrawable _background = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_parent = new PanelWrapper();
// The badge's parent is the card it was added to in _recycler_saved_oncreateselectionviewholder.
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _selectionview.getParent());
break;

case 1:
this.state = 6;
// Selection is read once, before the Sleep(0); it is not checked again afterwards.
if (mostCurrent._multiselection.IsSelected(_position)) {
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// Yields once before the badge is drawn.
Common.Sleep(mostCurrent.activityBA, this, 0);
this.state = 7;
return;

case 7:
this.state = 6;
_selectionview.setText(BA.ObjectToCharSequence(Common.Chr(58826)));
_background = new ColorDrawable();
// Arguments are fill color, corner radius 100dip (enough to make a 20dip badge round), border
// width 2dip and border color.
_background.Initialize2(-10705329, Common.DipToCurrent(100), Common.DipToCurrent(2), _selected_color);
_selectionview.setBackground(_background.getObject());
_selectionview.setVisible(true);
// Tag 1 marks a drawn badge; _resetselectionview sets the tag back to Null.
_selectionview.setTag(1);
break;

case 5:
this.state = 6;
// The badge is cleared so a reused row does not keep an old tick.
_resetselectionview(_selectionview, _parent);
break;

case 6:
this.state = -1;
break;
            }
        }
    }
}
}
