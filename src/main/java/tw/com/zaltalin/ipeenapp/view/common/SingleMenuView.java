/*
 * Wraps one XML child under a single SingleMenu picker. The constructor adds the picker layout
 * first, onFinishInflate moves the child into the picker's container and builds the SingleMenu,
 * and the public methods delegate to it. mSingleMenu stays null before inflation finishes and in
 * the layout editor.
 */
package tw.com.zaltalin.ipeenapp.view.common;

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
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;

/**
 * A one-list picker over the one child declared inside it in XML, which moves beneath the
 * picker's panel.
 */
public class SingleMenuView extends FrameLayout {

	private SingleMenu mSingleMenu;

	public SingleMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Added in the constructor, before XML children are inflated. The picker layout is
		// therefore child 0, and the declared child arrives at index 1.
		addView(LayoutInflater.from(context).inflate(R.layout.view_single_menu, null, false));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only index 1 is taken. Nothing at index 1 means the XML declared no child.
		View child = getChildAt(1);
		if (child == null) {
			throw new IllegalArgumentException("This is ViewGroup class need a child view.");
		}
		removeViewAt(1);
		// In the layout editor, the child is removed but not re-added and no SingleMenu is
		// created. Otherwise it goes to index 0 of the container, beneath the panel views found
		// next.
		if (!isInEditMode()) {
			((ViewGroup) findViewById(R.id.single_menu_container)).addView(child, 0);
			mSingleMenu = new SingleMenu(getContext(), findViewById(R.id.single_menu_picker),
					(TextView) findViewById(R.id.single_menu_text), findViewById(R.id.single_menu_panel),
					(ListView) findViewById(R.id.single_menu_list), findViewById(R.id.single_menu_shadow),
					(ImageView) findViewById(R.id.single_menu_arrow));
		}
	}

	public void setMenuItems(List<SingleMenuVo> items) {
		mSingleMenu.setListItem(items);
	}

	public void setCurrentSelectStatus(SingleMenuVo vo) {
		// Selects by value and shows the given display text.
		mSingleMenu.selectItemAt(vo.getValue(), vo.getDisplay());
	}

	public void setMenuOnItemClickListener(SelectOptionMenu.OnMenuSelectedListener listener) {
		mSingleMenu.setOnSelectedListener(listener);
	}

	public boolean isPickerClicked() {
		return mSingleMenu.isPickerClicked();
	}

	public void close() {
		mSingleMenu.closeMenu(true);
	}

	/** One item of the list: the text shown and the value handed to the listener. */
	public static class SingleMenuVo implements Serializable {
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
