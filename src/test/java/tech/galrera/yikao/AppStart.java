/*
 * Runs the whole app under Robolectric as one long scripted walk. The backend starts on the API
 * port and media durations are registered with the shadow MediaPlayer. Then the launcher activity
 * opens, and each later screen opens from the intent the previous one started. The helpers share
 * one rhythm: tap or click, run to let the main looper and background work progress, next to wait
 * for the started intent, open to build and set up that activity, and show to log its visible
 * texts and save a numbered screenshot.
 */
package tech.galrera.yikao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches the app as a phone would and walks it as a user would, printing
 * each screen (activity and visible texts) and saving its screenshot under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Counts screenshots so the file names 01-, 02- and so on follow the order of the walk.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // The backend listens on whatever port the app's api_base_url names, so the app's requests
        // reach it without changing the URL.
        backend.Backend.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        // Robolectric's MediaPlayer plays only media registered with it: the stand-in's files, each as long as it made it.
        String media = RuntimeEnvironment.getApplication().getString(R.string.cc_media_url);
        try (Reader seed = new InputStreamReader(backend.Backend.class.getResourceAsStream("questions.json"), StandardCharsets.UTF_8)) {
            for (JsonElement file : new Gson().fromJson(seed, JsonObject.class).getAsJsonArray("media")) {
                // Each entry's data source is the media URL plus its id, with a duration of its
                // seconds times 1000 ms and no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + file.getAsJsonObject().get("id").getAsString()),
                        new ShadowMediaPlayer.MediaInfo(file.getAsJsonObject().get("seconds").getAsInt() * 1000, 0));
            }
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that resolves for the launcher intent in this package is taken as the
        // one a phone would start.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = open(launcher);
        Activity guide = open(next(splash));
        ViewGroup banner = guide.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Page 0 was already captured when the guide opened, so the walk starts at page 1 and
        // captures every later page.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            run(300);
            show(guide);
        }
        guide.findViewById(R.id.enter_button).performClick();
        Activity main = open(next(guide));
        // Tab 1 comes last so the walk continues from the home tab.
        for (int tab : new int[]{R.id.home_tab2, R.id.home_tab3, R.id.home_tab1}) {
            main.findViewById(tab).performClick();
            run(1000);
            show(main);
        }
        // Home: pick the first exam, open its second course and that course's first chapter.
        tap(main, R.id.rv_exams, 0);
        // Tapping position 1 opens that course in the same list, so its first chapter then sits at
        // position 2.
        tap(main, R.id.rv_courses, 1);
        show(main);
        tap(main, R.id.rv_courses, 2);
        // Question 2: answered, its audio plays, then down to its analysis video, which plays.
        Activity card = open(next(main));
        card.findViewById(R.id.btn_next).performClick();
        run(500);
        // The audio view asks the system for its wave's permissions (a dialog not drawn here): left unanswered.
        next(card);
        tap(card, R.id.rv_question_options, 0);
        card.findViewById(R.id.iv_play_pause).performClick();
        ((ScrollView) ((ViewGroup) card.findViewById(R.id.fl_answer_content)).getChildAt(0)).fullScroll(View.FOCUS_DOWN);
        run(500);
        card.findViewById(R.id.iv_video_play).performClick();
        run(2200);
        show(card);
        card.finish();
        main.findViewById(R.id.home_tab2).performClick();
        run(500);
        tap(main, R.id.recyclerView, 0);
        open(next(main)).finish();
        main.findViewById(R.id.home_tab3).performClick();
        run(500);
        // The my tab asked a guest to log in: as a user of the stand-in's users.json.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = open(next(main));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        run(500);
        main.findViewById(R.id.home_tab3).performClick();
        run(1000);
        show(main);
        for (int row : new int[]{R.id.stv_personal_info, R.id.stv_collected_comments, R.id.stv_system_setting}) {
            main.findViewById(row).performClick();
            open(next(main)).finish();
        }
    }

    /**
     * findViewHolderForAdapterPosition returns a holder only for rows already laid out, so the row
     * must be on screen when tap is called.
     */
    private void tap(Activity activity, int list, int position) throws InterruptedException {
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        run(500);
    }

    private Intent next(Activity activity) throws InterruptedException {
        // Polls up to 50 times with 100 ms of run between tries, so about five seconds, before
        // failing with the activity's name.
        for (int i = 0; i < 50; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            run(100);
        }
        throw new AssertionError("nothing opened after " + activity.getClass().getSimpleName());
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible, so it can
        // be drawn straight away.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(500);
        show(activity);
        return activity;
    }

    /** Lets the clock and the main thread run for about that many milliseconds. */
    private void run(long millis) throws InterruptedException {
        // Sleeps in real time for background threads and advances the main looper's clock by the
        // same step. The loop runs in 50 ms steps, so run(120) lasts 150 ms.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " " + texts);
        // The screenshot takes the decor view's laid-out size, and native graphics draw the view
        // tree into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and every view under them are skipped, so only what is on screen reaches
        // the printed list.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextureView) {
            // Robolectric draws no TextureView: opaque, it comes out white; see-through, the view
            // under it shows, as on a phone before the first frame.
            ((TextureView) view).setOpaque(false);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in order, so texts come out depth first as they sit in the view
        // tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
