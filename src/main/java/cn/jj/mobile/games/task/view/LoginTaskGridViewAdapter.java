/*
 * Feeds the daily-login grid one JJTaskDayLoginItemView per entry of JJTaskDayLoginView's
 * dayLoginDataList, reading that list live on every call.
 */
package cn.jj.mobile.games.task.view;

import android.view.View;
import android.view.ViewGroup;

import cn.jj.mobile.common.task.JJTaskDayLoginItemData;
import cn.jj.mobile.common.util.JJBaseAdapter;

public class LoginTaskGridViewAdapter extends JJBaseAdapter{

	final JJTaskDayLoginView dayLoginView ;
	
	public LoginTaskGridViewAdapter(JJTaskDayLoginView view){
		this.dayLoginView = view;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero cells, so an empty grid asks for no views.
		return (dayLoginView.dayLoginDataList != null) ? dayLoginView.dayLoginDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if( (this.dayLoginView.dayLoginDataList == null) || (this.dayLoginView.dayLoginDataList.size() == 0) ) {
		      return null;
		}
		
		// Entries must be JJTaskDayLoginItemData.
		JJTaskDayLoginItemData data = (JJTaskDayLoginItemData) this.dayLoginView.dayLoginDataList.get(position);
		if( data == null ){
			return null;		
		}
		
		JJTaskDayLoginItemView  item;
        // A recycled view is cast back to a day-login cell; setReward and setIsCompleted then
        // reset its content for this position.
        if(null == convertView){
        	 item = new JJTaskDayLoginItemView(this.dayLoginView.getContext());
        } else {
        	item = (JJTaskDayLoginItemView) convertView;
        }
		
        item.setReward( data.getReward() );
        item.setIsCompleted( data.isCompleted() );
        return item;        
	}

}
