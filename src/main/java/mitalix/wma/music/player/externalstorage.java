/*
 * Lets the app pick a folder with the document-tree picker, then list and copy that folder's files
 * through the content resolver. _selectdir either reuses the tree Uri saved in the preferences or
 * starts the picker. _ion_event stores a picked Uri and takes a persistable read permission for
 * it. Both paths end in _setroot, which sets _treeuri and the _root record and then raises the
 * folder-available event. _listfiles and _copytocache work on _externalfile records taken from
 * _root or an earlier listing, so _setroot must have run first.
 */
package mitalix.wma.music.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Browses a storage folder the user picks with the system's folder picker (a document tree). The
 * tree Uri is kept in the preferences "externalstorage" so a later _selectdir(True) reuses it.
 * Events go through the BA given to _initialize: <event>_ExternalFolderAvailable once a folder is
 * set, and complete(success) for each _copytocache, with the returned token as sender.
 */
public class externalstorage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance; only the first instance to initialise loads it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.externalstorage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // _class_globals clears _treeuri and puts in a fresh, uninitialised _root, so initialising
        // again forgets the current folder until a folder is set again.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", externalstorage.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

/** Uri is the document Uri as text; IsFolder must keep this name, the picker sorts on it. */
public static class _externalfile{
public boolean IsInitialized;
public String Name;
public boolean IsFolder;
/**
 * Set by _listfiles in "yyyy-MM-dd HH:mm" form; left empty for the root.
 */
public String LastModified;
public String Uri;
public void Initialize() {
IsInitialized = true;
Name = "";
IsFolder = false;
LastModified = "";
Uri = "";
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public BA _callerba = null;
public String _meventname = "";
public String _treeuri = "";
public _externalfile _root = null;
public JavaObject _ion = null;
public String  _class_globals() throws Exception{
_treeuri = "";
_root = new _externalfile();
_ion = new JavaObject();
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_callerba = _ba;
// Stored lower-case; _setroot appends "_externalfolderavailable" to it.
_meventname = _eventname.toLowerCase(BA.cul);
return "";
}
private SharedPreferences prefs() {
// Private preferences that hold the tree Uri under the key "treeuri".
return ba.context.getSharedPreferences("externalstorage", Context.MODE_PRIVATE);
}
public String  _selectdir(boolean _usepreviouslyselected) throws Exception{
String _kept = prefs().getString("treeuri", "");
// The picker opens when reuse is not asked for or when nothing has been saved yet.
if (_usepreviouslyselected && _kept.length() > 0) {
_setroot(_kept);
return "";
}
Intent _i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
// The persistable flag allows the granted access to be persisted later in _ion_event.
_i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
// The result arrives through the "ion" event of this class.
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _callerba);
// The proxy is kept in _ion and handed to startActivityForResult as the result callback.
_ion = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.CreateEvent(ba, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null));
// startActivityForResult is called by reflection on the caller's ba, so _initialize must have set
// _callerba.
_jo.RunMethod("startActivityForResult", new Object[]{_ion.getObject(), _i});
return "";
}
/** A cancelled pick raises nothing. */
public String  _ion_event(String _methodname,Object[] _args) throws Exception{
// _args[0] is the result code, compared with the boxed RESULT_OK, and _args[1] is the returned
// Intent.
if (_args[0].equals(android.app.Activity.RESULT_OK)) {
Uri _tree = ((Intent) _args[1]).getData();
// A persistable read permission lets the saved Uri still be opened in a later process by
// _selectdir(True).
ba.context.getContentResolver().takePersistableUriPermission(_tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
// The new Uri replaces any saved earlier; apply writes it in the background.
prefs().edit().putString("treeuri", _tree.toString()).apply();
_setroot(_tree.toString());
}
return "";
}
public void _setroot(String _tree) {
_treeuri = _tree;
// _tree is a tree Uri. The root record gets the document Uri of the tree's top document, which is
// the form _listfiles reads a folder's id from.
Uri _t = Uri.parse(_tree);
_root = new _externalfile();
_root.Initialize();
_root.IsFolder = true;
// The display name is always "Root", not the folder's real name.
_root.Name = "Root";
_root.Uri = DocumentsContract.buildDocumentUriUsingTree(_t, DocumentsContract.getTreeDocumentId(_t)).toString();
// Posted, so the caller's WaitFor is in place when it arrives.
_callerba.raiseEventFromUI(this, _meventname + "_externalfolderavailable");
}
public List  _listfiles(_externalfile _folder) throws Exception{
List _files = new List();
_files.Initialize();
Uri _t = Uri.parse(_treeuri);
// Children are queried under the saved tree using the document id taken from the folder's own Uri,
// so _treeuri must already be set.
Uri _children = DocumentsContract.buildChildDocumentsUriUsingTree(_t, DocumentsContract.getDocumentId(Uri.parse(_folder.Uri)));
// One formatter per call; its locale is BA.cul.
SimpleDateFormat _format = new SimpleDateFormat("yyyy-MM-dd HH:mm", BA.cul);
// The projection's column order fixes the indexes read below: 0 id, 1 name, 2 MIME type, 3 last
// modified. Try-with-resources closes the cursor even when reading fails.
try (Cursor _c = ba.context.getContentResolver().query(_children, new String[]{Document.COLUMN_DOCUMENT_ID,
        Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED}, null, null, null)) {
while (_c.moveToNext()) {
_externalfile _f = new _externalfile();
_f.Initialize();
// Each child's Uri is built under the same tree, so a child folder can be listed in turn.
_f.Uri = DocumentsContract.buildDocumentUriUsingTree(_t, _c.getString(0)).toString();
_f.Name = _c.getString(1);
// Folders are recognised only by the directory MIME type.
_f.IsFolder = Document.MIME_TYPE_DIR.equals(_c.getString(2));
// The column holds milliseconds since the epoch; the formatter renders them in local time.
_f.LastModified = _format.format(new Date(_c.getLong(3)));
_files.Add(_f);
}
}
return _files;
}
/** Returns the sender of the complete(success) event. */
public Object  _copytocache(_externalfile _file,String _name) throws Exception{
// Reads the source through its content Uri with the "ContentDir" folder name and writes it into
// the internal cache under _name.
return File.CopyAsync(_callerba, "ContentDir", _file.Uri, File.getDirInternalCache(), _name);
}
public String  _setbuttoncolors(ButtonWrapper _btn,int _normal,int _pressed,int _disabled) throws Exception{
StateListDrawable _sld = new StateListDrawable();
// A StateListDrawable uses the first state set that matches, so disabled is checked before
// pressed, and the empty set last serves every other state.
_sld.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(_disabled));
_sld.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(_pressed));
_sld.addState(new int[0], new ColorDrawable(_normal));
((View) _btn.getObject()).setBackground(_sld);
return "";
}
}
