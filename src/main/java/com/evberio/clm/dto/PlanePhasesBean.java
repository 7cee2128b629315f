/*
 * One phase of a plan, with a display sequence number and its resources.
 */
package com.evberio.clm.dto;

import java.util.List;

public class PlanePhasesBean {
    public String description;
    public int displaySeq;
    public String phaseId;
    public String phaseName;

    public List<PlaneResourcesBean> resources;

}
