/*
 * Carries two notice records, the regular notices and the newest-version notice, as public fields
 * with no logic. Both nested types share the same fields: notice text and type, a version string,
 * begin and end times, create and modify times, and an open flag.
 */
package tech.galrera.yikao.my.model;

public class UpdateVersionBean {

    public NormalsBean normals;
    public NewVersionBean newVersion;

    public static class NormalsBean {

        public int id;
        public String noticeContent;
        public int noticeType;
        public String version;
        public String beginDatetime;
        public String endDatetime;
        public String createTime;
        public String modifyTime;
        public boolean open;
    }

    public static class NewVersionBean {

        public int id;
        public String noticeContent;
        public int noticeType;
        public String version;
        public String beginDatetime;
        public String endDatetime;
        public String createTime;
        public String modifyTime;
        public boolean open;
    }
}
