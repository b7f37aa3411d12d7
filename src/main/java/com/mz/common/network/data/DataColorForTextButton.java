/*
 * Holds the background, text and shadow colors for a text button as strings. The no-argument
 * constructor sets default values, and the setters replace them one at a time. toString prints all
 * three.
 */
package com.mz.common.network.data;

import com.mz.common.network.ConstantsNTCommon;

public class DataColorForTextButton {
    private String backgroundColor;
    private String textColor;
    private String shadowLayerColor;

    /**
     * The background default has eight hex digits after '#', while the text and shadow defaults
     * have six.
     */
    public DataColorForTextButton(){
        backgroundColor = "#99000000";
        textColor = "#ffffff";
        shadowLayerColor = "#000000";
    }

    /**
     * No checks are done, so null or malformed color strings are stored as given.
     */
    public DataColorForTextButton(String backgroundColor, String textColor, String shadowLayerColor) {
        setBackgroundColor(backgroundColor);
        setTextColor(textColor);
        setShadowLayerColor(shadowLayerColor);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getShadowLayerColor() {
        return shadowLayerColor;
    }

    public void setShadowLayerColor(String shadowLayerColor) {
        this.shadowLayerColor = shadowLayerColor;
    }

    /**
     * Prints one line per color, ending with a closing brace and newline.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DataColorForTextButton{" + ConstantsNTCommon.ENTER);

        sb.append("backgroundColor : ").append(backgroundColor).append(ConstantsNTCommon.ENTER);
        sb.append("textColor : ").append(textColor).append(ConstantsNTCommon.ENTER);
        sb.append("shadowLayerColor : ").append(shadowLayerColor).append(ConstantsNTCommon.ENTER);

        sb.append("}" + ConstantsNTCommon.ENTER);

        return sb.toString();
    }
}
