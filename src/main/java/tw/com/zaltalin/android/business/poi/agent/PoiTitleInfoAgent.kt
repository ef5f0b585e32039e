/*
 * Loads a place's detail and shows it in a DetailAgent cell, then records the place in the local
 * history list. onCreate must run first: it creates mViewCell and subscribes to three sources. A
 * "poiid" value or a login status change calls sendRequest, and a "WB_PIC_FIRST" value calls
 * addHistory. A successful response fills mData, which addHistory reads, so a picture value that
 * arrives before any response meets an uninitialized lateinit and throws. mRequest allows one
 * request at a time and is cleared when that request completes or fails.
 */
package tw.com.zaltalin.android.business.poi.agent

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.dianping.agentsdk.framework.r
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetailResponse
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import com.zaltalin.android.nethawk.request.GetPoiDetailGET
import rx.Subscription
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.business.poi.PoiHistoryLocalRepo
import tw.com.zaltalin.android.business.poi.agent2.DetailAgent
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent

class PoiTitleInfoAgent (fragment : Fragment, config: l, cellManager: q<*>)
    : PoiBaseAgent(fragment, config, cellManager) {

    private lateinit var mViewCell: DetailAgent
    private lateinit var mData: ZaltalinPoiDetail
    private var mRequest: GetPoiDetailGET? = null
    private var mAgentName: String = "TITLE_INFO"

    /**
     * Copies fields of the last loaded detail into a history item. pic is the default picture and
     * is empty after a plain load. area and categories must be non-null or the !! throws. Only the
     * first category name is kept.
     */
    private fun addHistory(pic : String = "") {
        val item = ZaltalinSearchPoiItem()
        item.poiShowName = mData.shopFullName
        item.star = mData.star
        item.starScore = mData.starScore
        item.showReviewCount = mData.ugcCount
        item.regionName = mData.area!!.areaName
        item.poiId = mData.poiId
        item.showAvgPrice = mData.avgPrice
        // The link is built from poiId(), not from mData.poiId.
        item.poiUrl = "zaltalin://www.zaltalin.com/poi/detail?poiid=" + poiId()
        item.defaultPic = pic
        if (!mData.categories!!.isEmpty()) {
            item.categoryName = mData.categories!!.get(0).categoryName
        }
        PoiHistoryLocalRepo.companion.getInstance().addPoi(item)
    }

    private fun sendRequest(poiId: String) {
        // A request is already pending, so this call is dropped, including its poiId argument.
        if(mRequest != null) {
            return
        }
        mRequest = GetPoiDetailGET()
        mRequest?.setPoiId(poiId)
        get(mRequest!!, object : BaseSubscriber<ZaltalinPoiDetailResponse>() {
            override fun onNext(t: ZaltalinPoiDetailResponse) {
                super.onNext(t)
                // Any other code, or a null body, leaves the cell, the whiteboard values and the
                // history unchanged.
                if (t.getCode() == 200 && t.getData() != null) {
                    mViewCell.setPoiDetail(t.getData()!!)
                    whiteBoard.a("WB_POI_INFO", t.getData())
                    // WB_ON_BUSINESS is given true only when the place has neither moved nor
                    // stopped business, and false otherwise.
                    if (!t.getData()!!.moveInfo!!.hasMoved &&
                            !t.getData()!!.businessStatusInfo!!.hasStop) {
                        whiteBoard.a("WB_ON_BUSINESS", true)
                    } else {
                        whiteBoard.a("WB_ON_BUSINESS", false)
                    }
                    updateAgentCell()
                    // mData must be assigned before addHistory runs so the entry describes this
                    // response.
                    mData = t.getData()!!
                    addHistory()
                }
            }

            override fun onCompleted() {
                super.onCompleted()
                // Clearing mRequest lets the next poiid or login event start a new request.
                mRequest = null
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mRequest = null
            }
        })
    }

    override fun getAgentCellName(): String {
        return mAgentName
    }

    override fun getSectionCellInterface(): r {
        return mViewCell
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mViewCell = DetailAgent(context)

        var subscription: Subscription = whiteBoard.getObservable<String>("poiid")
                .subscribe(object : BaseSubscriber<String>() {
                override fun onNext(t: String) {
                    sendRequest(t)
                }
            })
        addSubscription(subscription)

        subscription = whiteBoard.getObservable<String>("WB_PIC_FIRST")
                .subscribe(object : BaseSubscriber<String>() {
                    override fun onNext(t: String) {
                        addHistory(t)
                    }
                })
        addSubscription(subscription)

        subscription = MainBoard.observeLoginStatus()
                .subscribe(object : BaseSubscriber<MainBoard.LoginStatus>() {
                    override fun onNext(t: MainBoard.LoginStatus) {
                        // A login change asks again with poiId(), not with the last whiteboard
                        // value.
                        sendRequest(poiId())
                    }
                })
        addSubscription(subscription)
    }
}
