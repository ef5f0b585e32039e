// Stand-in for the Facebook SDK 3 Request: /me answers with the signed-in user of an open session.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /**
     * Calls back at once; the SDK runs asynchronously.
     */
    public static Request executeMeRequestAsync(Session session, GraphUserCallback callback) {
        GraphUser user = session != null && session.isOpened() ? Session.signedInUser : null;
        callback.onCompleted(user, new Response(user));
        return new Request();
    }
}
