package com.evberio.clm.ui.adapter;

/**
 * The adapter of the CommonItem lists, held by QidaApplication.
 */
public class CommonItemAdapter {
}
