package tech.galrera.yikao.news.model;

public class NewsBannerBean {

    public int id;
    public String title;
    public String thumbnailUrl;
    /**
     * content is untyped here, so its shape is not fixed by this class.
     */
    public Object content;
    public int isHead;
    public int isHot;
    public int isShow;
    public String createTime;
    public String modifyTime;

}
