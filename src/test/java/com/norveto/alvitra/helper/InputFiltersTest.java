/*
 * Puts the app's input filters on plain EditTexts and checks what text survives each edit. The
 * callback of MaxTextLengthFilter increments maxLengthCalls, so the tests can count how often the
 * length limit was hit.
 */
package com.norveto.alvitra.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The input rules of the appointment subject (AddApointmentFragment) and the name fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputFiltersTest {

    /**
     * A one-element array lets the lambda increment it. As an instance field it starts at 0 in
     * each test.
     */
    private final int[] maxLengthCalls = {0};

    private EditText subjectField() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        // as AddApointmentFragment sets it up: 31 allows 30 characters
        et.setFilters(new InputFilter[]{new MaxTextLengthFilter(31, () -> maxLengthCalls[0]++)});
        return et;
    }

    @Test
    public void subjectIsCutAtThirtyCharactersAndTheUserIsTold() {
        EditText et = subjectField();
        // 35 characters are cut to the first 30 and the callback runs once.
        et.setText("123456789012345678901234567890ABCDE");
        assertEquals("123456789012345678901234567890", et.getText().toString());
        assertEquals(1, maxLengthCalls[0]);

        // Appending at the limit is refused and the callback runs again, which makes 2.
        et.getText().append("x");
        assertEquals(30, et.length());
        assertEquals(2, maxLengthCalls[0]);
    }

    @Test
    public void replacingTextFreesItsRoom() {
        EditText et = subjectField();
        et.setText("123456789012345678901234567890");
        // Replacing 5 characters with 3 leaves 28, within the limit, so the callback never runs.
        et.getText().replace(0, 5, "abc");
        assertEquals("abc6789012345678901234567890", et.getText().toString());
        assertEquals(0, maxLengthCalls[0]);
    }

    @Test
    public void nameTakesLettersDigitsAndSpacesOnly() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{new LetterOrDigitFilter()});
        et.setText("Li Lei 2");
        assertEquals("Li Lei 2", et.getText().toString());
        // The whole insertion "ab-c" is dropped, letters included, because of the hyphen. The
        // Chinese character that follows is accepted as a letter.
        et.getText().append("ab-c");
        assertEquals("Li Lei 2", et.getText().toString());
        et.getText().append("王");
        assertEquals("Li Lei 2王", et.getText().toString());
    }
}
