/*
 * Makes sure the host shows a SearchTitleBar, creating and installing one when the current bar is
 * of another type or absent. It then hands the request params to that bar as title content, sets
 * the search icon from the host config and acknowledges the call.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.widget.SearchTitleBar;

public class SetSearchBarJsHandler extends JsHandler {

    @Override
    public void exec() {
        SearchTitleBar searchTitleBar;
        if (!(jsHost().getTitleBar() instanceof SearchTitleBar)) {
            searchTitleBar = new SearchTitleBar(jsHost().getContext());
            jsHost().setTitleBar(searchTitleBar);
        } else {
            searchTitleBar = (SearchTitleBar) jsHost().getTitleBar();
        }
        jsHost().getTitleBar().setTitleContentParams(jsBean().params);
        searchTitleBar.setSearchIcon(jsHost().getHostConfig().getSearchIconRes());
        jsCallback();
    }
}
