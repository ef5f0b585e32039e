/*
 * Serializable business-hours slot whose start and end times stay as raw strings. Gson fills them
 * from the JSON keys start_time and end_time through @SerializedName.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 營業時段
 */
public class BusinessHours implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
