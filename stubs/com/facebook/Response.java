// Stand-in for the Facebook SDK 3 Response: the result of a Graph request.
package com.facebook;

public class Response {
    private final Object graphObject;

    Response(Object graphObject) {
        this.graphObject = graphObject;
    }

    public Object getGraphObject() {
        return graphObject;
    }
}
