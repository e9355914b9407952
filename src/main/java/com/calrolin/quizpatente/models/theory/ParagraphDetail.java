package com.calrolin.quizpatente.models.theory;

import com.calrolin.quizpatente.models.quiz.Question;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A theory paragraph with its videos and verification questions. Written in Java so that Kotlin
 * sees questions as ArrayList of a platform type: TheoryQuizFragment takes it as
 * ArrayList&lt;Question?&gt; (sharing the list) and QuestionAdapter as ArrayList&lt;Question&gt;.
 */
public class ParagraphDetail {
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("videos")
    private ArrayList<String> videos;
    @SerializedName("questions")
    private ArrayList<Question> questions;
    @SerializedName("verified")
    private Boolean verified;
    @SerializedName("game_duration_secs")
    private Integer gameDurationSecs;

    public Integer getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getImage() { return image; }

    public ArrayList<String> getVideos() { return videos; }

    public ArrayList<Question> getQuestions() { return questions; }

    public Boolean getVerified() { return verified; }

    public Integer getGameDurationSecs() { return gameDurationSecs; }
}
