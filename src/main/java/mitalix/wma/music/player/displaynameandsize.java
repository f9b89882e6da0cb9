package mitalix.wma.music.player;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class displaynameandsize extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * Result holder; size stays CONTENT_SIZE_INVALID (-1) when the query yields no size column or
     * no row.
     */
    public static class DisplayNameAndSize {
		public String displayName;
		public long size;
	}
	/**
	 * Static, so the last init_class call sets it for every instance; getDisplayNameSize throws a
	 * NullPointerException if it runs while this is still null.
	 */
	public static Context context;
	public static final int CONTENT_SIZE_INVALID = -1;
	private static HashMap<String, Method> htSubs;
	public static void init_class (Context con) {
		context = con;
	}

    public static DisplayNameAndSize getDisplayNameSize(Uri uri) {
		String scheme = uri.getScheme();
		if (scheme == null || !scheme.equals("content"))
			throw new RuntimeException("Only scheme content:// is accepted");
		DisplayNameAndSize result = new DisplayNameAndSize();
		result.size = CONTENT_SIZE_INVALID;
		Cursor cursor = null;
		String[] PROJECTION = { 
				MediaStore.MediaColumns.DATA,        
	            MediaStore.MediaColumns.DISPLAY_NAME,        
	            MediaStore.MediaColumns.SIZE       
	    };
		try {
			cursor = context.getContentResolver().query(uri, PROJECTION, null,
					null, null);
			// A null or empty cursor leaves size at -1 and the name null, which sends it to the
			// last-path-segment fallback below.
			if (cursor != null && cursor.moveToFirst()) {
				int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
				if (sizeIndex != -1) {
					result.size = cursor.getLong(sizeIndex);
				}
				String name = null;
				int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				if (nameIndex != -1) {
					name = cursor.getString(nameIndex);
				}
				// Without a display name, fall back to the file path column
				if (nameIndex == -1 || name == null) {
					int resultIdx = cursor.getColumnIndex( MediaStore.MediaColumns.DATA );
					if ( resultIdx != -1 ){
						name = cursor.getString( resultIdx );
					}
				}
				result.displayName = name;
			}
		} finally {
			// The cursor is closed here even when the query or a read throws, and the exception
			// still reaches the caller.
			if (cursor != null) {
				cursor.close();
			}
		}
		if (result.displayName == null) {
			result.displayName = uri.getLastPathSegment();
		}
		return result;
	}
	
	public anywheresoftware.b4a.keywords.Common __c = null;
	public JavaObject _nt_getinfofile = null;
	public mitalix.wma.music.player.main_2 _main_2 = null;
	public mitalix.wma.music.player.listfilesutils _listfilesutils = null;
	public mitalix.wma.music.player.listsongultils _listsongultils = null;
	public mitalix.wma.music.player.player _player = null;
	public mitalix.wma.music.player.starter _starter = null;
	public mitalix.wma.music.player.timer_turnoff _timer_turnoff = null;
	public mitalix.wma.music.player.act_filepicker _act_filepicker = null;
	public mitalix.wma.music.player.httputils2service _httputils2service = null;

    /**
     * The BA object is built once per instance, while the static sub table is loaded from the
     * class only for the first instance and reused after that. class_globals then runs directly in
     * shell mode or as a raised event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.displaynameandsize");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", displaynameandsize.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public String  _class_globals() throws Exception{
_nt_getinfofile = new JavaObject();
return "";
}
public String  _getdisplayname(anywheresoftware.b4j.object.JavaObject _uri) throws Exception{
JavaObject _d = new JavaObject();
try {
// Any exception from the lookup lands in the catch below, for example a non-content scheme or a
// query failure.
_d = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nt_getinfofile.RunMethod("getDisplayNameSize",new Object[]{(Object)(_uri.getObject())}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Fall back to the last path segment of the uri text
try {
String _filename = _getfilename(BA.ObjectToString(_uri));
if (!_filename.equals("")) {
return _filename;
}
 } 
       catch (Exception inner) {
			ba.setLastException(inner);
anywheresoftware.b4a.keywords.Common.LogImpl("823592978",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
anywheresoftware.b4a.keywords.Common.LogImpl("823592979","Tao ten ngau nhien",0);
return "ERROR-ERROR";
 }
return "ERROR-ERROR";
 }
// Only displayName is read from the returned holder; its size is ignored.
return BA.ObjectToString(_d.GetField("displayName"));
}
public String  _getfilename(String _filepath) throws Exception{
try {
// With no slash, lastIndexOf returns -1, so the +1 gives 0 and the whole string comes back. An
// exception here, such as from a null path, makes the result "".
return _filepath.substring((int) (_filepath.lastIndexOf("/")+1));
 } 
       catch (Exception e) {
			ba.setLastException(e);
return "";
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _context1) throws Exception{
// This must come before the wrap below, because class_globals replaces _nt_getinfofile with an
// empty JavaObject.
innerInitialize(_ba);
// Wrap this class so that its static init_class can receive the context
(_nt_getinfofile = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("init_class",new Object[]{(Object)(_context1.getObject())});
return "";
}
}
