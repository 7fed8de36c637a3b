/*
 * Holds the title of one certificate as a serializable value, read from and written to the Title
 * key of an activity entry's Certificates list.
 */
package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A certificate named by a REWARD activity entry.
 */
public class Certificate implements Serializable {

    private static final long serialVersionUID = 6604380917724517219L;

    @SerializedName("Title")
    private String title;

    public Certificate(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
