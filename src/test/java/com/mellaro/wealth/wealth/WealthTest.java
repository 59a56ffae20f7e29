package com.mellaro.wealth.wealth;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.activity.HomeActivity;
import com.mellaro.wealth.factory.FragmentFactory;

/**
 * The customers' wealth and families (data.json): 13800138000 holds two orders of its own;
 * 13500135000 holds none, but has the family member 王芳 (two orders), 赵敏 joining under review
 * (two orders) and the organisation G3001 (eleven orders).
 */
public abstract class WealthTest extends LoggedInTest {

    /** Opens the wealth tab and returns the page it shows. */
    protected static Fragment wealthTab(HomeActivity home) {
        home.findViewById(R.id.ll_wealth).performClick();
        idle();
        return FragmentFactory.getFragment(2);
    }

    protected static ListView list(View root) {
        ListView list = root.findViewById(R.id.swipe_target);
        shadowOf(list).populateItems();
        return list;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Text of the view with the given id in a freshly bound row of the list. */
    protected static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** Pulls the fragment's list up at its end (load more) or down at its top (refresh). */
    protected static void pull(Fragment page, boolean more) {
        SwipeToLoadLayout layout = page.getView().findViewById(R.id.swipeToLoadLayout);
        if (more) {
            layout.setLoadingMore(true);
        } else {
            layout.setRefreshing(true);
        }
        second();
    }

}
