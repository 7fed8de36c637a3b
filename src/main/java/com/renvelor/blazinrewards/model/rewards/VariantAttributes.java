/*
 * Holds one variant attribute as a name and value pair, filled from JSON through the two exposed
 * fields.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VariantAttributes implements Serializable {
    @Expose private String VariantAttributeName;
    @Expose private String VariantAttributeValue;
}
