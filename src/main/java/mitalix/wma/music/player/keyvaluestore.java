/*
 * Keeps values under string keys in a single SQLite table main(key, value) that _initialize opens.
 * _put turns nested maps and lists into LinkedHashMap and ArrayList copies through plain,
 * serialises the result with Java object serialisation and writes it as a BLOB. _get reads that
 * blob back and deserialises it. _initialize must run first, since the other methods use _sql.
 */
package mitalix.wma.music.player;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Key-value store in one SQLite table. Values (Lists, Maps, Strings, numbers, booleans) are kept
 * as serialised plain Java collections, so _get returns java.util.List / java.util.Map.
 */
public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance; only the first instance to initialise loads it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.keyvaluestore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public SQLiteDatabase _sql = null;
    public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
        innerInitialize(_ba);
        // Opens the file at _dir/_filename, creating it if absent.
        _sql = SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir, _filename), null);
        // key is the primary key, so each key has at most one row.
        _sql.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
        return "";
    }
    public String  _put(String _key,Object _value) throws Exception{
        ByteArrayOutputStream _out = new ByteArrayOutputStream();
        try (ObjectOutputStream _os = new ObjectOutputStream(_out)) {
            // Every value reached must be Serializable, or writeObject throws
            // NotSerializableException and the row is not written.
            _os.writeObject(plain(_value));
        }
        // INSERT OR REPLACE overwrites any earlier row with the same key; the bytes are bound as a
        // BLOB.
        _sql.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?)", new Object[]{_key, _out.toByteArray()});
        return "";
    }
    // Returns null when the key is absent.
    public Object  _get(String _key) throws Exception{
        try (Cursor _c = _sql.rawQuery("SELECT value FROM main WHERE key = ?", new String[]{_key})) {
            // A stored null also comes back as null; _containskey tells the two cases apart.
            if (!_c.moveToFirst()) return null;
            try (ObjectInputStream _in = new ObjectInputStream(new ByteArrayInputStream(_c.getBlob(0)))) {
                // Deserialising yields a new object, so changes to the returned collection are not
                // stored until _put is called again.
                return _in.readObject();
            }
        }
    }
    public boolean  _containskey(String _key) throws Exception{
        try (Cursor _c = _sql.rawQuery("SELECT 1 FROM main WHERE key = ?", new String[]{_key})) {
            // True whenever a row exists, even if the value stored in it is null.
            return _c.moveToFirst();
        }
    }
    // Copies lists and maps (at any depth) into ArrayList / LinkedHashMap so they serialise.
    private static Object plain(Object o) {
        // Map keys are kept as they are; only the values are converted, recursively.
        if (o instanceof java.util.Map) {
            LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) m.put(e.getKey(), plain(e.getValue()));
            return m;
        }
        if (o instanceof java.util.List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object x : (java.util.List<?>) o) l.add(plain(x));
            return l;
        }
        // Anything else, such as arrays, sets or numbers, is passed on unchanged.
        return o;
    }
}
