/*
 * Label with id, parent id, name and folder count; isselect does not appear in the sample and
 * starts false.
 */
package com.evberio.clm.dto;

public class PlanelistLabelBean {
    /**
     * folderCount : 11
     * id : 1
     * name : 皇上
     * pid : 0
     */
    public int folderCount;
    public boolean isselect=false;
    public int id;
    public String name;
    public int pid;
}
