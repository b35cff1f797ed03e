/*
 * Checks the gift-code exchange screen and its records against the test backend. Guests are sent
 * to login; unknown and used codes are refused; a good code posts one SubjectUpdateEvent and opens
 * the success page, whose confirm button returns to Main. The records screen groups exchanges by
 * code. The exchange activity is built fresh for each test as an instance field, and codes are
 * added to the backend's routes before they are redeemed.
 */
package tech.galrera.yikao.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.baselibrary.helper.FastClickHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.MyRoutes;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.event.SubjectUpdateEvent;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.my.cotroller.activity.ExchangeActivity;
import tech.galrera.yikao.my.cotroller.activity.ExchangeRecordActivity;
import tech.galrera.yikao.my.cotroller.activity.ExchangeSuccessActivity;
import tech.galrera.yikao.my.model.GiftExchangeRecordBean;
import tech.galrera.yikao.my.model.GiftExchangeRecordGroupModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeActivityTest extends MyServicesTestCase {
    private final ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
    /**
     * Counts SubjectUpdateEvents. It only changes while this test object is registered on the
     * default EventBus.
     */
    private int subjectUpdates;

    @Subscribe
    public void onSubjectUpdate(SubjectUpdateEvent event) {
        subjectUpdates++;
    }

    private void redeem(String code) {
        ((EditText) exchange.findViewById(R.id.et_exchange_code)).setText(code);
        // The clock restarts with each test, the helper's last tap does not: another view's tap
        // makes this one new.
        FastClickHelper.isFastClick(new View(exchange));
        exchange.findViewById(R.id.btn_confirm_exchange).performClick();
        idle();
    }

    /**
     * Returns the class name of the next started activity, or null. Each call consumes the intent
     * it returns.
     */
    private String started() {
        Intent next = shadowOf(exchange).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private ExchangeRecordActivity records() {
        // The title bar's right view opens the records screen, which is built from the started
        // intent and given idle() to load.
        exchange.titleBar.getRightView().performClick();
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class,
                shadowOf(exchange).getNextStartedActivity()).setup().get();
        idle();
        return records;
    }

    private static String row(RecyclerView list, int position, int textId) {
        // Reads one text from a bound row. The row must already have a view holder, or this
        // throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void guestIsSentToLogIn() {
        // Redeeming without a saved user starts the login page instead of calling the backend.
        redeem("YK2026");
        assertEquals(LoginHomeActivity.class.getName(), started());
    }

    @Test
    public void anUnknownOrUsedCodeShowsTheRefusal() {
        logIn();
        redeem("NOPE");
        assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // Once the code is added, the first redeem succeeds.
        backend.area(MyRoutes.class).addGiftCode("YK2026", 1);
        redeem("YK2026");
        // This consumes the success page's intent, so the following assertNull sees only what the
        // second redeem started.
        started();
        redeem("YK2026");
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void anAddedCodeIsAnnouncedAndItsSuccessPageReturnsToMain() {
        logIn();
        backend.area(MyRoutes.class).addGiftCode("YK2026", 1);
        // The test is registered only around the redeem and unregistered in finally, so it catches
        // just the event from this exchange and does not stay subscribed if the redeem throws.
        EventBus.getDefault().register(this);
        try {
            redeem("YK2026");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, subjectUpdates);
        assertEquals(ExchangeSuccessActivity.class.getName(), started());

        // The success page is built without an intent. Its confirm button must start Main and
        // finish both itself and the exchange screen.
        ExchangeSuccessActivity success = Robolectric.buildActivity(ExchangeSuccessActivity.class).setup().get();
        success.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void recordsAreGroupedByCode() {
        logIn();
        // YK2026 is added with two values and YK0001 with one. The list then holds a header per
        // code plus one row per gift: 2 + 3 = 5 rows.
        backend.area(MyRoutes.class).addGiftCode("YK2026", 1, 2);
        backend.area(MyRoutes.class).addGiftCode("YK0001", 2);
        redeem("YK2026");
        redeem("YK0001");
        RecyclerView list = records().findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("兑换码：YK2026", row(list, 0, R.id.tv_gift_code));
        assertEquals("执业药师真题礼包", row(list, 1, R.id.tv_gift_title));
        assertEquals("护士资格 护理", row(list, 2, R.id.tv_gift_subject));
        // Scrolling to the last row binds the later rows so their view holders exist before they
        // are read.
        list.scrollToPosition(4);
        idle();
        assertEquals("兑换码：YK0001", row(list, 3, R.id.tv_gift_code));
        assertEquals("护士资格模拟试卷", row(list, 4, R.id.tv_gift_title));
    }

    @Test
    public void aRecordsItemKeepsItsPeriodEnd() {
        // Works on the grouping model alone: a gift's period end must survive the conversion to
        // the expandable group list.
        GiftExchangeRecordBean record = new GiftExchangeRecordBean();
        GiftExchangeRecordBean.GiftDetailListBean item = new GiftExchangeRecordBean.GiftDetailListBean();
        item.periodetime = "2026-12-31";
        record.giftDetailList = Collections.singletonList(item);
        assertEquals("2026-12-31", GiftExchangeRecordGroupModel.getExpandableGroupList(
                Collections.singletonList(record)).get(0).giftDetailList.get(0).periodetime);
    }

    @Test
    public void noRecordsShowsTheEmptyView() {
        logIn();
        ExchangeRecordActivity records = records();
        // With no exchanges, the records screen's empty view is found by its text and must be
        // shown.
        assertTrue(findText(records.getWindow().getDecorView(), "暂无兑换记录").isShown());
    }
}
