package com.zenvotra.model;

import java.util.ArrayList;

/**
 * A category from category_new.php, with its levels in subcats. color and colorBoder are set by
 * the list that shows it.
 */
public class MainModel {
    private String id;
    private String name;
    private ArrayList<subcats> subcats;
    private int color;
    private int colorBoder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<subcats> getSubcats() {
        return subcats;
    }

    public void setSubcats(ArrayList<subcats> subcats) {
        this.subcats = subcats;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorBoder() {
        return colorBoder;
    }

    public void setColorBoder(int colorBoder) {
        this.colorBoder = colorBoder;
    }

    /**
     * A level of a category; its id is the category_id of its conversations.
     */
    public static class subcats {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
