/*
 * Carries one page of the news list: paging numbers, total count and the entries NewsAdapter
 * binds.
 */
package tech.galrera.yikao.news.model;

import java.util.List;

public class NewsListBean {

    public int pageNum;
    public int pageSize;
    public int total;
    public List<ResultBean> result;

    public static class ResultBean {

        public int id;
        public String title;
        public String thumbnailUrl;
        public int isHead;
        public int isHot;
        public int isShow;
        public String createTime;
        public String modifyTime;
        public String createTimeFormat;
        /**
         * Kept as text: NewsAdapter treats empty as 0, shows values up to 10000 unchanged, and
         * converts to int only to reformat larger counts.
         */
        public String clickNum;

    }
}
