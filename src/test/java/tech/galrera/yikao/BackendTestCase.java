package tech.galrera.yikao;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.model.AnswerParamBean;

/**
 * Runs each test against the backend stand-in, on the port of the app's api_base_url, with its
 * data as seeded; requests run at once on the calling thread, their answers when the main looper
 * idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected Backend backend;

    @Before
    public void startBackend() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        backend = Backend.start(Uri.parse(baseUrl).getPort());
        backend.reset();
        idle();
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** Runs what the main thread has to do (answers, layout) over the next frames. */
    protected static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** On the question page of param, picks the option at this place of its first question. */
    protected static void answer(AnswerParamBean param, int option) {
        Activity page = Robolectric.buildActivity(AnswerCardActivity.class,
                AnswerCardActivity.newIntent(RuntimeEnvironment.getApplication(), param, null)).setup().get();
        idle();
        RecyclerView options = page.findViewById(R.id.rv_question_options);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        idle();
    }

    /** The TextView under root with this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest view that handles clicks around the text under root (e.g. its list row). */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger pulling the layout down (e.g. a SmartRefreshLayout to refresh). */
    protected static void pullDown(View layout) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float[] ys = {5, 100, 400, 800};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
