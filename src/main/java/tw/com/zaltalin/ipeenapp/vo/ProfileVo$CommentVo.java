package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Both values arrive as text, so parse count before arithmetic. channelId is read from
 * "channel_id".
 */
public class ProfileVo$CommentVo  implements Serializable  {
    @SerializedName("channel_id") private String channelId;
    private String count;
    /**
     * @return the channelId
     */
    public String getChannelId() {
        return channelId;
    }
    /**
     * @return the count
     */
    public String getCount() {
        return count;
    }
    /**
     * @param channelId the channelId to set
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    /**
     * @param count the count to set
     */
    public void setCount(String count) {
        this.count = count;
    }

}
