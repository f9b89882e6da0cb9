/*
 * Implements a press-twice-to-exit check with a decaying float counter shared by three event subs.
 * _initialize stores the toast text and starts two timers: "Ti" fires _ti_tick each second and
 * "Timr" fires _timr_tick every 100 ms. Each _showmessage shows an info toast and adds 1.3 to the
 * counter. _ti_tick subtracts 0.49 while the counter is positive, and _timr_tick exits the app
 * once it reaches 2.
 */
package mitalix.wma.music.player;

import android.content.Context;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.object.JavaObject;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Method;
import java.util.HashMap;

public class exitappquestion extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.exitappquestion");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", exitappquestion.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common  __c = null;
public anywheresoftware.b4a.objects.Timer  _tiktimer = null;
public anywheresoftware.b4a.objects.Timer  _checktimer = null;
/**
 * Two quick presses give 2.6 and exit. After one decay tick, the first 1.3 falls to 0.81, and a
 * second press gives 2.11, which still exits. After two ticks it is 0.32, and a press gives only
 * 1.62.
 */
public float _exitcount = 0f;
public String _message = "";
public mitalix.wma.music.player.main_2  _main_2 = null;
public mitalix.wma.music.player.listfilesutils  _listfilesutils = null;
public mitalix.wma.music.player.listsongultils  _listsongultils = null;
public mitalix.wma.music.player.player  _player = null;
public mitalix.wma.music.player.starter  _starter = null;
public mitalix.wma.music.player.timer_turnoff  _timer_turnoff = null;
public mitalix.wma.music.player.act_filepicker  _act_filepicker = null;
public mitalix.wma.music.player.httputils2service  _httputils2service = null;
public String  _class_globals() throws Exception{
_tiktimer = new anywheresoftware.b4a.objects.Timer();
_checktimer = new anywheresoftware.b4a.objects.Timer();
_exitcount = 0;
_message = "";
return "";
}
/**
 * Wraps the context held by ba; _showmessage passes it to showToast as the toast's context.
 */
public anywheresoftware.b4j.object.JavaObject  _getactivityobject() throws Exception{
anywheresoftware.b4j.object.JavaObject _ja = null;
_ja = new anywheresoftware.b4j.object.JavaObject();
_ja.InitializeContext(ba);
return _ja;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _msg) throws Exception{
innerInitialize(_ba);
// Resets the counter so that a re-initialized instance does not carry over earlier presses.
_exitcount = (float) (0);
_tiktimer.Initialize(ba,"Ti",(long) (1000));
_tiktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_checktimer.Initialize(ba,"Timr",(long) (100));
_checktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_message = _msg;
return "";
}
public String  _showmessage() throws Exception{
anywheresoftware.b4j.object.JavaObject _ja2 = null;
_ja2 = new anywheresoftware.b4j.object.JavaObject();
// The call goes to this class's own showToast, with the activity as the toast's context.
_ja2.setObject(this);
_ja2.RunMethod("showToast",new Object[]{(Object)("info"),(Object)(_getactivityobject().getObject()),(Object)(_message),(Object)(0)});
// Each request raises the counter; two requests in quick succession exit the app
_exitcount = (float) (_exitcount+1.3);
return "";
}
public String  _ti_tick() throws Exception{
// Decay stops once the value is at or below zero, so it can settle slightly negative: 1.3 minus
// three steps of 0.49 is -0.17. A later press then yields 1.13.
if (_exitcount>0) { 
_exitcount = (float) (_exitcount-0.49);};
return "";
}
public String  _timr_tick() throws Exception{
if (_exitcount>=2) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * The type must match one of five exact strings; any other type shows nothing. "normal"
     * ignores duration, and the 0 passed by _showmessage equals Android's Toast.LENGTH_SHORT.
     */
    public void showToast(String type, Context context, String text, int duration) {
        if ("error".equals(type)) {
            Toasty.error(context, text, duration, true).show();
        }
        if ("success".equals(type)) {
            Toasty.success(context, text, duration, true).show();
        }
        if ("info".equals(type)) {
            Toasty.info(context, text, duration, true).show();
        }
        if ("warning".equals(type)) {
            Toasty.warning(context, text, duration, true).show();
        }
        if ("normal".equals(type)) {
            Toasty.normal(context, text).show();
        }
    }
}
