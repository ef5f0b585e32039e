/*
 * Holds one event entry as read by Gson, the kind listed in EventGroup's campaigns. Only type,
 * start_time and end_time are renamed; eventId, name, content and showParams are matched by their
 * own field names, and the accessors pass values through.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

public class EventInfo {
    private String eventId;
    private String name;
    private String content;
    /**
     * The JSON key is "type" while the field and its accessors use showType, so renaming the field
     * does not change which key Gson reads.
     */
    @SerializedName("type")
    private String showType;
    private String showParams;
    /**
     * Boxed Long as in EventGroup: an absent start_time or end_time gives null, not 0.
     */
    @SerializedName("start_time")
    private Long start;
    @SerializedName("end_time")
    private Long end;


    public String getContent()
    {
        return content;
    }

    public Long getEnd()
    {
        return end;
    }

    public String getEventId()
    {
        return eventId;
    }

    public String getName()
    {
        return name;
    }

    public String getShowParams()
    {
        return showParams;
    }

    public String getShowType()
    {
        return showType;
    }

    public Long getStart()
    {
        return start;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setEnd(Long end)
    {
        this.end = end;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setShowParams(String showParams)
    {
        this.showParams = showParams;
    }

    public void setShowType(String showType)
    {
        this.showType = showType;
    }

    public void setStart(Long start)
    {
        this.start = start;
    }
}
