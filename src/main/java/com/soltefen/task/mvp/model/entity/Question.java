/*
 * One quiz question as read from task/questions: its id for submitAnswer, a title, an image URL,
 * the option texts for the adapter, and the correct answer text.
 */
package com.soltefen.task.mvp.model.entity;

import java.util.List;

public class Question {
    private long id;
    private String title;
    private String imageUrl;
    private List<String> options;
    private String correct;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getCorrect() {
        return correct;
    }
}
