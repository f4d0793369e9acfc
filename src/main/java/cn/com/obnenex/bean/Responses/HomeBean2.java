/*
 * Describes the home page response. ResponseBean holds one ResultListBean, which gathers an
 * activity entry, a page configuration and two lists whose element types are declared inside
 * FlashSaleListBean: new goods and topics. ConfigBean carries entry items with page names and
 * nested parameters, a sort list of strings and a TitleBean of section titles. Only config, sort,
 * title and some title fields have setters. Everything else is set only during Gson parsing, which
 * maps JSON keys to field names except where @SerializedName gives another key.
 */
package cn.com.obnenex.bean.Responses;

import cn.com.obnenex.bean.Labels;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 HomeBean2 直接解析
 */
public class HomeBean2 {

    /**
     * Null if the input has no response object; nothing in these classes checks for that.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private ResultListBean resultList;

        public ResultListBean getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private ActivityBean activity;
            private ConfigBean config;
            /**
             * Declared as ArrayList rather than List, so the parsed value is always an ArrayList
             * and can be passed where that concrete type is required. The key read is exactly
             * "goodsList_new", underscore included.
             */
            private ArrayList<FlashSaleListBean.GoodsListNewBean> goodsList_new;
            private List<FlashSaleListBean.TopicListBean> topicList;

            public ActivityBean getActivity() {
                return activity;
            }

            public ConfigBean getConfig() {
                return config;
            }

            public void setConfig(ConfigBean config) {
                this.config = config;
            }

            public ArrayList<FlashSaleListBean.GoodsListNewBean> getGoodsList_new() {
                return goodsList_new;
            }

            public List<FlashSaleListBean.TopicListBean> getTopicList() {
                return topicList;
            }

            /**
             * Has no fields of its own and only namespaces item types, so an instance carries no
             * data.
             */
            public static class FlashSaleListBean {

                /**
                 * Serializable, so a whole item can be written with Java serialization, for
                 * example into a Bundle. That also serializes labs, so every element of labs must
                 * be serializable too, or writing throws NotSerializableException.
                 */
                public static class GoodsListNewBean implements Serializable {

                    /**
                     * goodsId and spuId are longs here, whereas GoodsList keeps them as strings,
                     * so code passing ids between the two needs a conversion such as
                     * String.valueOf.
                     */
                    private long goodsId;
                    private String image;
                    private List<Labels> labs;
                    private String name;
                    private double price;
                    private long spuId;
                    /**
                     * Read from the JSON key "fabric" and false when that key is absent.
                     */
                    private boolean fabric;

                    public long getGoodsId() {
                        return goodsId;
                    }

                    public String getImage() {
                        return image;
                    }

                    public List<Labels> getLabs() {
                        return labs;
                    }

                    public String getName() {
                        return name;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public long getSpuId() {
                        return spuId;
                    }

                    public boolean isFabric() {
                        return fabric;
                    }
                }

                /**
                 * Has the same fields as GoodsListNewBean plus unit, but the two classes share no
                 * type, so an item of one cannot be used where the other is expected.
                 */
                public static class GoodsListCommendBean implements Serializable {

                    private long goodsId;
                    private String image;
                    private List<Labels> labs;
                    private String name;
                    private double price;
                    private long spuId;
                    private String unit;
                    private boolean fabric;

                    public long getGoodsId() {
                        return goodsId;
                    }

                    public String getImage() {
                        return image;
                    }

                    public List<Labels> getLabs() {
                        return labs;
                    }

                    public String getName() {
                        return name;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public long getSpuId() {
                        return spuId;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public boolean isFabric() {
                        return fabric;
                    }
                }

                /**
                 * params and type are raw strings whose content is not checked or parsed here.
                 */
                public static class TopicListBean {

                    private String image;
                    private String params;
                    private String type;
                    private boolean fabric;

                    public String getImage() {
                        return image;
                    }

                    public String getParams() {
                        return params;
                    }

                    public String getType() {
                        return type;
                    }

                    public boolean isFabric() {
                        return fabric;
                    }
                }

                public static class ShoppingListBean {

                    private String content;
                    private String extra;
                    private String image;
                    private String title;

                    public String getContent() {
                        return content;
                    }

                    public String getExtra() {
                        return extra;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getTitle() {
                        return title;
                    }
                }

                public static class BeautifulTalkListBean {

                    private int hits;
                    private String image;
                    private String link;
                    /**
                     * Kept as text and not converted to any date type.
                     */
                    private String releasedTime;
                    private String subTitle;
                    private String title;

                    public int getHits() {
                        return hits;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getLink() {
                        return link;
                    }

                    public String getReleasedTime() {
                        return releasedTime;
                    }

                    public String getSubTitle() {
                        return subTitle;
                    }

                    public String getTitle() {
                        return title;
                    }
                }

                public static class BrandListBean {

                    /**
                     * brandId is an int here, so an absent key reads as 0.
                     */
                    private int brandId;
                    private String logo;
                    private String name;

                    public int getBrandId() {
                        return brandId;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }

            /**
             * Has a public no-argument constructor and setters for sort and title, so a config can
             * be built in code; entry has no setter and stays null when built that way.
             */
            public static class ConfigBean {

                private EntryBean entry;
                /**
                 * Gson fills it in input order, and the setter can replace it later.
                 */
                private List<String> sort;
                private TitleBean title;

                public ConfigBean() {
                }

                public EntryBean getEntry() {
                    return entry;
                }

                public List<String> getSort() {
                    return sort;
                }

                public void setSort(List<String> sort) {
                    this.sort = sort;
                }

                public TitleBean getTitle() {
                    return title;
                }

                public void setTitle(TitleBean title) {
                    this.title = title;
                }

                /**
                 * Holds five title strings; hotSale is the only one with a getter, while the other
                 * four have only setters.
                 */
                public static class TitleBean {

                    private String hotSale;
                    private String brand;
                    private String hot;
                    /** JSON 键 "new" 是 Java 关键字，字段名加 X */
                    @SerializedName("new")
                    private String newX;
                    private String shopping;

                    public TitleBean() {
                    }

                    public String getHotSale() {
                        return hotSale;
                    }

                    public void setBrand(String brand) {
                        this.brand = brand;
                    }

                    public void setHot(String hot) {
                        this.hot = hot;
                    }

                    public void setNewX(String newX) {
                        this.newX = newX;
                    }

                    public void setShopping(String shopping) {
                        this.shopping = shopping;
                    }
                }

                public static class EntryBean {

                    /**
                     * Null when absent; each element describes one entry item.
                     */
                    private List<ParamsBean> params;

                    public List<ParamsBean> getParams() {
                        return params;
                    }

                    /**
                     * Each entry item has an androidPage string, nested androidParams, an image
                     * and a title.
                     */
                    public static class ParamsBean {

                        private String androidPage;
                        private AndroidParamsBean androidParams;
                        private String image;
                        private String title;

                        public String getAndroidPage() {
                            return androidPage;
                        }

                        public AndroidParamsBean getAndroidParams() {
                            return androidParams;
                        }

                        public String getImage() {
                            return image;
                        }

                        public String getTitle() {
                            return title;
                        }

                        /**
                         * Only wraps one AndroidDataRulesBeanBean. Either level can be null, so
                         * reaching topicId needs a null check at each step.
                         */
                        public static class AndroidParamsBean {

                            private AndroidDataRulesBeanBean androidDataRulesBean;

                            public AndroidDataRulesBeanBean getAndroidDataRulesBean() {
                                return androidDataRulesBean;
                            }

                            public static class AndroidDataRulesBeanBean {

                                private String ev;
                                /**
                                 * Boxed Long, so it is null when the key is absent, and unboxing
                                 * it into a long then throws NullPointerException.
                                 */
                                private Long topicId;
                                private String unit;

                                public String getEv() {
                                    return ev;
                                }

                                public Long getTopicId() {
                                    return topicId;
                                }

                                public String getUnit() {
                                    return unit;
                                }
                            }
                        }
                    }
                }
            }

            /**
             * paramsCoupons holds boxed Integers, so both the list and any element can be null.
             */
            public static class ActivityBean {

                private String image;
                private String pageType;
                private List<Integer> paramsCoupons;
                private String url;

                public String getImage() {
                    return image;
                }

                public String getPageType() {
                    return pageType;
                }

                public List<Integer> getParamsCoupons() {
                    return paramsCoupons;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
