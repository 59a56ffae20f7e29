/*
 * Drives the gesture-lock setup screen under Robolectric, with patterns given to Gestures.draw as
 * grid cell indexes and the kept password being those indexes as digits, so drawing 0, 1, 2, 5 is
 * stored as "0125". One test enters from the security settings switch, draws the same pattern
 * twice, and checks the toast, the screen closing, the session flags and the settings row shown
 * afterwards. The other starts the screen directly and walks a too-short drawing, a valid first
 * drawing, a mismatched second one and a fresh matching pair.
 */
package com.mellaro.wealth.activity;

import static com.mellaro.wealth.Gestures.draw;
import static com.mellaro.wealth.Gestures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mellaro.wealth.R;
import com.mellaro.wealth.ServerTest;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.patternlockview.PatternLockView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting the gesture lock: the security settings' switch opens GestureLockActivity, where the
 * same pattern (at least 4 points) drawn twice is kept and turns the lock on.
 */
public class GestureLockActivityTest extends ServerTest {

    /**
     * The pattern view is looked up on each call, so every drawing goes to the view the screen
     * currently shows.
     */
    private static PatternLockView pattern(GestureLockActivity lock) {
        return lock.findViewById(R.id.gesture_lock);
    }

    @Test
    public void theSamePatternTwiceSetsTheLock() {
        ActivityController<SecuritySettingsActivity> settings =
                Robolectric.buildActivity(SecuritySettingsActivity.class).setup();
        SecuritySettingsActivity security = settings.get();
        security.findViewById(R.id.gesture_lock_switch).performClick();
        GestureLockActivity lock = next(security, GestureLockActivity.class);
        draw(pattern(lock), 0, 1, 2, 5);
        // After one valid drawing, nothing is kept yet; the tip only asks for the pattern again.
        assertEquals(lock.getString(R.string.repeat_draw_gesture_lock), text(lock, R.id.gesture_lock_tv));
        draw(pattern(lock), 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.set_pattern_password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
        assertTrue(SessionManager.isGestureLock());
        assertEquals("0125", SessionManager.getPatternPassword());

        // Runs the settings screen through the lifecycle it gets when the finished lock screen
        // uncovers it; the update-password row is checked only after this cycle, once the lock is
        // on.
        settings.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, security.findViewById(R.id.update_gesture_password).getVisibility());
    }

    @Test
    public void aShortOrADifferentSecondDrawingIsRefused() {
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        // Three cells are below the four-point minimum, so the tip changes to the invalid message
        // and the drawing does not count as a first drawing.
        draw(pattern(lock), 0, 1, 2);
        assertEquals(lock.getString(R.string.pattern_password_invalidate), text(lock, R.id.gesture_lock_tv));
        draw(pattern(lock), 0, 1, 2, 5);
        // The valid first drawing after the refused one sets the tip back to the light-gray
        // colour.
        assertEquals(lock.getResources().getColor(R.color.font_color_light_gray),
                ((TextView) lock.findViewById(R.id.gesture_lock_tv)).getCurrentTextColor());
        // A second drawing that differs from the first keeps the lock off and leaves the screen
        // open for another try.
        draw(pattern(lock), 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.pattern_password_is_different), text(lock, R.id.gesture_lock_tv));
        assertFalse(SessionManager.isGestureLock());
        assertFalse(lock.isFinishing());
        // the refused pair is forgotten: the next two drawings start over
        draw(pattern(lock), 0, 3, 6, 7);
        draw(pattern(lock), 0, 3, 6, 7);
        assertEquals("0367", SessionManager.getPatternPassword());
        assertTrue(SessionManager.isGestureLock());
    }
}
