/*
 * Holds two pickers, a status menu and a sort menu, from the view_coupon_menu layout. During
 * onFinishInflate, the one XML child is moved beneath them into the container. Each menu is given
 * the other as its group, and the public methods route selections, listeners and state queries to
 * the right menu. Both menus exist only after onFinishInflate, and never in the layout editor.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.common.SelectOptionMenu;

/**
 * 優惠券列表的狀態與排序選單，蓋在 XML 中宣告於其內的唯一子 view 之上
 */
public class CouponMenuView extends FrameLayout {

	private StatusMenu mStatusMenu;
	private SortMenu mSortMenu;

	public CouponMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Added before the XML children inflate, so the declared child lands at index 1 and the
		// menu layout stays at index 0.
		addView(LayoutInflater.from(context).inflate(R.layout.view_coupon_menu, null, false));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View child = getChildAt(1);
		if (child == null) {
			throw new IllegalArgumentException("This is ViewGroup class need a child view.");
		}
		removeViewAt(1);
		// In the layout editor, the child is detached and neither menu is built.
		if (!isInEditMode()) {
			((ViewGroup) findViewById(R.id.coupon_menu_container)).addView(child, 0);
			mStatusMenu = new StatusMenu(getContext(), findViewById(R.id.coupon_status_picker),
					(TextView) findViewById(R.id.coupon_status_text), findViewById(R.id.coupon_status_panel),
					(ListView) findViewById(R.id.coupon_status_list), findViewById(R.id.coupon_status_shadow),
					(ImageView) findViewById(R.id.coupon_status_arrow));
			mSortMenu = new SortMenu(getContext(), findViewById(R.id.coupon_sort_picker),
					(TextView) findViewById(R.id.coupon_sort_text), findViewById(R.id.coupon_sort_panel),
					(ListView) findViewById(R.id.coupon_sort_list), findViewById(R.id.coupon_sort_shadow),
					(ImageView) findViewById(R.id.coupon_sort_arrow));
			// Each group array holds only the opposite menu, never the menu itself.
			mStatusMenu.setMenuGroup(new SelectOptionMenu[]{mSortMenu});
			mSortMenu.setMenuGroup(new SelectOptionMenu[]{mStatusMenu});
		}
	}

	public void setCurrentSelectStatus(CouponMenuVo vo) {
		mStatusMenu.selectItemAt(vo.getValue(), vo.getDisplay());
	}

	public void setCurrentSelectSort(CouponMenuVo vo) {
		mSortMenu.selectItemAt(vo.getValue(), vo.getDisplay());
	}

	/**
	 * Returns the status menu's shown text, not its value.
	 */
	public String getCurrentSelectStatusText() {
		return mStatusMenu.getDisplay();
	}

	public void setStatusMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener listener) {
		mStatusMenu.setOnSelectedListener(listener);
	}

	public void setSortMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener listener) {
		mSortMenu.setOnSelectedListener(listener);
	}

	public boolean isPickerClicked() {
		// True when either picker reports a click, so one open menu is enough.
		return mStatusMenu.isPickerClicked() || mSortMenu.isPickerClicked();
	}

	public void closeAll() {
		// Called on the status menu only, whose group holds the sort menu.
		mStatusMenu.closeAll();
	}

	/** One menu choice: the text shown and the value sent. */
	public static class CouponMenuVo implements Serializable {
		private String display;
		private String value;

		public String getDisplay() {
			return display;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
