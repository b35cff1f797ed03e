/*
 * Search result that groups four kinds of hits: courses, yearly papers, papers and skill courses.
 * CoursesBean and SkillsCoursesBean extend the adapter library's AbstractExpandableItem and report
 * level 0, so they act as top-level expandable rows, while their nested chapter beans implement
 * only MultiItemEntity and act as leaf rows. getItemType tags these four row kinds with 0, 1, 2
 * and 3, so one multi-type list can tell them apart. The paper beans implement no item interface
 * at all.
 */
package tech.galrera.yikao.home.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeSearchBean {

    public List<CoursesBean> courses;
    public List<YearlyPapersBean> yearlyPapers;
    public List<TPapersBean> tPapers;
    /**
     * skillsCourses and skillscourses differ only in letter case and are separate lists of the
     * same type; filling one leaves the other null.
     */
    public List<SkillsCoursesBean> skillsCourses;
    public List<SkillsCoursesBean> skillscourses;

    /**
     * Top-level expandable row whose sub-item type is its own ChapterListBean; chapterList is a
     * separate field from the sub-item list AbstractExpandableItem keeps, and nothing in this
     * class links the two.
     */
    public static class CoursesBean extends AbstractExpandableItem<CoursesBean.ChapterListBean> implements MultiItemEntity {

        public int id;
        public int groupPosition;
        public int subjectid;
        public String subjectname;
        public int examid;
        public String examname;
        public String coursename;
        public String coursedesc;
        /**
         * cousersource is typed Object here, while CourseListBean types the same name as String.
         */
        public Object cousersource;
        public int ticnt;
        public int tiRightCnt;
        public int tiErrCnt;
        public int tiCompleteCnt;
        public int paperactiontype;
        public String papermissionsmessage;
        public String papermissionstitle;
        public int position;
        public int isYear;
        public String createtime;
        public String modifytime;
        public int chaptercnt;
        public List<ChapterListBean> chapterList;

        /**
         * Type 0 marks a course row; ChapterListBean returns 1, SkillsCoursesBean 2 and
         * SkillsChapterListBean 3, so each of the four row kinds gets its own value.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 places courses at the top of the expandable hierarchy, the same level
         * SkillsCoursesBean reports.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * Implements only MultiItemEntity and not the expandable interface, so a chapter row
         * cannot itself be expanded.
         */
        public static class ChapterListBean implements MultiItemEntity {

            @Override
            public int getItemType() {
                return 1;
            }

            public int childPosition;
            public int groupPosition;
            public int chapterid;
            public int courseId;
            public String chaptername;
            public String chapterdesc;
            public int chaptersn;
            public int ticnt;
            /**
             * Carries tierrcnt where CourseListBean's chapter carries tiCompletedCnt, so the two
             * chapter types are not interchangeable field by field.
             */
            public int tierrcnt;
            public int viplevel;
            public int paperactiontype;
            public String papermissionsmessage;
            public String papermissionstitle;
        }
    }

    /**
     * Has exactly the fields of WeekPaperBean and YearPapersBean; quantity and chapterList are
     * typed Object, so whatever value is assigned is held without conversion.
     */
    public static class YearlyPapersBean {

        public int id;
        public int subjectid;
        public String subjectname;
        public int examid;
        public String examname;
        public String yeardt;
        public String title;
        public int sharecnt;
        public int hasUsedCnt;
        public int hasShareCnt;
        public int ticnt;
        public int tiRightCnt;
        public int tiErrCnt;
        public int tiCompleteCnt;
        public int accesstype;
        public int dupcnt;
        public int viplevel;
        public double price;
        public Object quantity;
        public double rent;
        public String begindt;
        public String enddt;
        public String papermissionsmessage;
        public String papermissionstitle;
        public String periodetime;
        public String periodbtime;
        public int paperactiontype;
        public String begindtFormat;
        public String enddtFormat;
        public String createtime;
        public String modifytime;
        public boolean open;
        public Object chapterList;
        public String papermode;
    }

    /**
     * Leaner paper record: next to YearlyPapersBean it lacks hasUsedCnt, hasShareCnt, accesstype,
     * price, quantity, rent and the two formatted dates, and adds isYear.
     */
    public static class TPapersBean {

        public int id;
        public int subjectid;
        public String subjectname;
        public int examid;
        public int isYear;
        public String examname;
        public String yeardt;
        public String title;
        public int sharecnt;
        public int dupcnt;
        public int ticnt;
        public int tiRightCnt;
        public int tiErrCnt;
        public int tiCompleteCnt;
        public int viplevel;
        public String begindt;
        public String enddt;
        public String papermissionsmessage;
        public String papermissionstitle;
        public String periodetime;
        public String periodbtime;
        public int paperactiontype;
        public String createtime;
        public String modifytime;
        public boolean open;
        public Object chapterList;
        public String papermode;
    }

    /**
     * Second top-level expandable row type, parameterised by its own SkillsChapterListBean; its
     * chapters live in skillsChapterList, apart from the library's sub-item list.
     */
    public static class SkillsCoursesBean extends AbstractExpandableItem<SkillsCoursesBean.SkillsChapterListBean> implements MultiItemEntity {

        public int id;
        public int subjectid;
        public String subjectname;
        public int examid;
        public String examname;
        public String skillscoursename;
        public String skillscoursedesc;
        public int ticnt;
        public int tiRightCnt;
        public int tiErrCnt;
        public int tiCompleteCnt;
        /**
         * quantity is a String and rent a double here, unlike the int fields of the same names in
         * GroupSkillEntity.
         */
        public String quantity;
        public double rent;
        public int accesstype;
        public int viplevel;
        public double price;
        public int isYear;
        public String papermissionsmessage;
        public String papermissionstitle;
        public String createtime;
        public String modifytime;
        public String skillscousersource;
        public int paperactiontype;
        public int groupPosition;
        public int skillschaptercnt;
        public List<SkillsChapterListBean> skillsChapterList;

        /**
         * Type 2 separates skill-course rows from course rows, which return 0.
         */
        @Override
        public int getItemType() {
            return 2;
        }

        /**
         * Level 0, matching CoursesBean, so both group kinds sit at the top level.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * Leaf row for one skill chapter, tagged 3 and not expandable.
         */
        public static class SkillsChapterListBean implements MultiItemEntity {

            public int skillcourseId;
            public int skillschapterid;
            public String skillschaptername;
            public String skillsChapterdesc;
            public int skillsChaptersn;
            public int ticnt;
            public int viplevel;
            public int paperactiontype;
            public String papermissionsmessage;
            public String papermissionstitle;

            @Override
            public int getItemType() {
                return 3;
            }
        }
    }
}
