/*
 * Renders FocusVo rows for ActFocusList, keeping view lookups in a ViewHolder stored as the row
 * tag so that recycled rows skip findViewById. Each row shows a photo, title, date and a colored
 * type label.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.vo.FocusVo;

public class DsAdaFocusList extends ArrayAdapter<FocusVo>{

	private Context mContext;
	
	public DsAdaFocusList(Context context, List<FocusVo> focuses){
		super(context, 0, focuses);
		mContext = context;
	}
	
	private int _getTypeColor(String t){
		// Any type other than TYPE_FOOD, TYPE_TRAVEL included, gets the second color.
		if(t.equals(ActFocusList.TYPE_FOOD))
			return 0xFFC9000A;
		return 0xFF0F8D9C;
	}
	
	private String _getTypeText(String t){
		// Likewise, any type other than TYPE_FOOD gets the focus_type_2 text.
		if(t.equals(ActFocusList.TYPE_FOOD))
			return mContext.getResources().getString(R.string.focus_type_1);
		else
			return mContext.getResources().getString(R.string.focus_type_2);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// New rows are inflated and their holder cached; recycled rows reuse the holder from the
		// tag.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView  = inflater.inflate(R.layout.adapter_focuses, parent, false);
			
			holder = new ViewHolder();
			holder.img = (ImageView)convertView.findViewById(R.id.image);
			holder.title = (TextView)convertView.findViewById(R.id.name);
			holder.type = (TextView)convertView.findViewById(R.id.txt_type);
			holder.date = (TextView)convertView.findViewById(R.id.txt_date);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}

		FocusVo vo = getItem(position);
		//Set Image
		ZaltalinUIHelper.setImageFromUrl(vo.getPhoto(), holder.img);
		//Set Text
		holder.title.setText(vo.getTitle());
		holder.date.setText(vo.getDate());
		// With a null type the label's text and color are not set.
		if(vo.getType() != null){
			holder.type.setText(_getTypeText(vo.getType()));
			holder.type.setTextColor(_getTypeColor(vo.getType()));
		}
		
		return convertView;
	}
	
	static class ViewHolder{
		ImageView img;
		TextView title;
		TextView type;
		TextView date;
	}

}
