/*
 * Wraps a PlayPauseView so a B4A program can create it from code or from the visual designer,
 * switch it between its play and pause states, and receive a click event. _initialize must run
 * first, because it creates the view that every other method reaches through getObject() and
 * stores the lowercased event prefix. Most methods forward to the view of the same name, but the
 * position accessors write the BALayout layout parameters directly.
 */
package com.pellaren.PlayPauseB4A;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.pellaren.playpauseview.PlayPauseView;

@BA.ShortName("PlayPauseB4A")
@BA.Version(1.0F)
public class PlayPauseB4A extends ViewWrapper<PlayPauseView> implements Common.DesignerCustomView {
    private BA ba;
    private String eventName;
    /**
     * Delegates to _initialize with a null tag, and _initialize does not read the tag.
     */
    public void Initialize(final BA ba, String eventName) {
        _initialize(ba, null, eventName);
    }

    public void _initialize(final BA ba, Object tag, String eventName) {
        // B4A looks up event subs by lowercase name, so the prefix is lowercased here; a prefix of
        // "PP" raises "pp_click".
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;

        setObject(new PlayPauseView(ba.context));
        getObject().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view toggles itself before the event fires, so a click handler that calls
                // isPlay sees the new state.
                getObject().toggle();
                ba.raiseEvent(this, PlayPauseB4A.this.eventName+"_click");

            }
        });



    }

    public void setMultiColor(int forground, int play, int pause) {
        getObject().setMultiColor(forground,  play,  pause);
    }
    public int getPlayBackgroundColor() {
        return getObject().getPlayBackgroundColor();
    }
    public int getPauseBackgroundColor() {
        return getObject().getPauseBackgroundColor();
    }

    public void setColor(int color) {
        getObject().setColor(color);
    }
    public int getColor() {
        return getObject().getColor();
    }
    public void toggle() {
        getObject().toggle();
    }
    public void change(boolean playState) {
        getObject().change(playState);
    }
    /**
     * Forwards to the toggle overload that takes a flag, unlike toggle() with no argument.
     */
    public void toggleanim(boolean toggle) {
        getObject().toggle(toggle);
    }
    public boolean isPlay() {
        return getObject().isPlay();
    }
    public void changeanim(boolean playState, boolean animate) {
        getObject().change(playState, animate);
    }
    public void setclickable(boolean clickable) {
        getObject().setClickable(clickable);
    }
    public boolean isEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper uneeded, Map props) {
        // Swaps the designer's placeholder panel for the view built in _initialize, so that view
        // must already exist; the label and props map are ignored.
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
    }

    /**
     * The cast assumes the view sits in a BALayout, whose LayoutParams hold absolute left and top
     * offsets.
     */
    @Override
    public void setLeft(int left) {
        ((BALayout.LayoutParams) getObject().getLayoutParams()).left = left;
        // Editing the params alone does not move the view; the parent must lay out again to apply
        // the new offset.
        getObject().getParent().requestLayout();
    }

    @Override
    public int getLeft() {

        return ((BALayout.LayoutParams) getObject().getLayoutParams()).left;
    }

    @Override
    public void setTop(int top) {
        ((BALayout.LayoutParams) getObject().getLayoutParams()).top = top;
        getObject().getParent().requestLayout();
    }

    @Override
    public int getTop() {

        return ((BALayout.LayoutParams) getObject().getLayoutParams()).top;
    }
}
