/*
 * Keeps the latest gyroscope and accelerometer readings as fixed-format strings and returns them
 * as comma-joined triples. A lazily created singleton builds its listener and sensor manager
 * inside getSensorManager. That method also checks privacy consent and a current activity, and
 * registerListener and stop both go through it. The listener overwrites the six axis strings on
 * each event; the getNow methods join them and save the previous join for getLast.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventCallback;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SensorHelper {

    private SensorEventListener mSensorEventListener;
    private SensorManager sensorManager;
    private Sensor gyroscopeSensor;
    /**
     * Each axis starts as "0", so a getNow call before any sensor event yields "0,0,0".
     */
    private String gyroscopeX = "0", gyroscopeY = "0", gyroscopeZ = "0";
    private Sensor accelerometerSensor;
    private String accelerometerX = "0", accelerometerY = "0", accelerometerZ = "0";

    private String nowGyroAttitude, nowAccAttitude;
    private String lastGyroAttitude = "", lastAccAttitude = "";

    /**
     * Locale.US fixes the decimal separator to a dot, which keeps it apart from the commas that
     * join the axes; 1.5f formats as "1.5000".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));//格式化小数，不足的补0

    private static SensorHelper sInstance;

    /**
     * Created on the first call and reused afterwards, so the listener, manager and readings are
     * shared by all callers.
     */
    public static SensorHelper getInstance() {
        if (sInstance == null) {
            synchronized (SensorHelper.class) {
                if (sInstance == null) {
                    sInstance = new SensorHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when consent is missing or no activity is held. It also returns null on API
     * levels below N, because only that branch creates the manager.
     */
    public SensorManager getSensorManager() {
        // 是否同意隐私协议
        if (!CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "隐私协议未同意，不能获取传感器信息");
            return null;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "activity is null");
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Q1LogUtils.d(getTag(), "系统版本大于Android 8");
            // The listener and the manager are each built once; later calls reuse them.
            if (mSensorEventListener == null) {
                mSensorEventListener = new SensorEventCallback() {

                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // Both type checks run on every event, and each fills only its own three
                        // axis strings from values 0 to 2.
                        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                            // 获取陀螺仪的各个轴单位时间的旋转角度 X Y Z
                            float x = event.values[0];
                            float y = event.values[1];
                            float z = event.values[2];
                            gyroscopeX = decimalFormat.format(x);
                            gyroscopeY = decimalFormat.format(y);
                            gyroscopeZ = decimalFormat.format(z);
                        }
                        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                            // 获取加速度三个轴的数值 x y z
                            float x = event.values[0];
                            float y = event.values[1];
                            float z = event.values[2];
                            accelerometerX = decimalFormat.format(x);
                            accelerometerY = decimalFormat.format(y);
                            accelerometerZ = decimalFormat.format(z);
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                        super.onAccuracyChanged(sensor, accuracy);
                    }
                };
            }
            if (sensorManager == null) {
                sensorManager = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE); // 获取传感器SensorManager对象
                accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  // 加速度传感器 单位 米每二次方秒 m/s^2
                // getDefaultSensor returns null on a device without that sensor type.
                gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);          // 陀螺仪传感器 单位 弧度每秒 rad/s
            }
        }

        return sensorManager;
    }

    private Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }

    public void stop() {
        // Each getSensorManager call repeats the consent and activity checks, so stop returns
        // early once either is missing.
        if (getSensorManager() == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "sensorManager is null");
            return;
        }
        if (mSensorEventListener == null) {
            Q1LogUtils.w(getTag(), "Android 6.0 版本及以下不支持获取");
            return;
        }

        // Removes the listener from both sensors, undoing the two registrations made in
        // registerListener.
        getSensorManager().unregisterListener(mSensorEventListener, accelerometerSensor);
        getSensorManager().unregisterListener(mSensorEventListener, gyroscopeSensor);
    }

    public void registerListener() {
        if (getSensorManager() == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "sensorManager is null");
            return;
        }
        if (mSensorEventListener == null) {
            Q1LogUtils.w(getTag(), "Android 6.0 版本及以下不支持获取");
            return;
        }

        // SENSOR_DELAY_UI sets the rate requested for both sensors; events keep updating the axis
        // strings until stop runs.
        getSensorManager().registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI); // 为加速度传感器注册监听器
        getSensorManager().registerListener(mSensorEventListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    public String getNowGyroAttitude() {
        // The previous triple moves to lastGyroAttitude before a new one is built, so successive
        // calls form a now/last pair. The first call finds null and leaves last as "".
        if (nowGyroAttitude != null) {
            lastGyroAttitude = nowGyroAttitude;
        }
        nowGyroAttitude = gyroscopeX + "," + gyroscopeY + "," + gyroscopeZ;
        return nowGyroAttitude;
    }

    public String getNowAccAttitude() {
        // Same now/last shift as the gyroscope getter, applied to the accelerometer triple.
        if (nowAccAttitude != null) {
            lastAccAttitude = nowAccAttitude;
        }
        nowAccAttitude = accelerometerX + "," + accelerometerY + "," + accelerometerZ;
        return nowAccAttitude;
    }

    public String getLastGyroAttitude() {
        return lastGyroAttitude;
    }

    public String getLastAccAttitude() {
        return lastAccAttitude;
    }
}
