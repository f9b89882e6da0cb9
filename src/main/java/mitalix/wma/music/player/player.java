/*
 * Runs as an Android service that plays local audio files through LibVLC, walks a shared static
 * playlist by index, and shows a foreground notification with previous, play/pause and next
 * controls. A song load goes _loadmusic → _playsong → playMediaAtPath, reached by reflection
 * through _playerservice, and then _vlcplayer wraps the resulting MediaPlayer for all later play,
 * pause and seek calls. Native player events come back through onEventNative, which posts
 * mp_streamready to start playback and mp_complete to loop or advance. Notification taps restart
 * the service with a tag that _service_start turns back into those same playback subs.
 * _service_create must run before any song is played, because it builds the LibVLC instance the
 * player needs.
 */
package mitalix.wma.music.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import uk.co.barxdroid.notificationbuilder.NotificationBuilder;
import uk.co.barxdroid.notificationbuilder.NotificationChannelBuilder;
import uk.co.barxdroid.notificationbuilder.NotificationCustomLayout;
import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class player extends Service {
	/**
	 * Passes any broadcast on to the service by wrapping it as the extra "b4a_internal_intent", so
	 * the service's start handling sees the original intent.
	 */
	public static class player_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (player) OnReceive **");
			Intent in = new Intent(context, player.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * The live service instance, set in onCreate and cleared in onDestroy; the static subs below
     * reach the instance-only LibVLC fields and helpers through it.
     */
    static player mostCurrent;
	/**
	 * Created once per process and kept across service restarts, so the setup inside the null
	 * check runs only for the first onCreate.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return player.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		processBA = new BA(this, null, null, "mitalix.wma.music.player", "mitalix.wma.music.player.player");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // Runs the process-wide global initialisation reflectively; if that fails, service
            // creation fails with a RuntimeException rather than continuing half-initialised.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		 // Registers this class's sub methods, so htSubs lookups and raiseEvent by name such as
		 // "service_start" can find them.
		 processBA.loadHtSubs(this.getClass());
		 ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
		processBA.service = this;
		
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "mitalix.wma.music.player.player", processBA, _service, Common.Density);
		}
		// service_create is raised here only when the starter helper allows it now; otherwise it
		// is raised later from the queued runnable in onStartCommand, just before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (player) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the helper cannot run the start right away, a runnable is queued that raises
        // service_create and then the start, keeping create before start.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }})) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (player) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            }); 
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY Android does not recreate the service after killing it unless new
		// start intents are pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (player) Start **");
    	// Looks the start sub up by its registered name and passes the wrapped intent only if that
    	// sub declares a parameter, as _service_start does.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (player) Destroy **");
	    // Raised before mostCurrent is cleared, because _service_destroy releases the native
	    // objects through mostCurrent.
	    processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
	    mostCurrent = null;
	    processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * Holds the partial wake lock taken in _service_create and released in _service_destroy.
 */
public static Phone.PhoneWakeState _wakestate = null;
public static boolean _partiallockheld = false;
/**
 * Same id for StartForeground and StopForeground, so each rebuild replaces the one notification;
 * set to 1 in _process_globals.
 */
public static int _notificationid = 0;
public static List _playlist = null;
public static NotificationBuilder _notificationbuilder = null;
public static NotificationCustomLayout _notilayout = null;
/**
 * Play state as last requested through _show_media_player_noti; _btn_playpause toggles it and
 * reports it to the main form.
 */
public static boolean _notishowing = false;
public static String _currentsongname = "";
public static String _current_thumbnail = "";
/**
 * Index into _playlist of the song being played; _nextsong and _presong move it one step and never
 * wrap.
 */
public static int _currentindex = 0;
public Common __c = null;
public static String _currentpath = "";
public static boolean _loopenabled = false;
public static NotificationChannelBuilder _channelbuilder = null;
public static String _channelid = "";
public static String _channelname = "";
public static JavaObject _playerservice = null;
/**
 * Wraps the MediaPlayer returned by getcurrentPlayer after each _playsong; until then it is an
 * uninitialised wrapper.
 */
public static JavaObject _vlcplayer = null;
public static JavaObject _currentsong = null;
public main_2 _mainform = null;
public listfilesutils _fileutils = null;
public listsongultils _songlistutils = null;
public starter _starter = null;
public timer_turnoff _timer_turnoff = null;
public act_filepicker _act_filepicker = null;
public httputils2service _httputils2service = null;
 /**
  * Instance fields owned by the service and shared by all songs: one LibVLC and one MediaPlayer
  * are kept, and each new Media replaces and releases the previous one.
  */
 LibVLC mLibVLC = null;
 MediaPlayer mMediaPlayer = null;
 Media mMedia = null;
 /**
  * Separate from _loopenabled, which is what _mp_complete reads; here isLoop only shows up in the
  * Stopped log.
  */
 public boolean isLoop = true;
		
		/**
		 * Updated from player events: seekable and pausable changes set canSeek and canPause, and
		 * Stopped clears all three.
		 */
		public boolean canSeek;
		public boolean canPause;
		public boolean canInfo;

public static String  _btn_prevous_click() throws Exception{
return "";
}

public static void  _btn_playpause() throws Exception{
// Starts the resumable sub at state 0; it has no instance parent, as it only touches static state.
new ResumableSub_btn_playpause(null).resume(processBA, null);
}

// Toggles playback and the notification, then after Sleep(0) tells the main activity the new state.
public static class ResumableSub_btn_playpause extends BA.ResumableSub {
	player parent;

	public ResumableSub_btn_playpause(player parent) {
		this.parent = parent;
	}

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = -1;
					// Passes the opposite of the current state, so a playing song pauses and a
					// paused one plays.
					_show_media_player_noti(Common.Not(_notishowing));
					Common.DoEvents();
					// Sleep(0) returns at once and resumes this sub in state 1 later, once queued
					// messages have been handled.
					Common.Sleep(processBA, this, 0);
					this.state = 1;
					return;
				case 1:
					this.state = -1;
					Common.CallSubDelayed3(processBA, player.mostCurrent._mainform.getObject(), "ChuyenTrangThai", _notishowing, false);
					break;
			}
		}
	}
}
/**
 * Example: 125400 ms rounds to 125 s, giving 2 minutes and 125 % 60 = 5 seconds, formatted as
 * "2:05".
 */
public static String  _formattime(int _msec) throws Exception{
int _seconds = 0;
int _mins = 0;
_seconds = (int) (Common.Round(_msec/(double)1000));
_mins = (int) (Common.Floor(_seconds/(double)60));
_seconds = (int) (_seconds%60);
return Common.NumberFormat(_mins,(int) (1),(int) (0))+":"+Common.NumberFormat(_seconds,(int) (2),(int) (0));
}
public static JavaObject  _getcontextobject() throws Exception{
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getprocessbaobject().GetField("context"));
}
public static JavaObject  _getprocessbaobject() throws Exception{
JavaObject _jm = null;
_jm = new JavaObject();
// Class.toString gives "class " plus the full name, so dropping the first 6 characters leaves the
// name that InitializeStatic needs.
_jm.InitializeStatic(BA.ObjectToString(player.getObject()).substring((int) (6)));
return _jm.GetFieldJO("processBA");
}
/**
 * These readers go straight to _vlcplayer, so they need a prior _playsong; time and length are in
 * milliseconds as LibVLC reports them.
 */
public static long  _getduration() throws Exception{
return BA.ObjectToLongNumber(_vlcplayer.RunMethod("getLength",(Object[])(Common.Null)));
}
public static float  _getplaybackposition() throws Exception{
return (float) (BA.ObjectToNumber(_vlcplayer.RunMethod("getPosition",(Object[])(Common.Null))));
}
public static long  _getcurrenttime() throws Exception{
return BA.ObjectToLongNumber(_vlcplayer.RunMethod("getTime",(Object[])(Common.Null)));
}

public static String  _loadmusic(String _path) throws Exception{
_currentpath = _path;
// Name and path are updated before playback starts, so a notification built during the load shows
// the new song.
_currentsongname = mostCurrent._songlistutils._getfilenamewithoutextension(processBA,_path);
// pause whatever is playing before loading the new song
if (_isplaying()) { 
_pausevoid();};
// The loading message is sent only while the main form is not paused; the interface update after
// playback is sent either way.
if (Common.IsPaused(player.processBA,mostCurrent._mainform.getObject()) == false) { 
Common.CallSubDelayed3(player.processBA,mostCurrent._mainform.getObject(),"showloading","Loading","Please wait....");};
_playsong(_path);
Common.CallSubDelayed3(player.processBA,mostCurrent._mainform.getObject(),"thaydoigiaodien",_path,_currentindex);
return "";
}
public static boolean  _isplaying() throws Exception{
// Guards the state before the first song and after _service_destroy, when _vlcplayer is a fresh
// uninitialised wrapper.
if (!_vlcplayer.IsInitialized()) { 
return false;};
return BA.ObjectToBoolean(_vlcplayer.RunMethod("isPlaying",(Object[])(Common.Null)));
}
public static String  _nextsongclick() throws Exception{
_nextsong(true);
return "";
}
public static String  _nextsong(boolean _notishow) throws Exception{
try { 
// On the last item nothing changes. Example: with 3 songs and index 2, the check 2 < 2 fails, so
// playback is not advanced or wrapped.
if (_currentindex<_playlist.getSize()-1) { 
_currentindex = (int) (_currentindex+1);
String _path = BA.ObjectToString(_playlist.Get(_currentindex));
if (_notishow) { 
_currentsongname = mostCurrent._songlistutils._getfilenamewithoutextension(processBA,_path);
_show_media_player_noti(true);
 };
_loadmusic(_path);
 } 
 } 
       catch (Exception e17) {
			// Errors are only recorded, so a notification tap that fails does not throw out of the
			// service start.
			processBA.setLastException(e17);};
return "";
}
public static String  _pause_music() throws Exception{
try {
_pausevoid();
 }
       catch (Exception e) {
			processBA.setLastException(e);};
return "";
}
public static String  _presongclick() throws Exception{
_presong(true);
return "";
}
public static String  _presong(boolean _notishow) throws Exception{
// At index 0 nothing happens; unlike _nextsong, exceptions here reach the caller.
if (_currentindex>0) { 
_currentindex = (int) (_currentindex-1);
String _path = BA.ObjectToString(_playlist.Get(_currentindex));
if (_notishow) { 
_currentsongname = mostCurrent._songlistutils._getfilenamewithoutextension(processBA,_path);
_show_media_player_noti(true);
 };
_loadmusic(_path);
 };
return "";
}
public static String  _mp_complete() throws Exception{
// Raised when a song reaches its end: with looping it seeks to 0 and plays again; otherwise it
// advances, which stops on the last song because _nextsong does nothing there.
if (_loopenabled) { 
_setcurrenttime((long) (0));
_resumeplayback();
 }else {
_nextsong(true);
 };
return "";
}
public static String  _mp_streamready() throws Exception{
// Raised once the player reports its pausable state, which marks the stream as ready; it then
// plays and tells the main form to show the playing state.
if (Common.IsPaused(player.processBA,mostCurrent._mainform.getObject()) == false) {
Common.CallSubDelayed(player.processBA,mostCurrent._mainform.getObject(),"HideLoading");};
_resumeplayback();
Common.CallSubDelayed(player.processBA,mostCurrent._mainform.getObject(),"PlayUI");
return "";
}
public static String  _pausevoid() throws Exception{
_vlcplayer.RunMethod("pause",(Object[])(Common.Null));
return "";
}
public static String  _resumeplayback() throws Exception{
_vlcplayer.RunMethod("play",(Object[])(Common.Null));
return "";
}
public static String  _playsong(String _path) throws Exception{
_playerservice.RunMethod("playMediaAtPath",new Object[]{(Object)(_path)});
// Fetched after every load so _vlcplayer and _currentsong follow the service's current objects. If
// the path did not exist, playMediaAtPath returned early and these still refer to the previous
// media.
_vlcplayer = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _playerservice.RunMethod("getcurrentPlayer",(Object[])(Common.Null)));
_currentsong = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _playerservice.RunMethod("getcurrentSong",(Object[])(Common.Null)));
return "";
}
public static String  _process_globals() throws Exception{
_wakestate = new Phone.PhoneWakeState();
_partiallockheld = false;
// Reset to defaults whenever the process globals are initialised; all player wrappers start
// uninitialised.
_notificationid = (int) (1);
_playlist = new List();
_notificationbuilder = new NotificationBuilder();
_notilayout = new NotificationCustomLayout();
_notishowing = false;
_currentsongname = main_2.decodeString(new byte[]{}, 405026);
_current_thumbnail = "";
_currentindex = (int) (0);
_currentpath = "";
_loopenabled = false;
_channelbuilder = new NotificationChannelBuilder();
_channelid = main_2.decodeString(new byte[]{}, 70698);
_channelname = main_2.decodeString(new byte[]{}, 781344);
_vlcplayer = new JavaObject();
_currentsong = new JavaObject();
_playerservice = new JavaObject();
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
// InitializeContext wraps this service, so RunMethod calls the instance methods such as initVLC
// and playMediaAtPath on it.
_playerservice.InitializeContext(processBA);
_playerservice.RunMethod("initVLC",new Object[]{(Object)(_getcontextobject().getObject())});
mostCurrent._service.AutomaticForegroundMode = 1;
// A partial wake lock keeps the CPU running while the screen is off so playback continues.
_wakestate.PartialLock(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_partiallockheld = false;
_wakestate.ReleasePartialLock();
// the native player, its song and the library go with the service
if (mostCurrent.mMediaPlayer != null) mostCurrent.mMediaPlayer.release();
if (mostCurrent.mMedia != null) mostCurrent.mMedia.release();
if (mostCurrent.mLibVLC != null) mostCurrent.mLibVLC.release();
// Swapping in a fresh wrapper makes _isplaying return false afterwards instead of touching a
// released player.
_vlcplayer = new JavaObject();
return "";
}
/**
 * Builds the single LibVLC instance that every MediaPlayer and Media here is created from; it must
 * run before the first playMediaAtPath.
 */
public void initVLC(Context context) {
try {
mLibVLC = new LibVLC(context);
 } 
       catch (IllegalStateException e4) {
BA.Log("");
 };
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// notification buttons start the service with a click tag
if (_startingintent.HasExtra("Notification_Click_Tag")) { 
String _cmd = BA.ObjectToString(_startingintent.GetExtra("Notification_Click_Tag"));
// Tags are compared lower-cased and trimmed against the tags set in _show_media_player_noti; each
// test is an exact match, so one tag triggers at most one action.
if (_cmd.toLowerCase().trim().equals("presongtrue")) { 
_presongclick();};
if (_cmd.toLowerCase().trim().equals("nextsongtrue")) { 
_nextsongclick();};
if (_cmd.toLowerCase().trim().equals("btn_playpause")) { 
_btn_playpause();};
if (_cmd.toLowerCase().trim().equals("showgiaodienapp")) { 
_openmainactivity();};
 };
return "";
}

public static String  _service_timeout(Map _params) throws Exception{
// Drops foreground state for the shared notification id when the service reports a timeout.
mostCurrent._service.StopForeground(_notificationid);
return "";
}
public static String  _setplaybackposition(float _value) throws Exception{
// LibVLC takes the position as a fraction of the length, whereas setTime below takes milliseconds.
_vlcplayer.RunMethod("setPosition",new Object[]{(Object)(_value)});
return "";
}
public static String  _setcurrenttime(long _value) throws Exception{
_vlcplayer.RunMethod("setTime",new Object[]{(Object)(_value)});
return "";
}
public static String  _show_media_player_noti(boolean _isplay) throws Exception{
BitmapDrawable _bm = null;
BitmapDrawable _bmplay = null;
try {
// The flag is set before play or pause is issued, so the state stays recorded even if building the
// notification later throws.
_notishowing = _isplay;
if (_isplay) { 
_resumeplayback();
 }else {
_pausevoid();
 };
// The layout is rebuilt in full on every call, so the title, button icon and click tags always
// match the current song and state.
_notilayout.Initialize("notificationbeauty");
_notilayout.SetImage("imageView_noti",Common.LoadBitmapSample(Common.File.getDirAssets(),"music-app-icon-3.png",Common.DipToCurrent((int) (64)),Common.DipToCurrent((int) (64))).getObject());
// unescape HTML entities in the song name
_notilayout.SetTextField("textView_noti_name",_currentsongname.replace("&quot;","\"").replace("&amp;","&").replace("&#39;","'"));
// While paused the button shows the play icon, and while playing it shows the pause icon.
if (!_isplay) { 
_bm = new BitmapDrawable();
_bm = (BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(AndroidResources.GetAndroidDrawable("ic_media_play")));
_notilayout.SetImage("imageView_noti_play",_bm.getBitmap());
 }else {
_bmplay = new BitmapDrawable();
_bmplay = (BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(AndroidResources.GetAndroidDrawable("ic_media_pause")));
_notilayout.SetImage("imageView_noti_play",_bmplay.getBitmap());
 };
// Each tap restarts this service with its tag as Notification_Click_Tag, which _service_start
// dispatches.
_notilayout.setEnableClickEvent(processBA,"textView_noti_name",player.getObject(),"showgiaodienapp");
_notilayout.setEnableClickEvent(processBA,"imageView_noti",player.getObject(),"showgiaodienapp");
_notilayout.setEnableClickEvent(processBA,"imageView_noti_prev",player.getObject(),"presongtrue");
_notilayout.setEnableClickEvent(processBA,"imageView_noti_play",player.getObject(),"btn_playpause");
_notilayout.setEnableClickEvent(processBA,"imageView_noti_next",player.getObject(),"nextsongtrue");
// Channels are created only where the platform supports them; the builder still gets the channel
// id either way.
if (_channelbuilder.ChannelsSupported()) { 
_channelbuilder.Initialize(processBA,_channelid,BA.ObjectToCharSequence(_channelname),(int) (android.app.NotificationManager.IMPORTANCE_DEFAULT));
_channelbuilder.Build(processBA);
 };
_notificationbuilder.Initialize(processBA,_channelid);
_notificationbuilder.setDefaultSound(false);
_notificationbuilder.setDefaultVibrate(false);
_notificationbuilder.setDefaultLight(false);
_notificationbuilder.setOnGoingEvent(false);
_notificationbuilder.setShowTime(false);
_notificationbuilder.setCustomLayout(_notilayout.BuildLayout());
_notificationbuilder.setLargeIcon(Common.Application.getIcon().getObject());
_notificationbuilder.setSmallIcon("icon");
// Calling StartForeground again with the same id updates the notification already shown.
mostCurrent._service.StartForeground(_notificationid,_notificationbuilder.GetNotification(processBA));
 }
       catch (Exception e) {
			processBA.setLastException(e);};
return "";
}
public static String  _openmainactivity() throws Exception{
Common.StartActivity(player.processBA,mostCurrent._mainform.getObject());
return "";
}

public MediaPlayer getcurrentPlayer() {
	return mMediaPlayer;
}

public Media getcurrentSong() {
	return mMedia;
}

public void setLoop(boolean isLoop) {
	this.isLoop = isLoop;
}

public boolean isLoop() {
	return isLoop;
}

public void playMediaAtUrl(String url) {
	// The player is created once and reused for every song; the old Media is released before a new
	// one is attached.
	if (mMediaPlayer == null) {
		mMediaPlayer = new MediaPlayer(mLibVLC);
	}
	Uri uri = Uri.parse(url);
	if (mMedia != null) mMedia.release();
	Media media = mMedia = new Media(mLibVLC, uri);
	mMediaPlayer.setMedia(media);
	mMediaPlayer.play();
	// The listener is set again on each call, replacing the earlier one on the same player, so
	// events go to onEventNative only once.
	mMediaPlayer.setEventListener(new MediaPlayer.EventListener() {
		@Override
		public void onEvent(MediaPlayer.Event event) {
			onEventNative(event);
		}
	});
}

public void playMediaAtPath(String path) {
	if (mMediaPlayer == null) {
		mMediaPlayer = new MediaPlayer(mLibVLC);
	}
	// The player is created before this check, so a missing file leaves it as it was, still
	// holding the previous media.
	if (!new java.io.File(path).exists()) {
		BA.Log("");
		return;
	}
	if (mMedia != null) mMedia.release();
	Media media = mMedia = new Media(mLibVLC, path);
	mMediaPlayer.setMedia(media);
	mMediaPlayer.play();
	mMediaPlayer.setEventListener(new MediaPlayer.EventListener() {
		@Override
		public void onEvent(MediaPlayer.Event event) {
			onEventNative(event);
		}
	});
}

public void reStartPlay() {
	BA.Log("Void choi lai bai hien tai o day nhe neu ma isloop bang true");
}

// event.type values are LibVLC MediaPlayer.Event type codes
private void onEventNative(MediaPlayer.Event event) {
	// Only three cases reach back into the subs: Stopped calls reStartPlay, EndReached posts
	// mp_complete, and PausableChanged posts mp_streamready; the rest only log or update the can
	// flags.
	switch (event.type) {
		case 256:
			BA.Log("MediaChanged=" + event.getEsChangedType());
			break;
		case 258:
			BA.Log("Opening");
			canInfo = true;
			break;
		case 259:
			BA.Log("Buffering");
			if (event.getBuffering() == 100.0F) {
				BA.Log("MediaPlayer.Event.Buffering" + event.getBuffering());
			}
			break;
		case 260:
			BA.Log("Playing");
			canInfo = true;
			break;
		case 261:
			BA.Log("Paused");
			break;
		case 262:
			canInfo = false;
			canSeek = false;
			canPause = false;
			BA.Log("Stopped  isLoop=" + isLoop + "  ");
			reStartPlay();
			break;
		case 265:
			BA.Log("EndReached");
			// raiseEventFromDifferentThread posts the event to the process thread instead of
			// running the sub on the thread that delivered this event.
			processBA.raiseEventFromDifferentThread(null, null, 0, "mp_complete", false, null);
			break;
		case 266:
			canInfo = false;
			BA.Log("EncounteredError");
			break;
		case 267:
		case 268:
			break;
		case 269:
			canSeek = event.getSeekable();
			BA.Log("SeekableChanged=" + canSeek);
			break;
		case 270:
			canPause = event.getPausable();
			BA.Log("PausableChanged=" + canPause);
			// This event follows the start of playback of a new Media, so it is used as the signal
			// to hide loading and play.
			processBA.raiseEventFromDifferentThread(null, null, 0, "mp_streamready", false, null);
			break;
		case 274:
			BA.Log("Vout" + event.getVoutCount());
			break;
		case 276:
			BA.Log("ESAdded");
			break;
		case 277:
			BA.Log("ESDeleted");
			break;
		default:
			BA.Log("event.type=" + event.type);
			break;
	}
}

public static native byte[] nativeGetThumbnail(Media media, int width, int height);
}
