/*
 * Plain data holder for one news article: title, thumbnail address, content text, integer flags
 * and timestamps.
 */
package tech.galrera.yikao.news.model;

public class NewsDetailBean {

    public int id;
    public String title;
    public String thumbnailUrl;
    public String content;
    public int isHead;
    public int isHot;
    public int isShow;
    public String createTime;
    public String modifyTime;

}
