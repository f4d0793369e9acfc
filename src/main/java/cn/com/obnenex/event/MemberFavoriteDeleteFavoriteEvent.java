package cn.com.obnenex.event;

//删除收藏的商品
public class MemberFavoriteDeleteFavoriteEvent {
}
