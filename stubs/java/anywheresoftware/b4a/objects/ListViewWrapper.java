// Stand-in for the B4A runtime: a ListView of single-line items.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private ArrayAdapter<CharSequence> adapter;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new ListView(ba.context));
        getObject().setAdapter(adapter = new ArrayAdapter<>(ba.context, android.R.layout.simple_list_item_1));
        super.innerInitialize(ba, eventName, true);
    }

    // The return value would come back with ItemClick, which nothing here listens to.
    public void AddSingleLine2(CharSequence text, Object returnValue) {
        adapter.add(text);
    }

    public void Clear() {
        adapter.clear();
    }
}
