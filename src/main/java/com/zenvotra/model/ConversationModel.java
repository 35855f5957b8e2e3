package com.zenvotra.model;

import java.util.ArrayList;

/**
 * A group of conversations for ConversationExpandableAdapter: its title, the count shown beside
 * it, and its conversations.
 */
public class ConversationModel {
    private String title;
    private String cat_count;
    private ArrayList<ConversationSubModel> subItem;

    public String getTitle() {
        return title;
    }

    public String getCat_count() {
        return cat_count;
    }

    public ArrayList<ConversationSubModel> getSubItem() {
        return subItem;
    }
}
