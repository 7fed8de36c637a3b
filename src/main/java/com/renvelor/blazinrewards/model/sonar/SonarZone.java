/*
 * Pairs a zone name with an HTML fragment, and derives SonarMetadata from that fragment on demand.
 */
package com.renvelor.blazinrewards.model.sonar;

import com.google.gson.annotations.SerializedName;

public class SonarZone {

    @SerializedName("Zone")
    private String zone;

    @SerializedName("Html")
    private String html;

    public SonarZone(String zone, String html) {
        this.zone = zone;
        this.html = html;
    }

    public String getZone() {
        return zone;
    }

    public String getHtml() {
        return html;
    }

    /**
     * Nothing is cached: every call builds a fresh SonarMetadataParser over html and parses it
     * again.
     */
    public SonarMetadata getMetadata() {
        SonarMetadataParser parser = new SonarMetadataParser(html);
        return parser.getMetadata();
    }
}
