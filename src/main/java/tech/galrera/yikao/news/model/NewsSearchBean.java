package tech.galrera.yikao.news.model;

import java.util.List;

public class NewsSearchBean {

    public int pageNum;
    public int pageSize;
    public int total;
    /**
     * May be null or empty; NewsSearchActivity clears the list for both.
     */
    public List<ResultBean> result;

    public static class ResultBean {

        public int id;
        public String title;
        public String thumbnailUrl;
        public Object content;
        public int isHead;
        public int isHot;
        public int isShow;
        public String createTime;
        public String modifyTime;

    }
}
