/*
 * Holds an announcement's title and content as plain public fields, with getters and setters that
 * read and write them directly.
 */
package app.data.model;

public class Announcement {
    public String title; //标题
    public String content;  //内容

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
