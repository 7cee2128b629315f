package com.evberio.clm.bo;

/**
 * One entry of a NewCategory group.
 */
public class CommonItem {
}
