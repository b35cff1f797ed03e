/*
 * Checks that, for a logged-in user, each service row on the main screen's third tab starts its
 * own screen. The test logs in, builds MainActivity, switches to the tab and clicks the rows in
 * turn. It pairs rows[i] with screens[i], so the two arrays must keep the same length and order.
 */
package tech.galrera.yikao.my;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.my.cotroller.activity.BindNetSchoolActivity;
import tech.galrera.yikao.my.cotroller.activity.ExchangeActivity;
import tech.galrera.yikao.my.cotroller.activity.SatisfactionSurveyActivity;
import tech.galrera.yikao.my.cotroller.activity.SuggestionsActivity;
import tech.galrera.yikao.my.cotroller.activity.SystemSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyTabRowsTest extends MyServicesTestCase {

    @Test
    public void eachRowOpensItsScreen() {
        // Saves user 1 before the activity is built, so the tab is set up for a logged-in user.
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.home_tab3).performClick();
        idle();
        int[] rows = {R.id.stv_gift_exchange, R.id.stv_suggestions, R.id.stv_satisfaction_survey,
                R.id.stv_bind_net_school, R.id.stv_system_setting};
        Class<?>[] screens = {ExchangeActivity.class, SuggestionsActivity.class, SatisfactionSurveyActivity.class,
                BindNetSchoolActivity.class, SystemSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is matched only
            // with the launch it caused.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Destroys the main activity at the end of the test.
        controller.destroy();
    }
}
