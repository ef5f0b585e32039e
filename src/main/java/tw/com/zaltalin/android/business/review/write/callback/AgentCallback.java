/*
 * Callbacks for starting an activity for a result and refreshing the agent's cell.
 */
package tw.com.zaltalin.android.business.review.write.callback;

import android.content.Intent;

public interface AgentCallback {
    void startActivityForResult(Intent intent, int i);

    void updateAgentCell();
}
