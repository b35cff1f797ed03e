/*
 * Checks the launch flow on a virtual clock. setUp makes RxJava hand out a TestScheduler wherever
 * a computation scheduler is asked for, so the splash's delay moves only when a test advances it;
 * tearDown resets the plugins so later tests get real schedulers. The splash must finish exactly
 * at 1500 ms and open the guide on a first launch, or the main screen once UserManager says the
 * first launch is over. Brought to front, it must finish at once and start nothing. The guide's
 * three-page pager shows its enter button only on the last page, and clicking it ends the first
 * launch.
 */
package tech.galrera.yikao.start;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The virtual clock. Its time moves only through advanceTimeBy, so a scheduled delay never
     * fires by itself.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // The handler has to be set before any activity is built, so that work the splash
        // schedules lands on the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * At 1499 ms the splash must still be open, and one more millisecond must make it finish.
     * Idling the main looper after each advance runs the work that the tick queued there. The
     * method returns the intent the splash started, or null if it started none.
     */
    private Intent launchSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        clock.advanceTimeBy(1499, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensGuideOnFirstLaunchAndMainLater() {
        // The first launch relies on the first-launch flag still being unset. Clearing it makes a
        // second splash go straight to the main screen.
        assertEquals(GuideActivity.class.getName(), launchSplash(null).getComponent().getClassName());
        UserManager.setFirstLaunch(false);
        assertEquals(MainActivity.class.getName(), launchSplash(null).getComponent().getClassName());
    }

    @Test
    public void splashBroughtToFrontFinishesAtOnce() {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT, setup alone must finish the splash. Even 2 s later
        // nothing may be started, so the delayed navigation must not run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void guideShowsEnterOnLastPageOnly() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The banner view holds its ViewPager as child 0.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner)).getChildAt(0);
        View enter = guide.findViewById(R.id.enter_button);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Going back from the last page must hide the button again, so its visibility has to
        // follow every page change.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);

        // The click must clear the first-launch flag, finish the guide and start MainActivity.
        enter.performClick();
        assertFalse(UserManager.isFirstLaunch());
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
