package cn.com.obnenex.manager;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

import cn.com.obnenex.app.App;

/**
 * 类说明：七鱼在线客服
 * Creating it opens the customer-service screen at once, with the same source as BaseActivity's
 * notification entry. A non-null productDetail is sent along as the goods/order card the chat is
 * about.
 */
public class QiyuManager {

    public QiyuManager(Context context, ProductDetail productDetail) {
        String title = "示例商城在线客服";
        ConsultSource source = new ConsultSource("http://www.shop.example/", "示例商城", "欢迎进入示例商城，客服讲竭诚为您服务");
        // App.BUGMANAGE adds fixed group and staff routing to the consult source.
        if (App.BUGMANAGE) {
            source.groupId = 1093383;
            source.staffId = 286560;
        }
        source.productDetail = productDetail;
        Unicorn.openServiceActivity(context, title, source);
    }
}
