/*
 * Lets the user pick shop search filters (open only, bonus only, and one of five price ranges) and
 * hands them back to the caller. onCreate takes the caller's condition object from the intent
 * extras, binds the checkboxes and their surrounding rows, shows the saved choices through
 * updateSetting, and only then attaches listeners. Tapping a row toggles its checkbox, and
 * checkbox changes reach onCheckedChanged, which edits the shared conditions object in place. The
 * clear menu item resets both the boxes and the conditions, and the submit button sends the
 * conditions back as the activity result and finishes.
 */
package tw.com.zaltalin.ipeenapp.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.SearchAdvancedCondiVo;

public class ShopAdvancedFilterView extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    private final static String TAG = ShopAdvancedFilterView.class.getSimpleName();
    /**
     * Values stored as the average price condition, matched by position: the checkbox for range N
     * stands for PRICE_RANGE[N-1], so range3Btn writes, and is restored from, "3".
     */
    private final static String[] PRICE_RANGE = {"1","2","3","4","5"};
    private RelativeLayout onlyOpenLayout;
    private RelativeLayout onlyBonusLayout;
    private RelativeLayout range1Layout;
    private RelativeLayout range2Layout;
    private RelativeLayout range3Layout;
    private RelativeLayout range4Layout;
    private RelativeLayout range5Layout;
    private CheckBox openBtn;
    private CheckBox isBonusBtn;
    private CheckBox range1Btn;
    private CheckBox range2Btn;
    private CheckBox range3Btn;
    private CheckBox range4Btn;
    private CheckBox range5Btn;
    private Button submitBtn;
    /**
     * Condition object shared by all handlers; it is edited in place as checkboxes change and
     * returned whole on submit, and it is not replaced after onCreate.
     */
    private SearchAdvancedCondiVo conditions;
    /**
     * Launch flag; when true the bonus row is hidden and its checkbox gets no listener.
     */
    private boolean isBonus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_filter_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        // A missing "isBonus" extra reads as false, and a missing "condition" falls back to a new
        // empty object, so later handlers never work on a null conditions field.
        isBonus = extras.getBoolean("isBonus");
        conditions = (SearchAdvancedCondiVo)extras.getSerializable("condition");
        if(conditions==null){
            conditions = new SearchAdvancedCondiVo();
        }
        onlyOpenLayout = (RelativeLayout) findViewById(R.id.only_open_layout);
        onlyBonusLayout = (RelativeLayout) findViewById(R.id.only_bonus_layout);
        range1Layout = (RelativeLayout) findViewById(R.id.range_1_layout);
        range2Layout = (RelativeLayout) findViewById(R.id.range_2_layout);
        range3Layout = (RelativeLayout) findViewById(R.id.range_3_layout);
        range4Layout = (RelativeLayout) findViewById(R.id.range_4_layout);
        range5Layout = (RelativeLayout) findViewById(R.id.range_5_layout);
        openBtn = (CheckBox) findViewById(R.id.only_open_btn);
        isBonusBtn = (CheckBox) findViewById(R.id.only_bonus_btn);
        range1Btn = (CheckBox) findViewById(R.id.range_1_btn);
        range2Btn = (CheckBox) findViewById(R.id.range_2_btn);
        range3Btn = (CheckBox) findViewById(R.id.range_3_btn);
        range4Btn = (CheckBox) findViewById(R.id.range_4_btn);
        range5Btn = (CheckBox) findViewById(R.id.range_5_btn);
        submitBtn = (Button) findViewById(R.id.filter_submit);
        // Runs before any listener is attached, so the setChecked calls inside only restore the UI
        // and do not write back into conditions.
        updateSetting();


        openBtn.setOnCheckedChangeListener(this);
        range1Btn.setOnCheckedChangeListener(this);
        range2Btn.setOnCheckedChangeListener(this);
        range3Btn.setOnCheckedChangeListener(this);
        range4Btn.setOnCheckedChangeListener(this);
        range5Btn.setOnCheckedChangeListener(this);

        onlyOpenLayout.setOnClickListener(this);
        onlyBonusLayout.setOnClickListener(this);
        range1Layout.setOnClickListener(this);
        range2Layout.setOnClickListener(this);
        range3Layout.setOnClickListener(this);
        range4Layout.setOnClickListener(this);
        range5Layout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // With the row hidden and no listener, the bonus checkbox can still be cleared from the
        // menu, but that change never reaches conditions through onCheckedChanged.
        if(isBonus){
            onlyBonusLayout.setVisibility(View.GONE);
        }else{
            onlyBonusLayout.setVisibility(View.VISIBLE);
            isBonusBtn.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Copies conditions onto the checkboxes. Only true flags, or a price equal to one of
     * PRICE_RANGE, check a box; a null, false or unmatched value leaves the boxes as the layout
     * set them.
     */
    private void updateSetting(){
        if(conditions!=null){
            if(conditions.getIsOpen()!=null&&conditions.getIsOpen()){
                openBtn.setChecked(true);
            }
            if(conditions.getIsBonus()!=null&&conditions.getIsBonus()){
                isBonusBtn.setChecked(true);
            }
            if(conditions.getAveragePrice()!=null){
                if(conditions.getAveragePrice().equals(PRICE_RANGE[0])){
                    range1Btn.setChecked(true);
                }else if(conditions.getAveragePrice().equals(PRICE_RANGE[1])){
                    range2Btn.setChecked(true);
                }else if(conditions.getAveragePrice().equals(PRICE_RANGE[2])){
                    range3Btn.setChecked(true);
                }else if(conditions.getAveragePrice().equals(PRICE_RANGE[3])){
                    range4Btn.setChecked(true);
                }else if(conditions.getAveragePrice().equals(PRICE_RANGE[4])){
                    range5Btn.setChecked(true);
                }
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_advanced_filter, menu);
        // Forces the clear item into the action bar, together with its title, when there is room.
        menu.findItem(R.id.filter_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Unchecking each box fires onCheckedChanged, which already sets the flags to false and
        // the price to null. The explicit setters that follow then leave isBonus as null rather
        // than false.
        if(item.getItemId()==R.id.filter_clear){
            openBtn.setChecked(false);
            isBonusBtn.setChecked(false);
            range1Btn.setChecked(false);
            range2Btn.setChecked(false);
            range3Btn.setChecked(false);
            range4Btn.setChecked(false);
            range5Btn.setChecked(false);
            conditions.setIsOpen(false);
            conditions.setIsBonus(null);
            conditions.setAveragePrice(null);
        }else{
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppLog.d(TAG, "view:" + isChecked);
        // A checked event writes a value for the box that changed. An unchecked event does not
        // look at which box fired; it re-derives each field from the current state of all boxes.
        if(isChecked){
            if(buttonView.getId()==range1Btn.getId()){
                // The price boxes act as a single choice. Example: with range 3 checked, checking
                // range 1 unchecks range 3. The nested callback for range 3 keeps the price,
                // because range 1 is already checked, and the price then becomes "1". Unchecking a
                // box that is already unchecked fires nothing.
                range2Btn.setChecked(false);
                range3Btn.setChecked(false);
                range4Btn.setChecked(false);
                range5Btn.setChecked(false);
                conditions.setAveragePrice(PRICE_RANGE[0]);
            }else if(buttonView.getId()==range2Btn.getId()){
                range1Btn.setChecked(false);
                range3Btn.setChecked(false);
                range4Btn.setChecked(false);
                range5Btn.setChecked(false);
                conditions.setAveragePrice(PRICE_RANGE[1]);
            }else if(buttonView.getId()==range3Btn.getId()){
                range1Btn.setChecked(false);
                range2Btn.setChecked(false);
                range4Btn.setChecked(false);
                range5Btn.setChecked(false);
                conditions.setAveragePrice(PRICE_RANGE[2]);
            }else if(buttonView.getId()==range4Btn.getId()){
                range1Btn.setChecked(false);
                range2Btn.setChecked(false);
                range3Btn.setChecked(false);
                range5Btn.setChecked(false);
                conditions.setAveragePrice(PRICE_RANGE[3]);
            }else if(buttonView.getId()==range5Btn.getId()){
                range1Btn.setChecked(false);
                range2Btn.setChecked(false);
                range3Btn.setChecked(false);
                range4Btn.setChecked(false);
                conditions.setAveragePrice(PRICE_RANGE[4]);
            }else if(buttonView.getId()==openBtn.getId()){
                conditions.setIsOpen(true);
            }else if(buttonView.getId()==isBonusBtn.getId()){
                conditions.setIsBonus(true);
            }
        }else{
            // An unchecked open box gives false, not null, and any single uncheck also rewrites
            // both flags from their boxes.
            if(!openBtn.isChecked()){
                conditions.setIsOpen(false);
            }

            if(!isBonusBtn.isChecked()){
                conditions.setIsBonus(false);
            }

            // The price is cleared only once no range box is checked, so unchecking range boxes
            // during the single-choice switch above leaves the new choice in place.
            if(!range1Btn.isChecked()&&!range2Btn.isChecked()&&!range3Btn.isChecked()&&!range4Btn.isChecked()
                    &&!range5Btn.isChecked()){
                conditions.setAveragePrice(null);
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.filter_submit:
                // Returns the edited conditions under "condition" with RESULT_OK and closes the
                // screen.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("condition",conditions);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.only_open_layout:
                AppLog.d(TAG, "onClick view:" + openBtn.isChecked());
                // Tapping a row toggles its checkbox, and the resulting onCheckedChanged call
                // updates conditions, so the row and the box stay in step.
                openBtn.setChecked(openBtn.isChecked()?false:true);
                break;
            case R.id.only_bonus_layout:
                // The bonus row can be tapped only while it is visible, which is exactly when its
                // checkbox has a listener.
                isBonusBtn.setChecked(isBonusBtn.isChecked()?false:true);
                break;
            case R.id.range_1_layout:
                range1Btn.setChecked(range1Btn.isChecked()?false:true);
                break;
            case R.id.range_2_layout:
                range2Btn.setChecked(range2Btn.isChecked()?false:true);
                break;
            case R.id.range_3_layout:
                range3Btn.setChecked(range3Btn.isChecked()?false:true);
                break;
            case R.id.range_4_layout:
                range4Btn.setChecked(range4Btn.isChecked()?false:true);
                break;
            case R.id.range_5_layout:
                range5Btn.setChecked(range5Btn.isChecked()?false:true);
                break;
        }
    }
}
