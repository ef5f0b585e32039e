/*
 * Opens the debug screen when the device is shaken hard. It registers for accelerometer events
 * when its onStart callback runs and turns each reading into acceleration beyond gravity. When
 * that passes the threshold it fires, then ignores readings for five seconds.
 */
package tw.com.zaltalin.android.custom.lifecycle

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import tw.com.zaltalin.android.base.ZaltaLinApplication
import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt.openDebug

class ShakeDetector(context: Context) : BaseActivityMonitor(context), SensorEventListener {
    private val sensorManager: SensorManager
        get() = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private var lastShakeTime: Long = 0L
    // 去掉重力后的加速度阈值
    private val shakeThreshold = 12.25f
    private val minIntervalMillis = 5000

    private fun registerSensor() {
        val accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(
            this,
            accelerometerSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    override fun onStart() {
        super.onStart()
        registerSensor()
    }

    override fun onResume() {
        super.onResume()
    }

    // 加速度变化
    override fun onSensorChanged(event: SensorEvent) {
        // No shake is handled when the application is a ZaltaLinApplication that reports no
        // started activities, or when debug mode is on.
        if (context.applicationContext is ZaltaLinApplication &&
            (!(context.applicationContext as ZaltaLinApplication).hasStartedActivities() ||
            AppInfo.INSTANCE.isDebugMode)) {
            return
        }

        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // 在 5 秒内不监听
                val now = System.currentTimeMillis()
                // lastShakeTime starts at 0, so the first reading always passes; a reading exactly
                // 5000 ms after a trigger is still blocked.
                if (now - lastShakeTime <= minIntervalMillis) {
                    return
                }

                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]

                // A device at rest reads about 9.81 in total, giving a delta near 0; the total
                // must exceed roughly 22.06 (9.81 + 12.25) to trigger.
                val deltaAcceleration =
                    Math.sqrt(Math.pow(x.toDouble(), 2.0) + Math.pow(y.toDouble(), 2.0) + Math.pow(z.toDouble(), 2.0)) -
                        SensorManager.GRAVITY_EARTH.toDouble()
                if (deltaAcceleration > shakeThreshold) {
                    // Only a trigger restarts the cooldown; readings below the threshold do not.
                    lastShakeTime = now

                    openDebug(context)
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
