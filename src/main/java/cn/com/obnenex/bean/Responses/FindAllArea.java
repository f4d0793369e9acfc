/*
 * Read-only model of an area hierarchy: the wrapper holds ResponseBean with a result code and a
 * list of top-level ResultBean entries, each with a name and children. Children are ChildrenBean
 * nodes that list further ChildrenBean nodes, so the tree can nest to any depth.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FindAllArea 直接解析
 */
public class FindAllArea {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ResultBean> result;
        private String resultCode;

        public List<ResultBean> getResult() {
            return result;
        }

        public String getResultCode() {
            return resultCode;
        }

        public static class ResultBean {

            private List<ChildrenBean> children;
            private String name;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getName() {
                return name;
            }

            public static class ChildrenBean {

                /**
                 * Self-referential list; walk it recursively and stop when it is null or empty.
                 */
                private List<ChildrenBean> children;
                /**
                 * Top-level entries carry only a name; ids appear from this level down.
                 */
                private long id;
                private String name;

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
