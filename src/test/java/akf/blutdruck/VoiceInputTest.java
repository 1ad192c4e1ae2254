/*
 * Checks speech input on the main page through Robolectric's shadow speech recognizer:
 * startListening starts the app with the date setting off and taps the microphone, after which
 * results and errors are fed in by hand. A result fills the review panel and OK stores it. Errors
 * either pass silently or show a dialog, and in both cases the keyboard or microphone can be used
 * again.
 */
package akf.blutdruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    private static b4xmainpage startListening() {
        Ui.start();
        // With dates off, a stored record starts with two empty fields, as in ;;120;80;65;.
        main._gv_with_date = false;
        b4xmainpage mp = Ui.mainPage();
        mp._miconcmd.getObject().performClick();
        Ui.idle();
        assertTrue(mp._micoffcmd.getVisible());
        return mp;
    }

    private static ShadowSpeechRecognizer recognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void resultFillsTheFieldsAndOkSavesIt() {
        b4xmainpage mp = startListening();
        Bundle b = new Bundle();
        // A spoken phrase holding the three values, which OK stores as systolic 120, diastolic 80
        // and pulse 65.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("120 zu 80 Puls 65")));
        recognizer().triggerOnResults(b);
        Ui.idle();
        assertTrue(mp._respnl.getVisible());
        assertEquals("Bitte die erkannten Werte prüfen", mp._headlbl.getText());
        assertTrue(mp._miconcmd.getVisible());
        // While the review panel shows, tapping the microphone does not start listening.
        mp._miconcmd.getObject().performClick();
        assertFalse(mp._micoffcmd.getVisible());
        mp._okcmd.getObject().performClick();
        Ui.idle();
        assertEquals(";;120;80;65;", main._gt_values.Get(0));
        mp._miconcmd.getObject().performClick();
        assertTrue(mp._micoffcmd.getVisible());
        mp._micoffcmd.getObject().performClick();
        assertTrue(mp._miconcmd.getVisible());
    }

    @Test(timeout = 60000)
    public void errorsShowOrPassAndLeaveThePageReady() {
        b4xmainpage mp = startListening();
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        Ui.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        mp._keybiv.getObject().performClick();
        assertTrue(mp._respnl.getVisible());
        mp._cancelcmd.getObject().performClick();

        mp._miconcmd.getObject().performClick();
        // Posted before the error because its dialog is modal; -1 means press the positive button
        // rather than pick an item.
        Ui.answerModal(AlertDialog.BUTTON_POSITIVE, -1);
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        Ui.idle();
        assertEquals("Network error", Ui.dialogMessage());
        assertEquals("Fehlermeldung [SR_Error]", shadowOf(Ui.dialog()).getTitle().toString());
        assertTrue(mp._miconcmd.getVisible());
        assertFalse(mp._respnl.getVisible());
    }
}
