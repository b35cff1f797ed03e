/*
 * Generic holder whose single payload sits in the public field video.
 */
package tech.galrera.yikao.common.bean;

public class GankBaseBean<T> {
    public T video;

    @Override
    public String toString() {
        return "GankBaseBean{" +
                "video=" + video +
                '}';
    }
}
