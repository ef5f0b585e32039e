/*
 * Contract for a log record that exposes a tag, a message and a JSON form.
 */
package com.dianping.log;

import org.json.JSONObject;

public interface LogEntry {

    public String getTag();

    public String getMessage();

    public JSONObject toJson();
}
