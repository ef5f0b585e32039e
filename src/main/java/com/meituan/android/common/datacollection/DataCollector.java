/*
 * Builds a device profile string and hands its bytes to native code for packing. collectData
 * creates a collector. buildReport first registers a battery receiver so that the sticky battery
 * intent fills this instance's battery fields, then joins eight '|'-separated sections with "}}"
 * after a leading version tag. buildSystemInfo reads those battery fields, so the receiver step
 * must come first. Every "null" in the result becomes "-" before DataCollectionJni.packData runs,
 * and an exception anywhere yields null.
 */
package com.meituan.android.common.datacollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.android.common.guard.SecurityGuard;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DataCollector
{
  private static long timestamp = 0L;
  /**
   * Static, so shared by every instance; they read as 0.0 until assigned, and buildWifiInfo writes
   * them first in its section.
   */
  private static double latitude;
  private static double longitude;
  /**
   * Filled by BatteryReceiver during buildReport; scale starts at 100 so a percentage computed
   * without a broadcast is 0 rather than a division by zero.
   */
  private int batteryLevel = 0;
  private int batteryScale = 100;
  /**
   * 1 only while charging over USB, 0 otherwise, as set by BatteryReceiver.
   */
  private int charging = 0;
  /**
   * 1 whenever plugged into USB, whatever the charging status.
   */
  private int usbConnected = 0;

  /**
   * Encodes feature flags as the 1/0 digits used in the report.
   */
  private int boolToInt(boolean paramBoolean)
  {
    if (paramBoolean)
      return 1;
    return 0;
  }

  // Formats a byte count with a KB/MB/GB suffix (integer division)
  private String formatSize(long paramLong)
  {
    String str = "";
    // Divides by 1024 only while the value is at least 1024, truncating each time: 3221225472
    // becomes 3145728 KB, then 3072 MB, then 3 GB, giving "3GB". Values under 1024 get no suffix,
    // so 500 gives "500".
    if (paramLong >= 1024L)
    {
      str = "KB";
      paramLong /= 1024L;
      if (paramLong >= 1024L)
      {
        str = "MB";
        paramLong /= 1024L;
        if (paramLong >= 1024L)
        {
          str = "GB";
          paramLong /= 1024L;
        }
      }
    }
    StringBuilder localStringBuilder = new StringBuilder();
    return localStringBuilder.append(paramLong).append(str).toString();
  }

  // Sections are separated by "}}", fields within a section by '|'
  private String buildReport(DataCollector paramDataCollector, Context paramContext)
  {
    // The receiver is given this collector so its onReceive writes battery values straight into
    // it.
    BatteryReceiver localBatteryReceiver = new BatteryReceiver(paramDataCollector);
    // BATTERY_CHANGED is sticky, so registering returns the last broadcast at once. Calling
    // onReceive with it fills the battery fields synchronously, before buildSystemInfo reads them.
    Intent localIntent = paramContext.registerReceiver(localBatteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    // Null when no sticky intent exists; the fields then keep their defaults of 0 and 100.
    if (localIntent != null)
      localBatteryReceiver.onReceive(paramContext, localIntent);
    // Section order fixes every field position in the output, so inserting or reordering a section
    // shifts all later fields.
    String str = buildBuildInfo(paramContext);
    str = str + "}}" + buildFeatureInfo(paramContext);
    str = str + "}}" + buildCpuInfo(paramContext);
    str = str + "}}" + buildTelephonyInfo(paramContext);
    str = str + "}}" + buildSystemInfo(paramContext);
    str = str + "}}" + buildSecurityInfo(paramContext);
    str = str + "}}" + buildAppInfo(paramContext);
    str = str + "}}" + buildWifiInfo(paramContext);
    // Unregistered only after all sections are built, so the receiver lives just for this call.
    paramContext.unregisterReceiver(localBatteryReceiver);
    // The result looks like "1.0}}<build>}}<features>}}...}}<wifi>}}", with a separator after the
    // last section too.
    String str2 = "1.0" + "}}" + str + "}}";
    // Every occurrence of the substring is replaced, so null values, the "null" returned by
    // getNetworkType and any text containing "null" all change: "x|null|y" becomes "x|-|y".
    String str1 = str2.replaceAll("null", "-");
    return str1;
  }

  /**
   * Returns the packed bytes, or null if building or packing throws; the exception is printed, not
   * rethrown.
   */
  public static byte[] collectData(Context paramContext)
  {
    DataCollector localDataCollector = new DataCollector();
    byte[] arrayOfByte = null;
    try
    {
      String str = localDataCollector.buildReport(localDataCollector, paramContext);
      // getBytes uses the platform default charset, and the length passed is that byte count, not
      // the character count.
      arrayOfByte = DataCollectionJni.packData(paramContext, str.getBytes(), str.getBytes().length);
      return arrayOfByte;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return arrayOfByte;
  }

  /**
   * Sixteen build and locale fields followed by the native hardware property for argument 0.
   * Language and country come from the current resource configuration.
   */
  private String buildBuildInfo(Context paramContext)
  {
    return Build.BOARD + "|" + Build.BRAND + "|" + Build.PRODUCT + "|" + Build.DEVICE + "|" + Build.ID + "|" + paramContext.getResources().getConfiguration().locale.getLanguage() + "|" + paramContext.getResources().getConfiguration().locale.getCountry() + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "|" + Build.TAGS + "|" + Build.FINGERPRINT + "|" + Build.HARDWARE + "|" + Build.HOST + "|" + Build.TYPE + "|" + DataCollectionJni.getHWProperty(0);
  }

  /**
   * The native property for argument 1 is joined directly to the first flag. The ten flags that
   * follow are each 1 or 0 from hasSystemFeature.
   */
  private String buildFeatureInfo(Context paramContext)
  {
    PackageManager localPackageManager = paramContext.getPackageManager();
    return DataCollectionJni.getHWProperty(1) + boolToInt(localPackageManager.hasSystemFeature("android.hardware.wifi")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.bluetooth")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.bluetooth_le")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.telephony")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.usb.accessory")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.location.gps")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.nfc")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.sensor.accelerometer")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.sensor.accelerometer")) + "|" + boolToInt(localPackageManager.hasSystemFeature("android.hardware.sensor.gyroscope"));
  }

  /**
   * Produces the kept /proc/cpuinfo values, each followed by '|', then the processor count, then
   * the name and vendor of the default accelerometer (type 1) and gravity sensor (type 9), using
   * "-" for a missing sensor. An exception stops the build and returns whatever was appended so
   * far.
   */
  private String buildCpuInfo(Context paramContext)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    int i = 0;
    String str1;
    try
    {
      // The architecture decides which lines are kept; an empty result keeps none, so only the
      // count and sensor fields appear.
      str1 = detectCpuArch();
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
      while (true)
      {
        String str2 = localBufferedReader.readLine();
        if (str2 == null)
          break;
        // Lowercase "processor" lines only bump the count; this check runs first, so those lines
        // are never appended.
        if (str2.startsWith("processor"))
        {
          i++;
        }
        else
        {
          if (str1.compareToIgnoreCase("arm") == 0)
          {
            if ((!str2.startsWith("Processor")) && (!str2.startsWith("Hardware")))
              continue;
            // Keeps the text after the last ':' and the character following it: "Hardware\t: X"
            // yields "X".
            localStringBuilder.append(str2.substring(2 + str2.lastIndexOf(':')));
          }
          else
          {
            // on x86 only the first processor's model name and clock are taken
            if ((str1.compareToIgnoreCase("x86") != 0) || ((!str2.startsWith("model name")) && (!str2.startsWith("cpu MHz"))) || (i != 1))
              continue;
            localStringBuilder.append(str2.substring(2 + str2.lastIndexOf(':')));
          }
          localStringBuilder.append('|');
        }
      }
      // The count comes after all kept values, since it is known only once the file is fully read.
      localStringBuilder.append(i);
      localStringBuilder.append('|');
      localBufferedReader.close();
      // "sensor" is the Context.SENSOR_SERVICE name.
      SensorManager localSensorManager = (SensorManager)paramContext.getSystemService("sensor");
      Sensor localSensor1 = localSensorManager.getDefaultSensor(1);
      if (localSensor1 != null)
      {
        localStringBuilder.append(localSensor1.getName());
        localStringBuilder.append('|');
        localStringBuilder.append(localSensor1.getVendor());
      }
      else
      {
        localStringBuilder.append("-");
        localStringBuilder.append('|');
        localStringBuilder.append("-");
      }
      localStringBuilder.append('|');
      Sensor localSensor2 = localSensorManager.getDefaultSensor(9);
      if (localSensor2 != null)
      {
        localStringBuilder.append(localSensor2.getName());
        localStringBuilder.append('|');
        localStringBuilder.append(localSensor2.getVendor());
      }
      else
      {
        localStringBuilder.append("-");
        localStringBuilder.append('|');
        localStringBuilder.append("-");
        localStringBuilder.append('|'); 
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return localStringBuilder.toString();
  }

  /**
   * The fields are device id, subscriber id, a fixed "-", display height*width such as
   * "1920*1080", internal and external storage totals, the Wi-Fi MAC, the SIM operator and the
   * network type.
   */
  private String buildTelephonyInfo(Context paramContext)
  {
    TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
    Display localDisplay = ((WindowManager)paramContext.getSystemService("window")).getDefaultDisplay();
    WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
    return localTelephonyManager.getDeviceId() + "|" + localTelephonyManager.getSubscriberId() + "|" + "-" + "|" + localDisplay.getHeight() + "*" + localDisplay.getWidth() + "|" + buildStorageInfo() + "|" + buildExternalStorageInfo() + "|" + localWifiManager.getConnectionInfo().getMacAddress() + "|" + localTelephonyManager.getSimOperator() + "|" + getNetworkType(paramContext);
  }

  /**
   * Battery percent is 100*level/scale in integer math: level 45 of scale 100 gives 45, and 90 of
   * 200 also gives 45. A zero scale would throw ArithmeticException, making collectData return
   * null. The raw level also goes to SecurityGuard.updateBattery, and the section ends with a new
   * random UUID on each call.
   */
  private String buildSystemInfo(Context paramContext)
  {
    return SecurityGuard.getUser(paramContext) + "|" + 100 * getBatteryLevel() / getBatteryScale() + "|" + SecurityGuard.updateBattery(paramContext, getBatteryLevel()) + "|" + getCharging() + "|" + getUsbConnected() + "|" + SecurityGuard.getSiid(paramContext) + "|" + UUID.randomUUID().toString();
  }

  /**
   * Total size of the data partition, not its free space. The cast to long comes before the
   * multiplication, so the product is computed in long arithmetic.
   */
  private String buildStorageInfo()
  {
    StatFs localStatFs = new StatFs(Environment.getDataDirectory().getPath());
    return formatSize((long)localStatFs.getBlockSize() * localStatFs.getBlockCount());
  }

  /**
   * Root, malware and emulator results come from static calls on the two detection processors.
   */
  private String buildSecurityInfo(Context paramContext)
  {
    return RootDetectionProcessor.getIsRoot() + "|" + RootDetectionProcessor.getHasMalWare() + "|" + EmulatorDetectionProcessor.getIsEmulator() + "|" + EmulatorDetectionProcessor.getEmulatorInfo();
  }

  /**
   * Gives an empty string when external storage is not mounted, so that field stays empty rather
   * than showing "-".
   */
  private String buildExternalStorageInfo()
  {
    String str = Environment.getExternalStorageState();
    boolean bool = str.equals("mounted");
    String strInfo = "";
    if (bool)
    {
      File localFile = Environment.getExternalStorageDirectory();
      StatFs localStatFs = new StatFs(localFile.getPath());
      strInfo = formatSize((long)localStatFs.getBlockSize() * localStatFs.getBlockCount());
    }
    return strInfo;
  }

  /**
   * The fields are the platform tag, package name, version name, SDK string, a fixed "-" and the
   * current local time. If getPackageInfo throws, the text built up to the package name and its
   * '|' is returned.
   */
  private String buildAppInfo(Context paramContext)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    PackageManager localPackageManager = paramContext.getPackageManager();
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss");
    try
    {
      localStringBuilder.append("Android");
      localStringBuilder.append('|');
      localStringBuilder.append(paramContext.getPackageName());
      localStringBuilder.append('|');
      String str1 = localPackageManager.getPackageInfo(paramContext.getPackageName(), 0).versionName;
      localStringBuilder.append(str1);
      localStringBuilder.append('|');
      String str2 = Build.VERSION.SDK;
      localStringBuilder.append(str2);
      localStringBuilder.append('|');
      localStringBuilder.append("-");
      localStringBuilder.append('|');
      localStringBuilder.append(localSimpleDateFormat.format(new Date()));

      return localStringBuilder.toString();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localStringBuilder.toString();
  }

  /**
   * Scans /proc/cpuinfo up to the first line starting with "Processor", returning "arm", or with
   * "model name", returning "x86". The match is case-sensitive, so lowercase "processor" lines are
   * passed over. Returns "" if neither appears or reading fails.
   */
  private String detectCpuArch()
  {
    String str1 = "";
    try
    {
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")));
      while (true)
      {
        String str2 = localBufferedReader.readLine();
        if (str2 == null)
          break;
        if (str2.startsWith("Processor"))
        {
          str1 = "arm";
          break;
        }
        if (str2.startsWith("model name"))
        {
          str1 = "x86";
          break;
        }
      }
      localBufferedReader.close();
      return str1;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str1;
  }

  /**
   * Location comes first. On Wi-Fi it is followed by SSID, BSSID, a 1 flag and RSSI; otherwise
   * "-|-|0|-". Then come the MCC and MNC and a fixed "-", and the section ends with a '|'.
   */
  private String buildWifiInfo(Context paramContext)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
    TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
    localStringBuilder.append(getLatitude());
    localStringBuilder.append('|');
    localStringBuilder.append(getLongitude());
    localStringBuilder.append('|');
    WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
    String str = localWifiInfo.getSSID();
    // The live connection values are used only when getNetworkType reports "wifi" and the SSID is
    // non-empty.
    if ((getNetworkType(paramContext).equalsIgnoreCase("wifi")) && (!str.isEmpty()))
    {
      // strip the surrounding quotes of the SSID
      localStringBuilder.append(str.substring(1, -1 + str.length()));
      localStringBuilder.append('|');
      localStringBuilder.append(localWifiInfo.getBSSID());
      localStringBuilder.append('|');
      localStringBuilder.append("1");
      localStringBuilder.append('|');
      localStringBuilder.append(localWifiInfo.getRssi());
    }
    else
    {
      localStringBuilder.append("-");
      localStringBuilder.append('|');
      localStringBuilder.append("-");
      localStringBuilder.append('|');
      localStringBuilder.append("0");
      localStringBuilder.append('|');
      localStringBuilder.append("-");
    }
    localStringBuilder.append('|');
    if (!localTelephonyManager.getNetworkOperator().isEmpty())
    {
      // The network operator is the MCC followed by the MNC: "12345" splits into "123" and "45".
      localStringBuilder.append(localTelephonyManager.getNetworkOperator().substring(0, 3));
      localStringBuilder.append('|');
      localStringBuilder.append(localTelephonyManager.getNetworkOperator().substring(3));
    }
    else
    {
      localStringBuilder.append("-");
      localStringBuilder.append('|');
      localStringBuilder.append("-");
    }
    localStringBuilder.append('|');
    localStringBuilder.append("-");
    localStringBuilder.append('|');
    return localStringBuilder.toString();
  }

  /**
   * Maps the active network to "wifi" for type 1. For mobile, type 0, the subtype picks 2G, 3G or
   * 4G: subtype 13 gives "4G". No active network gives "null", which buildReport turns into "-".
   * Any other type or subtype gives "".
   */
  private String getNetworkType(Context paramContext)
  {
    String resultStr = "";
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    if (localNetworkInfo == null)
    {
      resultStr = "null";
    }
    else if (localNetworkInfo.getType() == 1)
    {
      resultStr = "wifi";
    }
    else if (localNetworkInfo.getType() == 0)
    {
      int i = localNetworkInfo.getSubtype();
      if ((i == 4) || (i == 1) || (i == 2))
      {
        resultStr = "2G";
      }
      else if ((i == 3) || (i == 8) || (i == 6) || (i == 5) || (i == 12))
      {
        resultStr = "3G";
      }
      else if (i == 13)
      {
        resultStr = "4G";
      }
    }
    return resultStr;
  }

  public int getBatteryLevel()
  {
    return this.batteryLevel;
  }

  public void setBatteryLevel(int level)
  {
    this.batteryLevel = level;
  }

  public int getBatteryScale()
  {
    return this.batteryScale;
  }

  public void setBatteryScale(int scale)
  {
    this.batteryScale = scale;
  }

  public int getCharging()
  {
    return this.charging;
  }

  public void setCharging(int s)
  {
    this.charging = s;
  }

  public int getUsbConnected()
  {
    return this.usbConnected;
  }

  public void setUsbConnected(int s)
  {
    this.usbConnected = s;
  }

  public double getLatitude()
  {
    return latitude;
  }

  public double getLongitude()
  {
    return longitude;
  }

  /**
   * Copies battery extras into the collector it was built with. buildReport calls onReceive
   * directly with the sticky intent, and the action check ignores any other intent.
   */
  class BatteryReceiver extends BroadcastReceiver
  {
    private DataCollector collector = null;
    private int level = 0;
    private int scale = 100;
    private int status = -1;
    private int plugged = 0;

    public BatteryReceiver(DataCollector collector)
    {
      this.collector = collector;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction()))
      {
        // The defaults for missing extras, level 0 and scale 100, match the collector's own
        // defaults.
        this.level = intent.getIntExtra("level", 0);
        this.scale = intent.getIntExtra("scale", 100);
        this.status = intent.getIntExtra("status", -1);
        this.plugged = intent.getIntExtra("plugged", 0);

        collector.setBatteryLevel(this.level);
        collector.setBatteryScale(this.scale);
        // status 2 = charging, plugged 2 = USB
        if ((this.status == 2) && (this.plugged == 2))
          collector.setCharging(1);
        else
          collector.setCharging(0);
        // The USB flag depends only on plugged, so a full battery on USB reports 1 here but 0 for
        // charging, because its status is not 2.
        if (this.plugged == 2)
          collector.setUsbConnected(1);
        else
          collector.setUsbConnected(0);
      }
    }
  }

}
