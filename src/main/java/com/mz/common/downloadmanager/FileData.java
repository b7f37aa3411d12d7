/*
 * Plain holder for a file name and start and end date strings, each defaulting to empty;
 * setEndDate right-pads the end date with zeros.
 */
package com.mz.common.downloadmanager;

public class FileData {
    private String fileName= "";
    private String startDate= "";
    private String endDate= "";

    public FileData(){

    }

    public FileData(String folderName, String fileName, String startDate, String endDate){
        setFileName(fileName);
        setStartDate(startDate);
        setEndDate(endDate);
    }

    @Override
    public String toString() {
        String result = "";
        result += "fileName : "+fileName+"\n";
        result += "startDate : "+startDate+"\n";
        result += "endDate : "+endDate+"\n";
        return "FileData={\n"+result+"}\n";
    }

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getEndDate() {
        return endDate;
    }
    /**
     * A non-empty value shorter than 13 characters gets zeros added up to 13: for length 8, i
     * starts at 5 and the loop runs for i = 4 down to 0, adding five zeros. Values of 13 or more
     * characters and empty strings are kept unchanged; null throws at length().
     */
    public void setEndDate(String endDate) {
        int length = endDate.length();
        if(length > 0) {
            for(int i=13-length; --i >= 0;) {
                endDate += "0";
            }
        }
        this.endDate = endDate;
    }
}
