/*
 * Feeds made-up sensor events to the compass screen and reads the heading, direction and tilt
 * labels it shows. Sensors are registered with the shadow SensorManager before the activity
 * starts, so that the screen finds and listens to them. Every event is followed by idling the main
 * looper, because the screen updates its views there. The first test covers turning, the lock
 * button and the level page; the second checks that a rotation-vector sensor takes over from the
 * accelerometer and magnetometer pair.
 */
package com.velmevio.aw3dsjhddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velmevio.aw3dsjhddt.activity.CompassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The compass turns with the sensors, locks and unlocks; the level page follows the tilt. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private CompassActivity activity;

    @Before
    public void setUp() {
        // The shadow manager lets the test add sensors and push events to whatever listeners the
        // activity registered.
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    private void start() {
        activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Runs work the activity posted while starting, such as sensor registration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(Sensor sensor, float x, float y, float z) {
        // Only listeners of this sensor receive the event; idling afterwards applies the resulting
        // view changes.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).build(), sensor);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lying flat with magnetic north at the given side of the phone. */
    private void headTo(float northX, float northY) {
        // Gravity all on z means the phone lies flat; the magnetic vector points along (northX,
        // northY), scaled by 30, with a downward z part.
        send(accelerometer, 0f, 0f, 9.81f);
        send(magnetometer, northX * 30f, northY * 30f, -40f);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int menuColor(int id) {
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void compassTurnsLocksAndLevelFollowsTilt() {
        start();
        // North along +y, the top of the phone, reads 0°; north on the -x side means the top faces
        // east, 90°.
        headTo(0f, 1f);
        assertEquals("0°", text(R.id.degree_text));
        assertEquals("北", text(R.id.direction_text));
        headTo(-1f, 0f);
        assertEquals("90°", text(R.id.degree_text));
        assertEquals("东", text(R.id.direction_text));

        View lock = activity.findViewById(R.id.lock_button);
        TextView lockText = activity.findViewById(R.id.tv_title_right);
        // While locked, the lock label turns orange and a new field (north at -y, which would read
        // 180°) leaves the reading at 90°.
        lock.performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.orange), lockText.getCurrentTextColor());
        headTo(0f, -1f);
        assertEquals("90°", text(R.id.degree_text));

        // Unlocking turns the label white again, and the same field now reads 180°, south.
        lock.performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.white), lockText.getCurrentTextColor());
        headTo(0f, -1f);
        assertEquals("180°", text(R.id.degree_text));
        assertEquals("南", text(R.id.direction_text));

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching pages is applied on the main looper before the menus and lock button are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        int on = ContextCompat.getColor(activity, R.color.compass_menu_on);
        assertEquals(on, menuColor(R.id.gradienter_menu));
        assertNotEquals(on, menuColor(R.id.compass_menu));
        // The level page marks its own menu as on, and hides the compass lock.
        assertEquals(View.GONE, lock.getVisibility());

        // 4.905 / 9.81 = 0.5 on x, so the tilt is asin(0.5) = 30° about that axis and 0° about the
        // other.
        send(accelerometer, 4.905f, 0f, 8.496f);
        assertEquals("X: 30.0°  Y: 0.0°", text(R.id.tilt_text));
        // Gravity split as -9.81·sin 10° on y and 9.81·cos 10° on z gives a Y tilt of -10.0°.
        send(accelerometer, 0f, -9.81f * (float) Math.sin(Math.toRadians(10)), 9.81f * (float) Math.cos(Math.toRadians(10)));
        assertEquals("X: 0.0°  Y: -10.0°", text(R.id.tilt_text));
    }

    @Test
    public void rotationVectorSensorIsPreferred() {
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // The rotation-vector sensor is added next to the other two, so the screen has to pick it.
        sensors.addSensor(rotation);
        start();
        // A turn of 45 degrees clockwise seen from above: about z by -45 degrees.
        float half = (float) Math.toRadians(-45) / 2f;
        // A rotation vector's x, y, z are the axis times sin(angle/2); z = sin(-22.5°) is a -45°
        // turn about z, which reads 45°, between north and east.
        send(rotation, 0f, 0f, (float) Math.sin(half));
        assertEquals("45°", text(R.id.degree_text));
        assertEquals("东北", text(R.id.direction_text));
        // Accelerometer and magnetometer events that would read 180° leave 45° in place, so those
        // two are ignored while rotation vector is in use.
        headTo(0f, -1f);
        assertEquals("45°", text(R.id.degree_text));
    }
}
