/*
 * Switches the camera torch from the ambient light sensor when Settings.torchMode is AUTO: start
 * stores the CameraManager and registers for light readings, stop unregisters and drops both.
 * Readings at or below 45 lux turn the torch on and at or above 450 turn it off; a level between
 * the two leaves it as it is.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.TorchMode;

final class OrientationListener implements SensorEventListener {
  private final Context context;
  private Sensor sensor;
  private CameraManager cameraManager;

  OrientationListener(Context context) {
    this.context = context;
  }

  void stop() {
    if (sensor != null) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(this);
      cameraManager = null;
      sensor = null;
    }
  }

  void start(CameraManager camMgr) {
    cameraManager = camMgr;
    if (Settings.torchMode == TorchMode.AUTO) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      if (sensor != null) {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    float ambientLightLevel = sensorEvent.values[0];
    // The manager is null after stop, so a reading delivered late is ignored.
    if (cameraManager != null) {
      if (ambientLightLevel <= 45.0f) {
        // Switch the torch on
        cameraManager.setTorch(true);
      } else if (ambientLightLevel >= 450.0f) {
        // Switch the torch off
        cameraManager.setTorch(false);
      }
    }
  }

}
