/*
 * Wraps the Toasty library so B4A code can show styled short toasts. _initialize sets up the BA,
 * wraps this object in a JavaObject and calls init_toasty to store the Android Context. Each
 * underscore method then forwards its message through RunMethod to the plain Java method of the
 * same name, which shows the toast. _initialize must run before any message method, because until
 * then _tasty_java is null or empty and context is unset.
 */
package mitalix.wma.music.player;

import android.content.Context;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import es.dmoral.toasty.Toasty;

public class toasty extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Cache of sub methods, static so reflection loads it once and every instance shares it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first initialization; later calls reuse it and only rerun
        // the class globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.toasty");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked reflectively; otherwise it runs through the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", mitalix.wma.music.player.toasty.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// No sub is dispatched here; it records the sender and always reports SubNotFound.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

public Context context;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _tasty_java = null;
public mitalix.wma.music.player.main_2 _main = null;
public mitalix.wma.music.player.listfilesutils _listfilesutils = null;
public mitalix.wma.music.player.listsongultils _listsongultils = null;
public mitalix.wma.music.player.player _player = null;
public mitalix.wma.music.player.starter _starter = null;
public mitalix.wma.music.player.timer_turnoff _timer_turnoff = null;
public mitalix.wma.music.player.act_filepicker _act_filepicker = null;
public mitalix.wma.music.player.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_tasty_java = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public String  _error(String _message) throws Exception{
_tasty_java.RunMethod("error",new Object[]{(Object)(_message)});
 return "";
}
public String  _info(String _message) throws Exception{
_tasty_java.RunMethod("info",new Object[]{(Object)(_message)});
 return "";
}
public String  _initialize(BA _ba,anywheresoftware.b4j.object.JavaObject _context) throws Exception{
innerInitialize(_ba);
// Wrap this instance so the Java helper methods below can be reached through RunMethod.
_tasty_java = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
// Unwraps the B4A context wrapper so init_toasty receives the raw Android Context.
_tasty_java.RunMethod("init_toasty",new Object[]{(Object)(_context.getObject())});
return "";
}
public String  _normal(String _message) throws Exception{
_tasty_java.RunMethod("normal",new Object[]{(Object)(_message)});
 return "";
}
public String  _success(String _message) throws Exception{
_tasty_java.RunMethod("success",new Object[]{(Object)(_message)});
 return "";
}
public String  _warning(String _message) throws Exception{
_tasty_java.RunMethod("warning",new Object[]{(Object)(_message)});
 return "";
}

/**
 * All five display methods read this stored context, so they rely on this having run first.
 */
public void init_toasty(Context context) {
    this.context = context;
}

public void success(String message) {
    // true shows the icon.
    Toasty.success(context, message, Toast.LENGTH_SHORT, true).show();
}

public void error(String message) {
    Toasty.error(context, message, Toast.LENGTH_SHORT, true).show();
}

public void info(String message) {
    Toasty.info(context, message, Toast.LENGTH_SHORT, true).show();
}

public void warning(String message) {
    Toasty.warning(context, message, Toast.LENGTH_SHORT, true).show();
}

public void normal(String message) {
    // Uses the two-argument overload, so no duration or icon flag is passed, unlike the other four
    // methods.
    Toasty.normal(context, message).show();
}
}
