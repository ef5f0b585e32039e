// Stand-in for the statistics SDK's event record.
package com.meituan.android.common.statistics.entity;

import java.util.Map;

public class EventInfo {
    public EventName nm;
    public String val_cid;
    public String val_bid;
    public String element_id;
    public String index;
    public String event_type;
    public Map<String, Object> val_lab;
    public BusinessInfo val_val;
}
