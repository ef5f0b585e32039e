/*
 * Handles a click on a bonus menu row and picks the next screen from the row's flags. Title rows
 * do nothing. A "more" row opens ActBonusSearchMore and passes the row along. A custom search row
 * opens ActBonusCustomSearch for a result under the requestCode given by the owning screen. Any
 * other row becomes extras for ActBonusListSearch, chosen by its type.
 */
package tw.com.zaltalin.ipeenapp.view.search.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;

public class LisMenuItemClick implements AdapterView.OnItemClickListener {

    private Context context;
    private int requestCode;

    /**
     * context must be a BaseActivity, because every click casts it, title rows included.
     */
    public LisMenuItemClick(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchMenuVo vo = (SearchMenuVo) adapterView.getItemAtPosition(position);
        BaseActivity baseActivity = (BaseActivity) context;
        Intent it;
        if (!vo.isTitle()) {
            if (vo.isMore()) {
                it = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("menuVo", vo);
                it.putExtras(bundle);
                it.setClass(context, ActBonusSearchMore.class);
                context.startActivity(it);
            } else if (vo.isCustomSearch()) {
                it = new Intent(baseActivity, ActBonusCustomSearch.class);
                // Started for a result so the caller's onActivityResult receives it under
                // requestCode.
                baseActivity.startActivityForResult(it, requestCode);
            } else {
                it = new Intent();
                Bundle bundle = new Bundle();
                switch (vo.getType()) {
                    case FOOD:
                        // Food and travel items pass the row's search value as pickedId, each with
                        // its own fixed channelId and cateId pair.
                        bundle.putString("pickedId", vo.getSearch());
                        bundle.putInt("channelId", 1);
                        bundle.putInt("cateId", 1001);
                        break;
                    case TRAVEL:
                        bundle.putString("pickedId", vo.getSearch());
                        bundle.putInt("channelId", 4);
                        bundle.putInt("cateId", 1004);
                        break;
                    case AREA:
                        // The search value must be numeric here, or parseInt throws
                        // NumberFormatException.
                        bundle.putInt("districtId", Integer.parseInt(vo.getSearch()));
                        bundle.putString("bizDisplay", vo.getDisplay());
                        break;
                    case KEYWORD:
                        // save keyword
                        SearchShopMgr.createSearchKeyword(context, vo.getSearch(), true);
                        bundle.putInt("channelId", 1);
                        bundle.putInt("cateId", 1001);
                        bundle.putString("keyword", vo.getSearch());
                        break;
                    case BONUS:
                        // The search value has the form "pos;;bonusCateId"; for "3;;abc" this
                        // gives pos 3 and bonusCateId "abc". A value without ";;" throws
                        // ArrayIndexOutOfBoundsException.
                        String[] ary = vo.getSearch().split(";;");
                        bundle.putString("bonusCateId", ary[1]);
                        bundle.putInt("pos", Integer.parseInt(ary[0]));
                        break;
                    default:
                        // Other types are searched as plain keywords with the food channel values,
                        // but unlike KEYWORD they are not saved.
                        bundle.putInt("channelId", 1);
                        bundle.putInt("cateId", 1001);
                        bundle.putString("keyword", vo.getSearch());
                        break;
                }
                it.putExtras(bundle);
                it.setClass(context, ActBonusListSearch.class);
                context.startActivity(it);
            }
        }
    }
}
