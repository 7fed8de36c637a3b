package com.renvelor.blazinrewards.model.earn;

import com.google.gson.annotations.Expose;

/**
 * The Class TriviaSurvey.
 */
public class TriviaSurvey
{

    @Expose
    private String	CREATE_DATE;

    @Expose
    private String	CREATE_USER;

    @Expose
    private String	STATUS;

    @Expose
    private String	SURVEY_BFWW_ID;

    @Expose
    private String	SURVEY_CANNOT_DISPLAY_MSG;

    @Expose
    private String	SURVEY_CODE;

    /**
     * Start and end dates stay text and are never parsed here.
     */
    @Expose
    private String	SURVEY_ENDDATE;

    @Expose
    private String	SURVEY_ENDED_30DAYS_MSG;

    @Expose
    private String	SURVEY_ENDED_MSG;

    @Expose
    private String	SURVEY_ID;

    @Expose
    private String	SURVEY_MOMENT;

    @Expose
    private String	SURVEY_NOT_STARTED_MSG;

    @Expose
    private String	SURVEY_STARTDATE;

    @Expose
    private String	SURVEY_TAKEN_MSG;

    @Expose
    private String	SURVEY_TITLE;

    @Expose
    private String	SURVEY_URL;

    @Expose
    private String	UPDATE_DATE;

    @Expose
    private String	UPDATE_USER;

    /**
     * Instantiates a new trivia survey.
     */
    public TriviaSurvey()
    {
        // Every field stays null until deserialization fills it. There are no setters, so values
        // come only from the JSON.
        super();
    }

    /**
     * Gets the survey bfww id.
     * 
     * @return the SURVEY_BFWW_ID
     */
    public String getSURVEY_BFWW_ID()
    {
        return this.SURVEY_BFWW_ID;
    }

    /**
     * Gets the survey id.
     * 
     * @return the SURVEY_ID
     */
    public String getSURVEY_ID()
    {
        return this.SURVEY_ID;
    }

    /**
     * Gets the survey code.
     * 
     * @return the SURVEY_CODE
     */
    public String getSURVEY_CODE()
    {
        return this.SURVEY_CODE;
    }

    /**
     * Gets the survey url.
     * 
     * @return the SURVEY_URL
     */
    public String getSURVEY_URL()
    {
        return this.SURVEY_URL;
    }

    /**
     * Gets the survey start date.
     * 
     * @return the SURVEY_STARTDATE
     */
    public String getSURVEY_STARTDATE()
    {
        return this.SURVEY_STARTDATE;
    }

    /**
     * Gets the survey end date.
     * 
     * @return the SURVEY_ENDDATE
     */
    public String getSURVEY_ENDDATE()
    {
        return this.SURVEY_ENDDATE;
    }

    /**
     * Gets the survey title.
     * 
     * @return the SURVEY_TITLE
     */
    public String getSURVEY_TITLE()
    {
        return this.SURVEY_TITLE;
    }

    /**
     * Gets the survey moment.
     * 
     * @return the SURVEY_MOMENT
     */
    public String getSURVEY_MOMENT()
    {
        return this.SURVEY_MOMENT;
    }

    /**
     * Gets the survey not started message.
     * 
     * @return the SURVEY_NOT_STARTED_MSG
     */
    public String getSURVEY_NOT_STARTED_MSG()
    {
        // The message fields hold the text supplied by the service unchanged.
        return this.SURVEY_NOT_STARTED_MSG;
    }

    /**
     * Gets the survey taken message.
     * 
     * @return the SURVEY_TAKEN_MSG
     */
    public String getSURVEY_TAKEN_MSG()
    {
        return this.SURVEY_TAKEN_MSG;
    }

    /**
     * Gets the survey ended message.
     * 
     * @return the SURVEY_ENDED_MSG
     */
    public String getSURVEY_ENDED_MSG()
    {
        return this.SURVEY_ENDED_MSG;
    }

    /**
     * Gets the survey ended 30 days message.
     * 
     * @return the SURVEY_ENDED_30DAYS_MSG
     */
    public String getSURVEY_ENDED_30DAYS_MSG()
    {
        return this.SURVEY_ENDED_30DAYS_MSG;
    }

    /**
     * Gets the survey cannot display message.
     * 
     * @return the SURVEY_CANNOT_DISPLAY_MSG
     */
    public String getSURVEY_CANNOT_DISPLAY_MSG()
    {
        return this.SURVEY_CANNOT_DISPLAY_MSG;
    }

    /**
     * Gets the status.
     * 
     * @return the STATUS
     */
    public String getSTATUS()
    {
        return this.STATUS;
    }

    /**
     * Gets the creating user.
     * 
     * @return the CREATE_USER
     */
    public String getCREATE_USER()
    {
        return this.CREATE_USER;
    }

    /**
     * Gets the creation date.
     * 
     * @return the CREATE_DATE
     */
    public String getCREATE_DATE()
    {
        return this.CREATE_DATE;
    }

    /**
     * Gets the updating user.
     * 
     * @return the UPDATE_USER
     */
    public String getUPDATE_USER()
    {
        return UPDATE_USER;
    }

    /**
     * Gets the update date.
     * 
     * @return the UPDATE_DATE
     */
    public String getUPDATE_DATE()
    {
        return this.UPDATE_DATE;
    }

}
