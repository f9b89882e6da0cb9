// Stand-in for the B4A image-loading library: hands on to Glide.
package ir.sylavio.retrofitglide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import anywheresoftware.b4a.BA;

public class Amir_Glide {
    private Context context;

    public Amir_Glide Initializer(BA ba) {
        context = ba.context;
        return this;
    }

    public void Default() {}

    public Loader2 LoadWith() { return new Loader2(context); }

    public Options getRO() { return new Options(); }

    public static class Options {
        RequestOptions options = new RequestOptions();

        public Options CircleCrop() { options = options.circleCrop(); return this; }
        public Options CenterCrop() { options = options.centerCrop(); return this; }

        /** name: a DiskCacheStrategy constant (ALL, NONE, DATA, RESOURCE, AUTOMATIC). */
        public Options DiskCacheStrategy(String name) throws Exception {
            options = options.diskCacheStrategy((DiskCacheStrategy) DiskCacheStrategy.class.getField(name).get(null));
            return this;
        }
    }

    public static class Loader2 {
        private final Context context;
        private RequestBuilder<Drawable> request;

        Loader2(Context context) { this.context = context; }

        public Loader2 Bitmap(Bitmap bitmap) { request = Glide.with(context).load(bitmap); return this; }
        public Loader2 URI(String uri) { request = Glide.with(context).load(uri); return this; }
        public Loader2 File(String dir, String name) { request = Glide.with(context).load(new java.io.File(dir, name)); return this; }
        public Loader2 Apply(Options o) { request = request.apply(o.options); return this; }
        public void Into(ImageView view) { request.into(view); }
    }
}
