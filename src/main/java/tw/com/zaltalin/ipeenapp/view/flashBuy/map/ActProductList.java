/*
 * Lists the products that share one map pin. They arrive as the single element of a parcelable
 * list, together with the search condition. Each row is built with the condition's user location,
 * and a tap opens product details under request code 1.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy.map;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.flashBuy.DsAdaFlashbuyProductListAdapter;
import tw.com.zaltalin.ipeenapp.view.flashBuy.LisProductItemClick;
import tw.com.zaltalin.ipeenapp.vo.FlashbuyConditionVO;

public class ActProductList extends ZaltalinNavigationActivity {

    private List<SearchFbsProdResult> mProductList;

    private FlashbuyConditionVO mConditionVo;

    private final int REQUEST_CODE_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ds_act_flashbuy_list);
        // Unwraps the product list that the map activity put as the first element of the "list"
        // extra.
        mProductList = (List<SearchFbsProdResult>) getIntent().getExtras().getParcelableArrayList("list").get(0);
        mConditionVo = (FlashbuyConditionVO) getIntent().getExtras().getSerializable("condition");

        ListView lis_main_discount_products = (ListView) findViewById(R.id.lis_main_discount_products);
        // The condition's user location is handed to the adapter along with the products.
        DsAdaFlashbuyProductListAdapter adapter =
            new DsAdaFlashbuyProductListAdapter(this, android.R.layout.simple_expandable_list_item_1, mProductList,
                                                mConditionVo.getuLatlng());
        lis_main_discount_products.setAdapter(adapter);
        lis_main_discount_products.setOnItemClickListener(new LisProductItemClick(this, mProductList,
                                                                                  REQUEST_CODE_DETAIL));
    }

}
