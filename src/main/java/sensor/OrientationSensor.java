/*
 * Registers itself with the sensor manager in start, turns each reading into an azimuth and hands
 * it to the listener until stop unregisters it. The rotation-vector sensor is used alone when
 * present; otherwise accelerometer and magnetometer readings are cached in reusable arrays and
 * combined once both have arrived.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device heading in degrees (0 north, clockwise) from the rotation-vector sensor, or from the
 * accelerometer and magnetic sensors where there is none, handed to the listener between start and
 * stop.
 */
public class OrientationSensor implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float orientation);
    }

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotation = new float[9];
    private final float[] values = new float[3];
    /**
     * Set on the first reading of each sensor and never cleared, so a stop and a later start keep
     * the old readings.
     */
    private boolean hasGravity, hasGeomagnetic;
    private OnOrientationListener onOrientationListener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        onOrientationListener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor rotationVector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotationVector != null) {
            // Returns here so the fallback sensors are not registered as well.
            sensorManager.registerListener(this, rotationVector, SensorManager.SENSOR_DELAY_UI);
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // A missing sensor is skipped; with either one missing, hasGravity or hasGeomagnetic stays
        // false and no heading is ever sent.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Unregisters this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, gravity, 0, 3);
                hasGravity = true;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3);
                hasGeomagnetic = true;
            }
            if (!hasGravity || !hasGeomagnetic
                    || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                return;
            }
        }
        if (onOrientationListener != null) {
            SensorManager.getOrientation(rotation, values);
            // Azimuth comes in radians from -π to π; adding 360 and taking the remainder maps -90°
            // to 270° and leaves 90° at 90°.
            onOrientationListener.onOrientationChanged(((float) Math.toDegrees(values[0]) + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
