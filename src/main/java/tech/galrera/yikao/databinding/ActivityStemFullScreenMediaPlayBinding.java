/*
 * Wraps the full-screen media layout, resolving a TextureView, a play ImageView and a title
 * TextView by id once when the binding is created.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tech.galrera.yikao.R;

/**
 * Binding of activity_stem_full_screen_media_play.
 */
public class ActivityStemFullScreenMediaPlayBinding extends ViewDataBinding {
    /**
     * Despite its prefix this field is a TextureView, which renders through a SurfaceTexture and
     * shows no text.
     */
    public final TextureView tvFullVideo;
    public final ImageView ivFullPlay;
    public final TextView tvFullTitle;

    public ActivityStemFullScreenMediaPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvFullVideo = root.findViewById(R.id.tv_full_video);
        ivFullPlay = root.findViewById(R.id.iv_full_play);
        tvFullTitle = root.findViewById(R.id.tv_full_title);
    }
}
