package com.mellaro.wealth.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mellaro.wealth.ProfileServerTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.HomeActivity;

import org.junit.Test;

public class MineFragmentTest extends ProfileServerTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserFromTheServer() {
        HomeActivity home = mineTab("13800138000");
        assertEquals("张先生", text(home, R.id.nickname_tv));
        assertEquals("合格投资者", text(home, R.id.qualified_state_tv));
        assertEquals("稳健型", text(home, R.id.risk_test_state_tv));
        assertEquals("李娜", text(home, R.id.financial_planner_name_tv));
        assertEquals("1200", text(home, R.id.mine_kaiyuan_number_tv));
        server.accounts().find("13800138000").user.put("sumIntegral", "1500");
        this.home.pause().resume();
        idle();
        assertEquals("1500", text(home, R.id.mine_kaiyuan_number_tv));
    }
}
