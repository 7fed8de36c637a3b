/*
 * Holds current and supported app version strings per platform, read from JSON keys prefixed IOS,
 * AND and MOB, with the MOB values stored in the tablet fields. Only the Android supported version
 * is turned into a number, through getAndroidSupportedVersionAsInt; the others are returned as
 * text.
 */
package com.renvelor.blazinrewards.model.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KillSwitchJsonExternalData implements Serializable {

    @SerializedName("IOS_Current")
    private String iosCurrentVersion;

    @SerializedName("IOS_Supported")
    private String iosSupportedVersion;

    @SerializedName("AND_Current")
    private String androidCurrentVersion;

    @SerializedName("AND_Supported")
    private String androidSupportedVersion;

    @SerializedName("MOB_Current")
    private String tabletCurrentVersion;

    @SerializedName("MOB_Supported")
    private String tabletSupportedVersion;

    public String getIosCurrentVersion() {
        return iosCurrentVersion;
    }

    public String getIosSupportedVersion() {
        return iosSupportedVersion;
    }

    public String getAndroidCurrentVersion() {
        return androidCurrentVersion;
    }

    public String getTabletCurrentVersion() {
        return tabletCurrentVersion;
    }

    public String getTabletSupportedVersion() {
        return tabletSupportedVersion;
    }

    public int getAndroidSupportedVersionAsInt(){
        int version = 0;
        if(androidSupportedVersion!=null && androidSupportedVersion.length()>0){
            // split takes a regex, so the dot is escaped; trim strips only the outer whitespace,
            // not whitespace around the dots.
            String[] androidSupVerArray = androidSupportedVersion.trim().split("\\.");
            //Android version is expected in four parts, such as "1.0.1.0"
            if(androidSupVerArray!=null && androidSupVerArray.length==4){
                for(int i=0; i < androidSupVerArray.length; i++){
                    if(i==0){
                        version +=(1000*Integer.parseInt(androidSupVerArray[0]));
                    }
                    else if(i==1){
                        version +=(100*Integer.parseInt(androidSupVerArray[1]));
                    }
                    else if(i==2){
                        version +=(10*Integer.parseInt(androidSupVerArray[2]));
                    }
                    else{
                        version +=(1*Integer.parseInt(androidSupVerArray[3]));
                    }
                }
            }
        }

        return version;
    }


}
