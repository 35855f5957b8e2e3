package com.zenvotra.model;

/**
 * A conversation as post_new.php, postdetail.php and get_bookmark.php send it and DBHelper stores
 * it. content holds the pages; is_progress is the page reached, bookmark "1" when bookmarked, and
 * nextid the id of the category's next conversation. color and colorBoder are set by the list.
 */
public class ConversationSubModel {
    private int id;
    private String title;
    private String content;
    private String is_progress;
    private String bookmark;
    private int nextid;
    private int color;
    private int colorBoder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_progress() {
        return is_progress;
    }

    public void setIs_progress(String is_progress) {
        this.is_progress = is_progress;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public int getNextid() {
        return nextid;
    }

    public void setNextid(int nextid) {
        this.nextid = nextid;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorBoder(int colorBoder) {
        this.colorBoder = colorBoder;
    }
}
