/*
 * A lazily loading pager adapter that pairs a list of fragments with an array of tab titles. The
 * page count comes from the title array, and each page's fragment comes from the list at the same
 * index. For every position below the title count, the fragment list must therefore hold an entry.
 * The two setters replace either collection and call notifyDataSetChanged, so the pager redraws.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.obnenex.view.LazyViewPager.LazyFragmentPagerAdapter;

import java.util.List;

public class RedeemPointsFragmentAdapter extends LazyFragmentPagerAdapter {

	
	//切换页面的Fragment列表
	private List<Fragment> fragmentList;
	private String[]  titleArray;
	
    public RedeemPointsFragmentAdapter(FragmentManager fm,List<Fragment> fragmentList,String[] titleArray) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleArray = titleArray;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {  
        // The title array sets both the label and the page count, so titles and fragments must be
        // in the same order.
        return titleArray[position]; 
    } 
  
    
    
    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        return fragmentList.get(position);
    }
 
    @Override
    public int getCount() {
        // A title array longer than the fragment list makes getItem fail for the extra positions.
        return titleArray.length;
    }
    
    /**
     * After replacing the fragment list, the pager is notified so that it asks again for count and
     * items.
     */
    public void setFramentData(List<Fragment> fragmentList) {
    	this.fragmentList = fragmentList;
    	this.notifyDataSetChanged();
    }
    
    public void setTitleData(String[] titleArray) {
    	this.titleArray =  titleArray;
    	this.notifyDataSetChanged();  
	}
}
