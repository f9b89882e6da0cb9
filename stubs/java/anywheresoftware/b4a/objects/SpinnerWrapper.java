// Stand-in for the B4A runtime: a Spinner holding a list of strings.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;

    /**
     * This stub raises no ItemClick event, unlike the B4A Spinner.
     */
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new Spinner(ba.context));
        adapter = new ArrayAdapter<>(ba.context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getObject().setAdapter(adapter);
        super.innerInitialize(ba, eventName, true);
    }

    public void Add(String item) {
        adapter.add(item);
    }

    public void Clear() {
        adapter.clear();
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }
}
