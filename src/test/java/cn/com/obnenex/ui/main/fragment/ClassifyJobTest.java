/*
 * Picks attribute values and a unit on the classify tab and confirms them. It then checks the
 * goods list that opens, first in the server's order and then sorted by price. The chosen values
 * appear as tags, each with a delete label, and reach the list as the "ev" and "unit" extras.
 */
package cn.com.obnenex.ui.main.fragment;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.goods.ListSteps;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** E1 classify tab: pick attribute values and a unit, list their goods */
public class ClassifyJobTest extends ListSteps {

    @Test
    public void pickedAttributesListTheirGoods() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tab_classify));
        View classify = main.findViewById(R.id.classify_list);
        tap(classify, "精梳棉");
        tap(classify, "米");
        assertEquals(asList("精梳棉", "删除", "米", "删除"), texts(main.findViewById(R.id.flowLayout)));

        click(main.findViewById(R.id.confirm_btn));
        Activity list = next(main);
        assertEquals(GoodsListActivity.class, list.getClass());
        // The attribute value and the metre unit reach the list as "27_4690" and "1".
        assertEquals("27_4690", list.getIntent().getStringExtra("ev"));
        assertEquals("1", list.getIntent().getStringExtra("unit"));
        // the 精梳棉 goods sold by the metre
        assertEquals(asList("纯棉毛巾布", "全棉府绸"), goods(list));
        click(list.findViewById(R.id.price_button));
        // Tapping the price button reverses the order of the two goods.
        assertEquals(asList("全棉府绸", "纯棉毛巾布"), goods(list));
    }
}
