/*
 * One plan list entry with counts, origin type, image path and an updateDate held as a String.
 */
package com.evberio.clm.dto;

public class PlanelistListOneBean {
    public int enrollCount;
    public int id;
    public String imgPath;
    public String name;
    public String originType;
    public int resourceCount;
    public int scannedCount;
    public String updateDate;
}
