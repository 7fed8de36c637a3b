package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.Expose;

/**
 * The fields have no accessors, so only reflection such as Gson reads them.
 */
public class VariantAttributes {
    @Expose private String VariantAttributeName;
    @Expose private String VariantAttributeValue;
}
