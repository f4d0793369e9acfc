/*
 * Shows a list of strings, one text row per string, with the last character of each string cut
 * off.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;

import java.util.List;

public class ClassificationOfMaterialsAdapter extends BaseAdapter{
    private final List<String> mMaterialsData;
    private final Activity mActivity;

    public ClassificationOfMaterialsAdapter(Activity activity, List<String> materialsData) {
        mMaterialsData = materialsData;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        if(!mMaterialsData.equals(null)&mMaterialsData.size()!=0){
            return mMaterialsData.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        TextView materialsData;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            // Each view is inflated once, and its text view is cached in the holder tag for reuse.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.lift_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.materialsData =  (TextView) convertView.findViewById(R.id.materials_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String s = mMaterialsData.get(position);
        // Shows characters 0 through length-2, dropping the final one, so "abc;" appears as "abc".
        // Each string needs at least one character, because an empty one gives a negative length.
        viewHolder.materialsData.setText(s.toCharArray(),0,s.length()-1);
        return convertView;
    }
}
