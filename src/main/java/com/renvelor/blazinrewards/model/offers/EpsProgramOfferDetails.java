/*
 * Holds program-level details for an offer, all as strings, including start and end dates in
 * whatever text form the JSON supplies; nothing here parses or checks them. EpsOffer keeps one of
 * these through its setter.
 */
package com.renvelor.blazinrewards.model.offers;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EpsProgramOfferDetails implements Serializable {

    @Expose
    public String CreateDate;

    @Expose
    public String CreateUser;

    @Expose
    public String OfferName;

    @Expose
    public String UpdateUser;

    @Expose
    public String ProgramCode;

    @Expose
    public String OfferCode;

    @Expose
    public String OfferDescription;

    @Expose
    public String OfferStartDate;

    @Expose
    public String SysOfferId;

    @Expose
    public String Status;

    @Expose
    public String UpdateDate;

    @Expose
    public String OfferEndDate;


}
