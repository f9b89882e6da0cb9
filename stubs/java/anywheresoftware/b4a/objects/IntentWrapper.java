// Stand-in for the B4A runtime: wrapper of android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri == null || uri.isEmpty() ? null : Uri.parse(uri)));
    }

    public void Initialize2(String uri, int flags) throws java.net.URISyntaxException {
        setObject(Intent.parseUri(uri, flags));
    }

    public String getAction() {
        return getObject().getAction();
    }

    public void setAction(String action) {
        getObject().setAction(action);
    }

    public int getFlags() {
        return getObject().getFlags();
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public String GetData() {
        return getObject().getDataString();
    }

    public void SetType(String type) {
        getObject().setType(type);
    }

    public void PutExtra(String name, Object value) {
        Bundle b = new Bundle();
        if (value instanceof String) b.putString(name, (String) value);
        else if (value instanceof Integer) b.putInt(name, (Integer) value);
        else if (value instanceof Boolean) b.putBoolean(name, (Boolean) value);
        else if (value instanceof android.os.Parcelable) b.putParcelable(name, (android.os.Parcelable) value);
        else b.putString(name, String.valueOf(value));
        getObject().putExtras(b);
    }

    public Object GetExtra(String name) {
        Bundle b = getObject().getExtras();
        return b == null ? null : b.get(name);
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
