package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's entry point under the short names the word adapters call:
 * {@code c.b(context).a(url).a(gy.a(placeholder).f().h()).a(imageView)}.
 */
public class c {

    private final RequestManager manager;

    private c(RequestManager manager) {
        this.manager = manager;
    }

    /**
     * Glide.with(context)
     */
    public static c b(Context context) {
        return new c(Glide.with(context));
    }

    /**
     * load(url)
     */
    public Request a(String url) {
        return new Request(manager.load(url));
    }

    public static class Request {
        private RequestBuilder<?> builder;

        private Request(RequestBuilder<?> builder) {
            this.builder = builder;
        }

        /**
         * apply(options)
         */
        public Request a(gy options) {
            builder = builder.apply(options.options);
            return this;
        }

        /**
         * into(imageView)
         */
        public void a(ImageView imageView) {
            builder.into(imageView);
        }
    }
}
