/*
 * Runs the search header: it builds a SearchInputView in onCreate, fills it from whiteboard
 * entries, and sets its location text from the current city. It also fetches keyword suggestions
 * as the user types and, on the keyboard's search action, records history and opens the POI list.
 * Suggestion responses are cached per exact input, and a second request for an input whose request
 * is still pending is dropped. currentInput, shared between requestSuggestion and each reply,
 * decides whether a late reply is still shown. onCreate must run before any other method, since
 * every path uses mViewCell, which is created there.
 */
package tw.com.zaltalin.android.business.search.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity;
import com.zaltalin.android.nethawk.bean.ZaltalinRegionVO;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchAreaItem;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWords;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWordsResponse;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.SuggestGET;

import kotlin.text.StringsKt;
import rx.Subscription;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.search.SearchHistory;
import tw.com.zaltalin.android.business.search.category.SearchInputView;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.location.CityChecker;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Once an input's reply has arrived, that input moves from suggestionObserversMap to
 * suggestionCacheMap, so an input is never in both maps. Nothing in this class removes cache
 * entries, so they last as long as the agent.
 */
public final class SearchInputAgent extends SearchBaseAgent {
    private SearchInputView mViewCell;
    /**
     * Latest non-empty text passed to requestSuggestion, starting as "" from the constructor;
     * replies for any other text are cached but not displayed.
     */
    private String currentInput;
    private final HashMap<String, ZaltalinSearchHotWordsResponse> suggestionCacheMap;
    private final HashMap<String, BaseSubscriber<ZaltalinSearchHotWordsResponse>> suggestionObserversMap;

    /**
     * Example: typing "ra" then "ram" sends two requests; if "ra" answers last it is cached but
     * not shown, since currentInput is "ram"; deleting back to "ra" then shows the cached reply
     * with no new request.
     */
    private final void requestSuggestion(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        this.currentInput = input;
        // A cached reply is shown at once, whatever its code or data, and showSuggestions filters
        // out bad replies.
        if (this.suggestionCacheMap.get(input) != null) {
            this.showSuggestions(this.suggestionCacheMap.get(input));
            return;
        }
        // A request for this input is already in flight
        if (this.suggestionObserversMap.get(input) != null) {
            return;
        }
        // The city id comes from getLogicChooseCityId at request time, but the cache key is only
        // the input, so the same text in another city reuses the first city's reply.
        SuggestGET request = new SuggestGET();
        request.setCityId(this.getLogicChooseCityId());
        request.setInput(input);
        // The subscriber does not hold its input; it finds it again by looking itself up in
        // suggestionObserversMap.
        BaseSubscriber subscriber = new BaseSubscriber() {
            public void onResult(ZaltalinSearchHotWordsResponse result) {
                // Find the input this subscriber was registered for
                String key = "";
                // If no entry matches, for example on a second onNext for the same subscriber
                // after its entry was removed, key stays "" and the result is dropped.
                for (Map.Entry<String, BaseSubscriber<ZaltalinSearchHotWordsResponse>> entry
                        : SearchInputAgent.this.suggestionObserversMap.entrySet()) {
                    if (this.equals(entry.getValue())) {
                        key = entry.getKey();
                        break;
                    }
                }

                if (!TextUtils.isEmpty(key)) {
                    SearchInputAgent.this.suggestionObserversMap.remove(key);
                    // Cached even when not shown, so returning to this text later needs no
                    // request.
                    SearchInputAgent.this.suggestionCacheMap.put(key, result);
                    // Only show results that still match what the user is typing
                    if (TextUtils.equals(SearchInputAgent.this.currentInput, key)) {
                        SearchInputAgent.this.showSuggestions(result);
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                onResult((ZaltalinSearchHotWordsResponse) o);
            }
        };
        // Registered before the request is sent, so the reply's lookup can find its key even if
        // get delivers the result at once.
        this.suggestionObserversMap.put(input, subscriber);
        this.get((ApiRequest) request, (BaseSubscriber) subscriber);
    }

    /**
     * Only a non-null reply with code 200 and non-null data reaches the view; any other reply
     * leaves the suggestions already shown in place. The names string only feeds the log line.
     */
    private final void showSuggestions(ZaltalinSearchHotWordsResponse result) {
        if (result != null && result.getCode() == 200 && result.getData() != null) {
            String names = "";
            ArrayList<String> list = new ArrayList<>();
            List<ZaltalinSearchHotWords> data = result.getData();

            for (ZaltalinSearchHotWords word : data) {
                list.add(word.getName());
                names = names + word.getName() + ",";
            }

            Log.e("suggestion", "result = " + names);
            this.mViewCell.showSuggestions(list);
        }

    }

    /**
     * Shows "default region + located city + district" only when a city is set and the located
     * city has the same id as the given city; otherwise the given city's name is shown as is.
     */
    private final void updateLocationDisplayNameFromHomePage(ZaltalinCity city) {
        if (CityChecker.INSTANCE.hasCity()) {
            ZaltalinLocateCity locateCity = LocationHelper.Companion.getInstance().getLocateCity();
            if (locateCity != null && locateCity.getCityId() == city.getCityId()) {
                ZaltalinLocateCity locationCity = LocationHelper.Companion.getInstance().getLocateCity();
                List<ZaltalinRegionVO> regions;
                if (locationCity != null) {
                    regions = locationCity.getRegions();
                } else {
                    regions = null;
                }

                String districtName;
                if (locationCity == null || (districtName = locationCity.getDistrictName()) == null) {
                    districtName = "";
                }

                // A single region overrides the district name; with zero or two or more regions
                // the district name, or "", is kept.
                if (regions != null && regions.size() == 1) {
                    districtName = regions.get(0).getRegionName();
                }

                StringBuilder builder = new StringBuilder()
                        .append(this.getContext().getString(R.string.search_default_region));
                String cityName;
                if (locationCity == null || (cityName = locationCity.getCityName()) == null) {
                    cityName = "";
                }
                this.mViewCell.setLocationText(builder.append((Object) cityName).append(districtName).toString());
                // Fall back to the "near" area when no area has been chosen yet
                if (this.getWhiteBoard().e("tw.com.zaltalin.search.area_id") == 0 && TextUtils.isEmpty(this.getWhiteBoard().g("tw.com.zaltalin.search.area_type"))) {
                    this.getWhiteBoard().a("tw.com.zaltalin.search.area_id", 5000);
                    this.getWhiteBoard().a("tw.com.zaltalin.search.area_type", "near");
                }

                return;
            }
        }

        this.mViewCell.setLocationText(city.getCityName());
    }

    /**
     * Same text as the home-page variant, but chosen by the given city id being -1 rather than by
     * matching the located city's id.
     */
    private final void updateLocationDisplayNameFromSelector(ZaltalinCity city) {
        if (CityChecker.INSTANCE.hasCity() && city.getCityId() == -1) {
            ZaltalinLocateCity locationCity = LocationHelper.Companion.getInstance().getLocateCity();
            List<ZaltalinRegionVO> regions;
            if (locationCity != null) {
                regions = locationCity.getRegions();
            } else {
                regions = null;
            }

            String districtName;
            if (locationCity == null || (districtName = locationCity.getDistrictName()) == null) {
                districtName = "";
            }

            if (regions != null && regions.size() == 1) {
                districtName = regions.get(0).getRegionName();
            }

            StringBuilder builder = new StringBuilder()
                    .append(this.getContext().getString(R.string.search_default_region));
            String cityName;
            if (locationCity == null || (cityName = locationCity.getCityName()) == null) {
                cityName = "";
            }
            this.mViewCell.setLocationText(builder.append((Object) cityName).append(districtName).toString());
            // Fall back to the "near" area when no area has been chosen yet
            if (this.getWhiteBoard().e("tw.com.zaltalin.search.area_id") == 0 && TextUtils.isEmpty(this.getWhiteBoard().g("tw.com.zaltalin.search.area_type"))) {
                this.getWhiteBoard().a("tw.com.zaltalin.search.area_id", 5000);
                this.getWhiteBoard().a("tw.com.zaltalin.search.area_type", "near");
            }
        } else {
            this.mViewCell.setLocationText(city.getCityName());
        }

    }

    /**
     * Returns null if called before onCreate has created the view.
     */
    @Override
    public r getSectionCellInterface() {
        return (r) this.mViewCell;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view must exist before the listeners and setters below use it.
        super.onCreate(savedInstanceState);
        this.mViewCell = new SearchInputView(this.getContext(), this);
        // Builds a city from the selected area's name and the whiteboard's city_id, then updates
        // the location text, shop id and name, and redraws through updateAgentCell.
        Subscription subscription = this.getWhiteBoard().a("tw.com.zaltalin.search.city_changed").subscribe(new BaseSubscriber() {
            public void onResult(ZaltalinSearchAreaItem result) {
                ZaltalinCity city = new ZaltalinCity();
                city.setCityName(result.getAreaName());
                city.setCityId(SearchInputAgent.this.getWhiteBoard().e("tw.com.zaltalin.search.city_id"));
                SearchInputAgent.this.updateLocationDisplayNameFromSelector(city);
                SearchInputAgent.this.mViewCell.setShopId(Integer.valueOf(result.getAreaId()));
                SearchInputAgent.this.mViewCell.setShopName(result.getAreaType());
                SearchInputAgent.this.updateAgentCell();
            }

            @Override
            public void onNext(Object o) {
                onResult((ZaltalinSearchAreaItem) o);
            }
        });
        // Handed to the base agent through addSubscription so the subscription is not left
        // untracked.
        this.addSubscription(subscription);
        this.mViewCell.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 3 is the IME search action
                if (actionId == 3) {
                    String text = textView.getText().toString();
                    // Empty text still returns true, so the action is consumed with no history
                    // entry and no navigation.
                    if (!text.equals("")) {
                        textView.clearFocus();
                        SearchHistory.INSTANCE.addHistory(text);
                        SearchInputAgent.this.getWhiteBoard().a("tw.com.zaltalin.search.history_changed", true);
                        // "input_method" is the system service name for the keyboard manager; if
                        // the service is missing or of another type the keyboard is left as it is
                        // and navigation still happens.
                        Object service = SearchInputAgent.this.getContext().getSystemService("input_method");
                        if (!(service instanceof InputMethodManager)) {
                            service = null;
                        }

                        InputMethodManager inputManager = (InputMethodManager) service;
                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                        }

                        // A missing area_type becomes "" before it reaches openPoiList.
                        String areaType = SearchInputAgent.this.getWhiteBoard().g("tw.com.zaltalin.search.area_type");
                        if (areaType == null) {
                            areaType = "";
                        }

                        int areaId = SearchInputAgent.this.getWhiteBoard().e("tw.com.zaltalin.search.area_id");
                        int cityId = SearchInputAgent.this.getWhiteBoard().e("tw.com.zaltalin.search.city_id");
                        Context context = SearchInputAgent.this.getContext();
                        ZaltalinRouterKt.openPoiList(context, text, areaType, areaId, cityId);
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
        // Every query change goes straight to requestSuggestion; empty text is ignored there.
        this.mViewCell.setSuggestionListener(new SearchInputView.SuggestionListener() {
            @Override
            public void onQueryChanged(String text) {
                SearchInputAgent.this.requestSuggestion(text);
            }
        });
        String hint = this.getWhiteBoard().g("tw.com.zaltalin.search.head_hint");
        // An empty hint falls back to the string resource, while keywords and image below are only
        // guarded against null.
        if (TextUtils.isEmpty(hint)) {
            hint = this.getContext().getString(R.string.search_input_hint);
        }

        this.mViewCell.setSearchHint(hint);
        String keywords = this.getWhiteBoard().g("tw.com.zaltalin.search.head_keywords");
        if (keywords == null) {
            keywords = "";
        }

        this.mViewCell.setKeywords(keywords);
        String image = this.getWhiteBoard().g("tw.com.zaltalin.search.head_image");
        if (image == null) {
            image = "";
        }

        // A numeric value is a resource id, anything else an image URL
        if (StringsKt.toIntOrNull(image) != null) {
            this.mViewCell.setBackgroundResId(Integer.parseInt(image));
        } else {
            this.mViewCell.setImageUrl(image);
        }

        this.mViewCell.setAutoFocus(this.getWhiteBoard().b("tw.com.zaltalin.search.show_keyboard", 0));
        // The initial location text uses the home-page rule with CityManager's current city; later
        // selector changes arrive through the city_changed subscription.
        this.updateLocationDisplayNameFromHomePage(CityManager.Companion.getInstance().getCity());
    }

    /**
     * The maps and currentInput are set here so suggestion requests never see null state.
     */
    public SearchInputAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
        this.currentInput = "";
        suggestionCacheMap = new HashMap();
        suggestionObserversMap = new HashMap();
    }

}
