/*
 * Runs a music player activity whose logic is driven through B4A, backed by Java helpers. It wraps
 * native equalizer calls and builds EqualizerBar views whose changes come back as B4A events. It
 * also shapes cover bitmaps into circles or shadowed copies, spins views, shows toasts, loading
 * HUDs and a rating prompt, and turns file-picker results into an openfile_result event. Results
 * leave the class through processBA, which raises named events such as thaydoi_tungseekbar,
 * openfile_result or launching_activity. The static fields mostCurrent, afterFirstLayout and
 * processBA are shared by the activity and its inner runnables, which read mostCurrent so they act
 * only on the live instance.
 */
package mitalix.wma.music.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.object.RippleViewWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kobakei.ratethisapp.RateThisApp;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;

import org.pellaren.music_android.views.EqualizerBar;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;

public class main_2 extends AppCompatActivity implements B4AActivity{
	/**
	 * Static pointer to the live instance, read by WaitForLayout and ResumeMessage to check that a
	 * queued runnable still belongs to the current activity.
	 */
	public static main_2 mostCurrent;
	/**
	 * Set once the first real layout size is known, so WaitForLayout does its work a single time
	 * even if it is posted again.
	 */
	static boolean afterFirstLayout;
	BALayout layout;
	public static BA processBA;
	ActivityWrapper _activity;
	/**
	 * Stays null until initVLC succeeds, and stays null if LibVLC construction fails, so any
	 * reader must check it first.
	 */
	LibVLC mLibVLC = null;
	
	/**
	 * Polls the root layout every 5 ms until it has a non-zero width, then pins its layout params
	 * to the measured size and starts the activity's after-layout step.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the runnable reposts
			// itself instead of pinning a zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the callback, so a repost that is already queued returns at
			// the first check.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

    /**
     * Each public equalizer accessor passes straight to its native counterpart; preset and band
     * metadata come from static natives, while preamp and per-band amplitude go through instance
     * natives.
     */
    public int getPresetCount()
    {
        return nativeGetPresetCount();
    }

    public String getPresetName(int number)
    {
        return nativeGetPresetName(number);
    }

    public int getBandCount()
    {
        return nativeGetBandCount();
    }

    public float getBandFrequency(int band)
    {
        return nativeGetBandFrequency(band);
    }

    public float getPreAmp()
    {
        return nativeGetPreAmp();
    }

    public boolean setPreAmp(float value)
    {
        return nativeSetPreAmp(value);
    }

    public float getAmp(int band)
    {
        return nativeGetAmp(band);
    }

    public boolean setAmp(int band, float value)
    {
        return nativeSetAmp(band, value);
    }

    public native void nativeNew();

    public native void nativeNewFromPreset(int index);

    public native void nativeRelease();

    public native static int nativeGetPresetCount();

    public native static String nativeGetPresetName(int presetIdx);

    public native static int nativeGetBandCount();

    public native static float nativeGetBandFrequency(int bandIdx);

    public native static byte[] nativeGetThumbnail(Media media, int width, int height);

    public native float nativeGetPreAmp();

    public native boolean nativeSetPreAmp(float preamp);

    public native float nativeGetAmp(int bandIdx);

    public native boolean nativeSetAmp(int bandIdx, float amp);
     /**
      * Builds one equalizer column: the bar gets maxlimit as its limit and starts at minlimit, and
      * a BandListener tagged with index reports its moves; weight 1.0 with WRAP_CONTENT width
      * makes sibling bars share the parent's width equally.
      */
     public EqualizerBar taomoiequabar( LinearLayout  parent, float maxlimit , float minlimit, int index) {
        EqualizerBar customView = new EqualizerBar(this, maxlimit);
        customView.setValue(minlimit);
        customView.setListener(new BandListener(index));
        parent.addView(customView);
        // These params are set after addView, so they replace whatever params the parent assigned
        // when the view was added.
        customView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        return customView;
    }
    private class BandListener implements EqualizerBar.OnEqualizerBarChangeListener
    {
        private final int index;

        public BandListener(int index) {
            this.index = index;
        }

        @Override
        public void onProgressChanged(float value)
        {
            BA.Log("Thay doi cho index " + index + " voi gia tri la " + value);
            // The event arguments are {band index, new value}, so one B4A handler can serve every
            // bar and tell them apart by index.
            processBA.raiseEventFromDifferentThread(null,null,0,"thaydoi_tungseekbar",false,new Object[] {this.index, (float)value});
        }
    }

    /**
     * An IllegalStateException from LibVLC is only logged, leaving mLibVLC null rather than ending
     * the call with an exception.
     */
    public void initVLC(Context context){
      try
        {
            mLibVLC = new LibVLC(context);
        } catch (final IllegalStateException e){
            BA.Log("Co loi khi khoi tao VLC");
        }
        
    }
    /**
     * Returns a size×size bitmap, where size is the source width, with the image masked to a
     * circle and transparent corners.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
	    int size = bitmap.getWidth();
	    // Scale so that the shorter side matches the output size
	    if (bitmap.getWidth() != size || bitmap.getHeight() != size) {
	        // Because size is the width, this branch runs only when the height differs. For
	        // 300×200, factor = 200/300 ≈ 0.667 and the bitmap is rescaled to 450×300. For
	        // 200×300, factor is 1 and the size does not change.
	        float factor = (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) / size;
	        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor),
	                (int) (bitmap.getHeight() / factor), false);
	    }

	    // Creating a bitmap
	    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);

	    // Creating a rect Paint
	    final Paint paint = new Paint();

	    // Get the value of the origin
	    final Rect rect = new Rect(0, 0, size, size);

	    paint.setAntiAlias(true);
	    paint.setFilterBitmap(true);
	    paint.setDither(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(Color.parseColor("#BAB399"));

	    // Draw the circular mask
	    float half = size / 2;
	    float center = 0.7f + half;
	    // For size 200 the circle is centered at (100.7, 100.7) with radius 100.1.
	    canvas.drawCircle(center, center, half + 0.1f, paint);

	    // Keep only the image pixels inside the mask
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

	    // Source and destination are the same top-left size×size rect, so only that square of the
	    // scaled bitmap lands in the output, unscaled.
	    canvas.drawBitmap(bitmap, rect, rect, paint);

	    return output;
	}
    
      public static String _activity_pause(boolean UserClosed) throws Exception{
return "";
}
public static void _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Stretches the whole source into a fixed 1000×1000 square regardless of its aspect ratio, clipped
 * to a circle centered at (499.5, 499.5) with radius 500.
 */
public static Bitmap getRoundBitmap(Bitmap bitmap) {
        int size = 1000;
        Bitmap output = Bitmap.createBitmap(size, size,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        path.addCircle(((float) size -1) / 2, ((float) size -1) / 2, (Math.min(((float) size), ((float) size)) / 2), Path.Direction.CCW);
        Paint paint = new Paint();
        paint.setShadowLayer(120,2 ,16 , Color.BLACK);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight()), new Rect(0, 0, size, size), paint);
        return output;
}
   public static Drawable getRoundDrawable(Drawable image) {
       // The cast throws ClassCastException for any Drawable that is not a BitmapDrawable.
       Bitmap bitmapOrg = getRoundBitmap(((android.graphics.drawable.BitmapDrawable) image).getBitmap());
       return new android.graphics.drawable.BitmapDrawable(bitmapOrg);
   }
    	/**
    	 * Returns the activity itself, typed as Activity, for callers that need that type.
    	 */
    	public Activity getthis(){
		return this;
	}
   
   /**
    * Turns the view one full circle every 10 seconds around its own center at constant speed,
    * repeating until stopanim clears it.
    */
   public void startanim(View view) {
	      RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f,
	                                                 Animation.RELATIVE_TO_SELF, .5f);
	      anim.setDuration(10000);
	      anim.setRepeatCount(RotateAnimation.INFINITE);
	      anim.setInterpolator(new LinearInterpolator());
	      view.startAnimation(anim);
        }
        
        public void stopanim(View view){
          view.clearAnimation();
        }
   /**
    * Draws bmp at the canvas origin at its own pixel size with paint alpha x, which Paint.setAlpha
    * takes in the range 0 to 255.
    */
   public void alphatize(Canvas c, Bitmap bmp, int x) {
        Paint paint = new Paint();
        paint.setAlpha(x);
        c.drawBitmap(bmp, null, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), paint);
    }
    /**
     * Returns a same-size bitmap holding the image shrunk by 6 px in each direction plus gray
     * shadow strips along the right and bottom edges, or null for null input. A bitmap under 6 px
     * wide or high gives createScaledBitmap a non-positive size, which it rejects with
     * IllegalArgumentException.
     */
    public Bitmap getDropShadow3(Bitmap bm) {

        int shadowColor1 = Color.GRAY;
        int shadowColor2 = Color.LTGRAY;
        int whiteRemoveFuzz = 6;

        if (bm == null) {
        return null;
        }
        
        int width = bm.getWidth();
        int height = bm.getHeight();
        
        // New width and height, leaving room for the shadow
        int nWidth = width - whiteRemoveFuzz;
        // For 100×80 input, nWidth = 94 and nHeight = 74. The right strip covers x 94..100, y
        // 6..74, the bottom strip covers x 6..94, y 74..80, and the corner covers x 94..100, y
        // 74..80.
        int nHeight = height - whiteRemoveFuzz;
        
        // A new transparent bitmap, the new image will be draw here
        Bitmap newBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Scaled-down copy of the source image
        Bitmap shadowBm = Bitmap.createScaledBitmap(bm, nWidth, nHeight, false);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas c = new Canvas(newBm);
        
        // Right shadow
        LinearGradient lg1 = new LinearGradient(nWidth, 0, width, 0, shadowColor1, shadowColor2, Shader.TileMode.CLAMP);
        paint.setShader(lg1);
        c.drawRect(nWidth, whiteRemoveFuzz, width, nHeight, paint); // right dark
        
        // Bottom shadow
        LinearGradient lg2 = new LinearGradient(0, nHeight, 0, height, shadowColor1, shadowColor2, Shader.TileMode.CLAMP);
        paint.setShader(lg2);
        c.drawRect(whiteRemoveFuzz, nHeight, nWidth, height, paint);  // bottom dark
        
        // Right-bottom shadow
        LinearGradient lg3 = new LinearGradient(0, nHeight, 0, height, shadowColor2, shadowColor2, Shader.TileMode.CLAMP);
        paint.setShader(lg3);
        c.drawRect(nWidth, nHeight, width, height, paint);   // right-bottom dark
        
        //  Draw the bitmap use [newWidth, newHeight]
        c.drawBitmap(shadowBm, 0, 0, null);
        
        return newBm;
     }

    // Installs an empty VM policy, which lifts the file URI exposure check
    public void _onCreate() {
 StrictMode.VmPolicy.Builder b = new StrictMode.VmPolicy.Builder();
	StrictMode.setVmPolicy(b.build());
	b.detectFileUriExposure();
}
 /**
  * Picks the Toasty style by exact, case-sensitive match on typeToast. An unrecognized type shows
  * nothing, and "normal" ignores Duration.
  */
 public void showToast (String typeToast , Context Applic , String message , int Duration){
   if("error".equals(typeToast)){
     Toasty.error(Applic, message, Duration, true).show();
   }
    if("success".equals(typeToast)){
     Toasty.success(Applic, message, Duration, true).show();
   }
     if("info".equals(typeToast)){
     Toasty.info(Applic, message, Duration, true).show();
   }
    if("warning".equals(typeToast)){
     Toasty.warning(Applic, message, Duration, true).show();
   }
    if("normal".equals(typeToast)){
     Toasty.normal(Applic, message).show();
   }
 }
 /**
  * Returns the HUD configured as a cancellable spinner that dims the screen by half, but does not
  * show it; the caller must call show() itself.
  */
 public KProgressHUD showLoading(String label, String message, Context Applic){
     return KProgressHUD.create(Applic).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(label).setDetailsLabel(message).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
 }
 /**
  * Only logs each active media session controller and returns nothing. getActiveSessions throws
  * SecurityException if the app lacks the access it requires.
  */
 public void getcurrentAudioid()
 {
     MediaSessionManager mediaSessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
     java.util.List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(null);
     for( int i = 0 ; i < mediaControllers.size();i++)
     { 
      BA.Log(mediaControllers.get(i).toString());
      
     }
 }
 public void splash_screen(){
  // new Handler() binds to the calling thread's looper, so that thread must have one. After 4000
  // ms, launching_activity is raised with true and the Runnable as sender.
  Handler handle = new Handler(); 
  handle.postDelayed(new Runnable(){
       
      @Override
      public void run() { 
          processBA.raiseEventFromUI(this,"launching_activity", true);
        
         } },4000);
 
 }
 /**
  * Reports a cancelled pick with the same (false, "", "") shape used for a failed pick.
  */
 public void Cancel_select(){
     processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
 }
 // Reports the picked file as (success, dir, path) through the openfile_result event
 public void XuLyIntent(int resultCode, Intent intent){
     String dir = null;
     String path;
     if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
         try {
             Uri data = intent.getData();
             String scheme = data.getScheme();
             if ("file".equals(scheme)) {
                 path = data.getPath();
                 // An empty dir still counts as success, because the check below only tests for
                 // null.
                 dir = "";
             } else if ("content".equals(scheme)) {
                 dir = "ContentDir";
                 path = data.toString();
             } else {
                 path = null;
             }
         } catch (Exception e) {
             throw new RuntimeException(e);
         }
     } else {
         path = null;
     }
     if (dir != null && path != null) {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{true, dir, path});
     } else {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
     }
 }
 /**
  * Does the same scheme handling as XuLyIntent, but starts from a Uri string instead of an Intent,
  * so both paths raise identical openfile_result arguments.
  */
 public void XuLyUri(int resultCode, String uriString){
     String dir = null;
     String path;
     if (resultCode == Activity.RESULT_OK) {
         try {
             Uri uri = Uri.parse(uriString);
             String scheme = uri.getScheme();
             if ("file".equals(scheme)) {
                 path = uri.getPath();
                 dir = "";
             } else if ("content".equals(scheme)) {
                 dir = "ContentDir";
                 path = uri.toString();
             } else {
                 path = null;
             }
         } catch (Exception e) {
             throw new RuntimeException(e);
         }
     } else {
         path = null;
     }
     if (dir != null && path != null) {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{true, dir, path});
     } else {
         processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
     }
 }
 public void checkRating(){
     // The library config receives the install-days and launch-count criteria 2 and 3. Yes raises
     // rating_ongg, No raises email_rating, and Cancel raises nothing.
     RateThisApp.init(new RateThisApp.Config(2, 3));
     RateThisApp.setCallback(new RateThisApp.Callback() {
         @Override
         public void onYesClicked() {
             processBA.raiseEventFromDifferentThread(null, null, 0, "rating_ongg", false, new Object[0]);
         }

         @Override
         public void onNoClicked() {
             processBA.raiseEventFromDifferentThread(null, null, 0, "email_rating", false, new Object[0]);
         }

         @Override
         public void onCancelClicked() {
         }
     });
     // onCreate records this launch before showRateDialogIfNeeded checks the criteria, so the
     // current launch is counted.
     RateThisApp.onCreate(this);
     RateThisApp.showRateDialogIfNeeded(this);
 }
/**
 * Each of these event subs returns "" or nothing and runs no logic, so each named event has a
 * target that does nothing.
 */
public static void _inputlist_result(int _value) throws Exception{
}
public static void _msgbox_result(int _result) throws Exception{
}
public static String _amir_onitemclick(PanelWrapper _pnl, int _index) throws Exception{
return "";
}
public static void _b4xpage_permissionresult(String _permission, boolean _result) throws Exception{
}
public static String _button1_click() throws Exception{
return "";
}
public static String _cmd_addsongstoplaylist_click() throws Exception{
return "";
}
public static String _cmd_removealllocalsave_click() throws Exception{
return "";
}
public static void _complete(boolean _result) throws Exception{
}
public static void _dialog_ready(PanelWrapper _dialogpanel) throws Exception{
}
public static void _dialog_result(int _result) throws Exception{
}
public static String _ipv_actionclick(int _index) throws Exception{
return "";
}
public static String _launching_activity(boolean _value) throws Exception{
return "";
}
public static String _main_fads_show() throws Exception{
return "";
}
public static String _mybannerads_adclosed() throws Exception{
return "";
}
public static String _mybannerads_adopened() throws Exception{
return "";
}
public static String _mybannerads_failedtoreceivead(String _errorcode) throws Exception{
return "";
}
public static String _mybannerads_receivead() throws Exception{
return "";
}
public static String _myopenad_receivead() throws Exception{
return "";
}
public static void _openfile_result(boolean _success, String _dir, String _path) throws Exception{
}
public static String _pnl_bottomplayer_click() throws Exception{
return "";
}
public static String _seekbar_positionplayer_starttrackingtouch(int _value) throws Exception{
return "";
}
public static String _noop_sub() throws Exception{
return "";
}
public static String _blank_sub() throws Exception{
return "";
}

    /**
     * Raises "<eventName>_click" with the item's title as sender and always returns true, so the
     * menu treats every click as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * The key code must be assigned before this runnable is posted, because run() reads it.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // A null result, meaning no handler returned a value, counts as handled, so the key is
            // consumed.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (handled != null && !handled) {
                // Back key closes the activity when the event did not consume it
                if (keyCode == 4) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly, so a queued resume message does not keep the activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main_2 current = mostCurrent;
            // The resume runs only when the activity that queued it is still mostCurrent.
            // mostCurrent is checked again after logging, before activity_resume is raised.
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Holds the local state of the B4A Activity_Create sub across its waits, along with the owning
     * activity and the firstTime flag passed in.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        InputDialog.CustomLayoutDialog _dialog = null;
        Object _sf = null;
        PanelWrapper _dialogpanel = null;
        ImageViewWrapper _logoanh = null;
        LabelWrapper _titleapp = null;
        JavaObject _jo = null;
        ColorDrawable _cd2 = null;
        GradientDrawable _gdb = null;
        int[] _gradcolors = null;
        JavaObject _window = null;
        JavaObject _lp = null;
        GradientDrawable _gd = null;
        RippleViewWrapper _ripple = null;
        String _tmp = "";
        XmlLayoutBuilder _x = null;
        boolean _haspermission = false;
        Phone _ph = null;
        main_2 parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main_2 parent, boolean firstTime) {
            this.parent = parent;
            _firsttime = firstTime;
        }
    }
}
