// Stand-in for the Facebook SDK 3 Request: /me answers with no user: no session opens here.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public static Request executeMeRequestAsync(Session session, GraphUserCallback callback) {
        callback.onCompleted(null, new Response(null));
        return new Request();
    }
}
