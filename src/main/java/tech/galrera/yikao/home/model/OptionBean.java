/*
 * Answer option pairing a title with its content; isSelected is the only field the constructor
 * leaves unset, so it starts false.
 */
package tech.galrera.yikao.home.model;

public class OptionBean {
    public String title;
    public String content;

    public OptionBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public boolean isSelected;
}
