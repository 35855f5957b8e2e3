package com.zenvotra.model;

/**
 * A language from language.php; its id is the parent category of that language's categories.
 */
public class LanguageModel {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
