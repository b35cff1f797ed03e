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
public class ComponentInitializer {
      private RequestBuilder<Drawable> request;
      private RequestOptions options = new RequestOptions();

      private ComponentInitializer(RequestBuilder<Drawable> request) {
            this.request = request;
      }

      public static ComponentInitializer with(Context context) {
            return new ComponentInitializer(Glide.with(context).asDrawable());
      }

      public ComponentInitializer load(String url) {
            request = request.load(url);
            return this;
      }

      public ComponentInitializer placeholder(Drawable drawable) {
            options = options.placeholder(drawable);
            return this;
      }

      public ComponentInitializer error(Drawable drawable) {
            options = options.error(drawable);
            return this;
      }

      /**
       * Rounds the image's corners by radius pixels.
       */
      public ComponentInitializer roundedCorners(int radius) {
            options = options.transform(new RoundedCorners(radius));
            return this;
      }

      public void into(ImageView view) {
            request.apply(options).into(view);
      }
}
