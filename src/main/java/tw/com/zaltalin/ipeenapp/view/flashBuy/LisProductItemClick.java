/*
 * Opens the product detail screen for a tapped row of a product list. The row position picks the
 * matching result object, and its link, its product id and the activity's token are turned into a
 * detail URL. Both the URL and the object are packed into an intent, which is started for a result
 * with the stored request code.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.BaseListener;

/**
 * listener for click on fbs item 
 *
 */
public class LisProductItemClick extends BaseListener implements  AdapterView.OnItemClickListener {
    private BaseActivity activity;
    private List<SearchFbsProdResult> fbsProducts;
    private int requestCode;

    public LisProductItemClick(BaseActivity activity,List<SearchFbsProdResult> fbsProducts, int requestCode) {
        this.activity = activity;
        this.fbsProducts = fbsProducts;
        this.requestCode = requestCode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list must stay in the same order as the adapter rows, because the tapped position
        // indexes it directly.
        SearchFbsProdResult vo = fbsProducts.get(position);
        String url = SystemUtil.genFbsProductDetailViewUrl(vo.getUrl(), vo.getProductId(), activity.getToken());
        Bundle data = new Bundle();
        Intent intent = new Intent();
        data.putString("url", url);
        data.putSerializable("product", vo);
        intent.putExtras(data);
        intent.setClass(activity, ActProductDetail.class);
        activity.startActivityForResult(intent, requestCode);

    }
}
