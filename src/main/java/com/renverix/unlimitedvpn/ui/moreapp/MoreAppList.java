/*
 * Gson model for the more-apps reply: a MESSAGE string and a DATA list of DATum entries, each with
 * an ID, icon, name and package name.
 */
package com.renverix.unlimitedvpn.ui.moreapp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreAppList {
    @SerializedName("MESSAGE")
    private String mESSAGE;

    /**
     * Gson builds this class through its no-argument constructor, so a reply without DATA keeps
     * this empty list; an explicit JSON null replaces it with null.
     */
    @SerializedName("DATA")
    private List<DATum> data = new ArrayList<>();

    public List<DATum> getDATA() {
        return data;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public void setDATA(List<DATum> data) {
        this.data = data;
    }

    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    public static class DATum {
        /**
         * Integer rather than int, so a missing or null ID stays null instead of becoming 0. Its
         * accessors are named getID and setID.
         */
        @SerializedName("ID")
        private Integer appId;

            @SerializedName("Icon")
            private String icon;

            @SerializedName("Name")
            private String name;

            @SerializedName("PackageName")
            private String packageName;

            public Integer getID() {
                return appId;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setID(Integer appId) {
                this.appId = appId;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }
    }
}
