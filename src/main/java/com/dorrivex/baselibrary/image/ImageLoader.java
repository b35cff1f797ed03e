/*
 * Wraps a Glide request for a drawable. load sets the source, and placeholder, error and
 * roundedCorners collect options. into applies all the options and starts the request.
 */
package com.dorrivex.baselibrary.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * The image loader (Glide): with(context).load(url), the options, then into(view).
 */
public class ImageLoader {
      private RequestBuilder<Drawable> request;
      /**
       * Each option call stores its returned options, so the options accumulate.
       */
      private RequestOptions options = new RequestOptions();

      private ImageLoader(RequestBuilder<Drawable> request) {
            this.request = request;
      }

      public static ImageLoader with(Context context) {
            // The request is bound to the lifecycle of the given context.
            return new ImageLoader(Glide.with(context).asDrawable());
      }

      /**
       * Empties the images held in memory now and those on disk on a background thread.
       */
      public static void clearCache(Context context) {
            final Glide glide = Glide.get(context);
            glide.clearMemory();
            // Glide's disk clearing must not run on the main thread, so it gets its own thread;
            // memory clearing happens right away.
            new Thread(glide::clearDiskCache).start();
      }

      public ImageLoader load(String url) {
            request = request.load(url);
            return this;
      }

      public ImageLoader placeholder(Drawable drawable) {
            options = options.placeholder(drawable);
            return this;
      }

      public ImageLoader error(Drawable drawable) {
            options = options.error(drawable);
            return this;
      }

      /**
       * Rounds the image's corners by radius pixels.
       */
      public ImageLoader roundedCorners(int radius) {
            options = options.transform(new RoundedCorners(radius));
            return this;
      }

      public void into(ImageView view) {
            // The options are applied only here, so the order of the load and option calls does
            // not matter.
            request.apply(options).into(view);
      }
}
