/*
 * Walks the Fields module tab by tab and checks each kind of field against the core: display text,
 * numbers, text, times, a location and styles. open starts a new device and module, then taps a
 * tab by its caption. field finds a widget through its label's text, and in and edit look up a
 * view inside that widget. type and pick mimic the keyboard's done key and the spinner picker,
 * after which assertReceived compares the core's latest call. When the core rejects an input, the
 * tests check that the field shows its previous value again.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * J16-J20, J31, J43: the fields of the Fields module show the core's values and styles, and what
 * the user enters reaches the core, which rejects what breaks the field's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldsTest {
    /**
     * The screen set of the last open call; every helper below reads from it.
     */
    private Activity _set;

    /**
     * Opens the Fields module on the tab with the caption.
     */
    private void open(String tab) {
        _set = Flow.openModule(new Device(), "Fields");
        click((ViewGroup) _set.findViewById(R.id.screenset_tabs), tab);
    }

    /**
     * A caption may be a direct child of the group or sit inside one. The click goes to the view
     * itself or, when nested, to its parent; a missing caption fails the test.
     */
    private static void click(ViewGroup group, String text) {
        for (TextView view : Flow.views(group, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                ((View) (view.getParent() == group ? view : view.getParent())).performClick();
                return;
            }
        }
        throw new AssertionError("No " + text);
    }

    /**
     * The field whose label shows the caption.
     */
    private Widget<?> field(String caption) {
        // Only a text view whose parent is a Widget counts as a label, so matching text in a value
        // or elsewhere is ignored; the first match wins.
        for (TextView view : Flow.views(_set.getWindow().getDecorView(), TextView.class)) {
            if (view.getParent() instanceof Widget && caption.equals(view.getText().toString())) {
                return (Widget<?>) view.getParent();
            }
        }
        throw new AssertionError("No field " + caption);
    }

    private <T extends View> T in(String caption, int id) {
        return field(caption).findViewById(id);
    }

    private EditText edit(String caption) {
        // Strings and numbers share one edit view id, so this lookup serves every text-like field.
        return in(caption, R.id.edit_text_for_string_integer_decimal);
    }

    /**
     * Types the text into the field and leaves it with the keyboard's done key.
     */
    private static void type(EditText edit, String text) {
        edit.requestFocus();
        edit.setText(text);
        // The done key ends the edit, and the tests rely on that to send the value; setText alone
        // only changes the view.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void assertReceived(String call) {
        assertEquals(call, Flow.lastReceived());
    }

    /**
     * Opens the field's picker, sets its spinners (and its date, unless year is 0) and presses
     * done.
     */
    private void pick(String caption, int year, int month, int day, int hour, int minute) {
        in(caption, R.id.pop_up_button).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Zero marks time-only fields, which have no date picker to set.
        if (year != 0) {
            ((DatePicker) picker.findViewById(R.id.spinner_control_date_picker)).updateDate(year, month - 1, day);
        }
        ((NumberPicker) picker.findViewById(R.id.spinner_control_hour_picker)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.spinner_control_minute_picker)).setValue(minute);
        ((NumberPicker) picker.findViewById(R.id.spinner_control_second_picker)).setValue(0);
        assertEquals("Set", text(picker.findViewById(R.id.spinner_control_done_button)));
        picker.findViewById(R.id.spinner_control_done_button).performClick();
    }

    private List<LabelDisplayWidget> labelDisplays() {
        return Flow.views(_set.getWindow().getDecorView(), LabelDisplayWidget.class);
    }

    @Test
    public void displayFieldsShowTheCoresDisplayText() {
        open("Shown");
        List<String> shown = new ArrayList<>();
        for (LabelDisplayWidget field : labelDisplays()) {
            shown.add(text(field.findViewById(R.id.label_display)));
        }
        // Label, text, boolean, date, time, time-and-date, decimal, integer, identifier, duration
        // and location display fields.
        assertEquals(List.of("Check the pump before starting.", "Acme Water", "Yes", "3/2/2026", "9:30 AM",
                "3/1/2026 4:15 PM", "2.50", "3", "1001", "1h 30m", "(47.6097, -122.3331)"), shown);
    }

    @Test
    public void numbersReachTheCoreWhichRejectsOneOutsideItsLimits() {
        open("Numbers");
        EditText quantity = edit("Quantity");
        type(quantity, "12");
        // Each call names the field and the value, then whether the core accepted it.
        assertReceived("processInput Quantity 12 true");

        // A minus typed into the number negates it; -12 is under the field's minimum.
        quantity.requestFocus();
        // Once the core rejects the negated value, the field goes back to the last accepted value,
        // 12.
        quantity.append("-");
        assertEquals("-12", quantity.getText().toString());
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertReceived("processInput Quantity -12 false");
        assertEquals("12", quantity.getText().toString());

        quantity.requestFocus();
        TextView special = in("Quantity", R.id.edit_text_special_value_button);
        assertEquals("All of them", text(special));
        // The special value button sends processInputSpecialValue instead of a value, and the
        // field then shows the core's text for it.
        special.performClick();
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertReceived("processInputSpecialValue Quantity");
        assertEquals("All", quantity.getText().toString());
        // Empty text is sent as a blank call, not as processInput with an empty value.
        type(quantity, "");
        assertReceived("processInputBlank Quantity");

        type(edit("Hours"), "2.5");
        assertReceived("processInput Hours 2.5 true");
        type(edit("Asset"), "4712");
        assertReceived("processInput Asset 4712 true");
    }

    @Test
    public void textIsLimitedHiddenOrEditedInThePopupAndJudgedByTheCore() {
        open("Text");
        EditText problem = edit("Problem");
        // Only the first nine characters reach the core; the later "No" is rejected, and the field
        // goes back to the shortened text.
        type(problem, "Pump seal leaks");
        assertReceived("processInput Problem Pump seal true");
        type(problem, "No");
        assertReceived("processInput Problem No false");
        assertEquals("Pump seal", problem.getText().toString());
        // The PIN field hides what is typed through the password transformation.
        assertTrue(edit("PIN").getTransformationMethod() instanceof PasswordTransformationMethod);

        EditText notes = edit("Notes");
        // A multi-line field opens a popup editor. Its Save button sends the text, line break
        // included, to the core and writes it back into the field.
        notes.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.multi_line_text_edit)).setText("Seal worn.\nReplace it.");
        assertEquals("Save", text(popup.findViewById(R.id.multi_line_done)));
        popup.findViewById(R.id.multi_line_done).performClick();
        assertReceived("processInput Notes Seal worn.\nReplace it. true");
        assertEquals("Seal worn.\nReplace it.", notes.getText().toString());

        notes.performClick();
        // The popup's special button sets the special value without any typing.
        ShadowDialog.getLatestDialog().findViewById(R.id.multi_line_special_button).performClick();
        assertReceived("processInputSpecialValue Notes");
        assertEquals("None", notes.getText().toString());
    }

    @Test
    public void aTimePickedReachesTheCoreWhichRejectsOneOutsideItsHours() {
        open("Times");
        // The picker button shows the current value in hours, minutes and seconds.
        assertEquals("08:00:00", text(in("Start", R.id.pop_up_button)));
        pick("Start", 0, 0, 0, 14, 30);
        assertReceived("processInput Start 14:30:00 true");
        // The core rejects the later hour, so the button keeps the last accepted 14:30:00.
        pick("Start", 0, 0, 0, 20, 0);
        assertReceived("processInput Start 20:00:00 false");
        assertEquals("14:30:00", text(in("Start", R.id.pop_up_button)));
    }

    @Test
    public void aTimeAndDateWithoutValueIsPickedAndJudgedByTheCore() {
        open("Times");
        // A field with no value shows empty text on its button.
        assertEquals("", text(in("Visit", R.id.pop_up_button)));
        pick("Visit", 2026, 3, 2, 9, 15);
        assertReceived("processInput Visit 2026-03-02 09:15:00 true");
        // The core rejects the later date, so the field keeps the first value picked.
        pick("Visit", 2027, 1, 5, 9, 15);
        assertReceived("processInput Visit 2027-01-05 09:15:00 false");
        assertEquals("2026-03-02 09:15:00", text(in("Visit", R.id.pop_up_button)));

        in("Visit", R.id.pop_up_button).performClick();
        // The picker's special button sets the special value, which the button then shows as text.
        ShadowDialog.getLatestDialog().findViewById(R.id.spinner_control_special_button).performClick();
        assertReceived("processInputSpecialValue Visit");
        assertEquals("Not planned", text(in("Visit", R.id.pop_up_button)));
    }

    /**
     * Sets the network provider's last known position on the shadow location manager. The tests
     * call it before open, since the core receives the position when the tab opens.
     */
    private static void position(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    @Test
    public void theCoreTakesTheDevicesPositionForTheLocationField() {
        position(47.6097, -122.3331, 12);
        open("Position");
        // The call carries latitude, longitude, accuracy in metres and whether the core accepted
        // it.
        assertTrue(StandInCore.current().received().contains("location Where 47.6097 -122.3331 12.0 true"));
        assertEquals("(47.6097, -122.3331)", text(in("Position", R.id.label_display)));
    }

    @Test
    public void aPositionTooInaccurateIsRejected() {
        // An accuracy of 500 is rejected where 12 was accepted, and the field then shows its
        // no-position text.
        position(47.6, -122.3, 500);
        open("Position");
        assertTrue(StandInCore.current().received().contains("location Where 47.6 -122.3 500.0 false"));
        assertEquals("No position", text(in("Position", R.id.label_display)));
    }

    @Test
    public void theCoresStylesColourFieldsLabelsTabsAndHeader() {
        open("Numbers");
        // The widget's first child is its label, coloured by the label style; the edit text and
        // the widget's background take the field's own styles.
        assertEquals(Color.rgb(128, 0, 0), ((TextView) field("Quantity").getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.rgb(0, 0, 160), edit("Quantity").getCurrentTextColor());
        assertEquals(Color.rgb(224, 240, 255), ((ColorDrawable) field("Quantity").getBackground()).getColor());
        // A field without styles keeps the client's look.
        assertEquals(_set.getColor(R.color.widget_edit_text), edit("Hours").getCurrentTextColor());

        // Tab text and the toolbar colour also come from the core's styles.
        ViewGroup tabs = (ViewGroup) _set.findViewById(R.id.screenset_tabs);
        assertEquals(Color.rgb(16, 48, 96), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.rgb(31, 95, 159), ((ColorDrawable) _set.findViewById(R.id.topToolbar).getBackground()).getColor());

        // A label display field takes its label style, though the client does not know its font.
        tabs.getChildAt(0).performClick();
        // The first label display on the first tab takes the label style for both its text and its
        // background.
        LabelDisplayWidget note = labelDisplays().get(0);
        assertEquals(Color.rgb(0, 96, 0), ((TextView) note.findViewById(R.id.label_display)).getCurrentTextColor());
        assertEquals(Color.rgb(255, 255, 208), ((ColorDrawable) note.getBackground()).getColor());
    }
}
