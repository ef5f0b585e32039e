/*
 * Holds a group of events as read by Gson. The icon_link, start_time and end_time JSON keys map to
 * iconLink, start and end, and campaigns carries the group's EventInfo entries; the accessors pass
 * fields through unchanged.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventGroup{
    private int groupId;
    @SerializedName("icon_link")
    private String iconLink;
    /**
     * Boxed Long, so a start_time or end_time missing from the JSON stays null instead of 0;
     * callers that unbox it must check for null first.
     */
    @SerializedName("start_time")
    private Long start;
    @SerializedName("end_time")
    private Long end;
    private List<EventInfo> campaigns;

    /**
     * Returns the list object itself, so changes made through the returned list show in this
     * group.
     */
    public List<EventInfo> getCampaigns()
    {
        return campaigns;
    }

    public Long getEnd()
    {
        return end;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public String getIconLink()
    {
        return iconLink;
    }

    public Long getStart()
    {
        return start;
    }

    public void setCampaigns(List<EventInfo> campaigns)
    {
        this.campaigns = campaigns;
    }

    public void setEnd(Long end)
    {
        this.end = end;
    }

    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }

    public void setIconLink(String iconLink)
    {
        this.iconLink = iconLink;
    }

    public void setStart(Long start)
    {
        this.start = start;
    }
}
