/*
 * Serializable question record holding the stem, six option texts tianswera through tianswerf, the
 * right answer and analysis, media links, answer counters and a list of images. ImageurllistBean
 * is Serializable as well, because Java serialization writes the image list's elements along with
 * the outer object.
 */
package tech.galrera.yikao.home.model;

import java.io.Serializable;
import java.util.List;

public class QuestionInfoBean implements Serializable {

    public int commentNum;
    public int courseid;
    public String coursename;
    public int tid;
    public int tisn;
    public String tidesc;
    public String tiRequirements;
    public String tianswera;
    public String tianswerb;
    public String tianswerc;
    public String tianswerd;
    public String tianswere;
    public String tianswerf;
    public String tirightanswer;
    public String tirightanaly;
    public String tipointdesc;
    public String tipoint;
    public int difficulty;
    /**
     * videourl and tivideourl are two independent String fields; setting one does not fill the
     * other.
     */
    public String videourl;
    public int subjectid;
    public String subjectname;
    public String chapertname;
    public int isright;
    public int erroransweredcnt;
    public int currentcompletedcnt;
    public int currentrightcnt;
    public int currenterrcnt;
    public int allansweredcnt;
    public int questionNum;
    public String tivideourl;
    public String videoCoverImgUrl;
    public int yearlyid;
    public String yearlytitle;
    public String tiaudioUrl;
    /**
     * answer is a String held apart from tirightanswer; nothing here compares or syncs the two.
     */
    public String answer;
    public int tTopicId;
    public boolean isOverParsing;
    /**
     * The explicit 0 matches the default every other int field gets, so titype starts the same as
     * if it had no initializer.
     */
    public int titype=0;
    public int paperid;
    public String papertitle;
    public String createtime;
    public String modifytime;
    public int iscurretcollect;
    public int chapterid;
    public int collectedcnt;

    /**
     * Stays null unless assigned, since the class never creates the list.
     */
    public List<ImageurllistBean> imageurllist;

    /**
     * Must stay Serializable: writing a QuestionInfoBean whose image list holds a non-serializable
     * element fails with NotSerializableException.
     */
    public static class ImageurllistBean implements Serializable {

            /**
             * id and tid are Strings here, while the outer bean holds tid as an int.
             */
            public String id;
            public String tid;
            public String url;
            public String thumbnailurl;
            public int thumbnailwidth;
            public int thumbnailheight;
            public String imagename;
            public String imagetype;

        }
}
