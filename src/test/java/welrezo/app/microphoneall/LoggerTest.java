/*
 * Checks that Logger writes nothing while disabled and, once enabled, sends log to the
 * "microphone-tag" tag and logWithTag to the tag it is given, reading both back through
 * Robolectric's ShadowLog.
 */
package welrezo.app.microphoneall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void disable() {
        // Logger.enabled is static, so it is reset after every test to keep it from leaking into
        // others.
        Logger.enabled = false;
    }

    @Test
    public void writesOnlyWhileEnabled() {
        Logger.log("dropped");
        Logger.logWithTag("other-tag", "dropped");
        assertTrue(ShadowLog.getLogsForTag("microphone-tag").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("other-tag").isEmpty());

        Logger.enabled = true;
        Logger.log("kept");
        Logger.logWithTag("other-tag", "kept too");
        assertEquals("kept", ShadowLog.getLogsForTag("microphone-tag").get(0).msg);
        assertEquals("kept too", ShadowLog.getLogsForTag("other-tag").get(0).msg);
    }
}
