package com.bralario.tribaldating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralario.tribaldating.activity.ActivityUpgradePlane;
import com.bralario.tribaldating.activity.UpgradeActivity;
import com.bralario.tribaldating.billing.BillingService;
import com.bralario.tribaldating.utils.CommanClass;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpgradeTest extends AppTest {

    private UpgradeActivity openPlans() throws Exception {
        logIn("ada@example.com", "secret1");
        return Robolectric.buildActivity(UpgradeActivity.class).setup().get();
    }

    @Test
    public void plansListAndMySubscriptionReachThePreferences() throws Exception {
        service("testSubscribe", "userid=1&planid=2");
        final UpgradeActivity upgrade = openPlans();
        final RecyclerView plans = upgrade.findViewById(R.id.recycler_view);
        final CommanClass cc = new CommanClass(upgrade);
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3 && cc.loadPrefString("subscriptionid").equals("2"));
        assertEquals("Free", text(plans.getChildAt(0), R.id.tv_plan_name));
        assertEquals("FREE", text(plans.getChildAt(0), R.id.tv_amount));
        assertEquals("\u200E\u20A6 1500.00", text(plans.getChildAt(1), R.id.tv_amount));
        assertEquals("Silver", cc.loadPrefString("plan_name"));
    }

    @Test
    public void choosingAPlanShowsItAndOnlyAPaidAnswerClosesTheScreen() throws Exception {
        final UpgradeActivity upgrade = openPlans();
        final RecyclerView plans = upgrade.findViewById(R.id.recycler_view);
        waitUntil(() -> plans.getAdapter() != null && plans.getChildCount() > 1);
        plans.getChildAt(1).findViewById(R.id.btn_upgrade).performClick();
        Intent intent = nextStarted(upgrade);
        assertEquals(ActivityUpgradePlane.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("planid"));

        final ActivityUpgradePlane plan = Robolectric.buildActivity(ActivityUpgradePlane.class, intent).setup().get();
        final View screen = plan.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.tv_plan_name).equals("Silver"));
        assertEquals("\u200E\u20A6 1500.00", text(screen, R.id.tv_amount));
        plan.findViewById(R.id.btn_upgrade).performClick();
        waitUntil(() -> shows(screen, plan.getString(R.string.unpaid)));
        assertTrue(!plan.isFinishing());
        assertEquals("0", service("mySubscriptionDetails", "userid=1").getString("subscriptionid"));

        BillingService.setPaid(true);
        plan.findViewById(R.id.btn_upgrade).performClick();
        assertTrue(plan.isFinishing());
    }
}
