/*
 * Holds a group member's first and last name as Gson-exposed strings and joins them into one
 * display name.
 */
package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Class for JSON web service referencing
 */
public class GroupMember implements Serializable
{
    private static final long	serialVersionUID	= -1066580139857011246L;

    @Expose
    private String				FirstName;
    @Expose
    private String				LastName;

    public String getFirstName()
    {
        return FirstName;
    }

    public void setFirstName(String FirstName)
    {
        this.FirstName = FirstName;
    }

    public String getLastName()
    {
        return LastName;
    }

    public void setLastName(String LastName)
    {
        this.LastName = LastName;
    }

    public String getFormattedName()
    {
        StringBuilder sb = new StringBuilder();

        if (getFirstName() != null && getFirstName().length() > 0)
        {
            sb.append(getFirstName());
        }

        // A space is added only before a non-empty last name: "Ann" and null give "Ann", "Ann" and
        // "Lee" give "Ann Lee", null and "Lee" give " Lee", and both empty give "".
        if (getLastName() != null && getLastName().length() > 0)
        {
            sb.append(" ");
            sb.append(getLastName());
        }

        return sb.toString();
    }
}
