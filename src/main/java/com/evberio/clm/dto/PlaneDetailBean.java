/*
 * Detail of one plan: name, image, summary, status, resource count and its phases.
 */
package com.evberio.clm.dto;

import java.util.List;

public class PlaneDetailBean {
    public int id;
    public String imgPath;
    public String planName;
    public int resourceCount;
    public String status;
    public String summary;

    public List<PlanePhasesBean> planPhases;

}
