/*
 * Mutable request object for one ad. The app sets senseId, plus the containers, sizes and native
 * render where a format needs them. The remaining fields match those of an AdShowList and describe
 * one source. AdReportTask reads senseId, sourceId, adSdkId, coreId and groupId from it, so these
 * must be set before an event is reported.
 */
package com.meltefen.ad.module;

import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeRender;

/**
 * One ad request of the app: the senseId and the containers and sizes it gives, plus the source
 * that the SDK picked for it (adSdkId, coreId, sourceId, groupId, sameDay).
 */
public class MelteFenSlot {

	private String senseId;
	/**
	 * AdFactoy maps this id to an adapter class; 1 is TOP_ON, and any other id has no adapter.
	 */
	private int adSdkId;
	private String coreId;
	private String sourceId;
	private String groupId;
	private String sameDay;
	private ViewGroup splashView;
	private ViewGroup nativeView;
	/**
	 * Width is a float while height is an int.
	 */
	private float expressViewWidth;
	private int expressViewHeight;
	/**
	 * Renderer from the AnyThink native ad API, used for native ads.
	 */
	private ATNativeRender nativeRender;

	public String getSenseId() {
		return senseId;
	}

	public void setSenseId(String senseId) {
		this.senseId = senseId;
	}

	public int getAdSdkId() {
		return adSdkId;
	}

	public void setAdSdkId(int adSdkId) {
		this.adSdkId = adSdkId;
	}

	public String getCoreId() {
		return coreId;
	}

	public void setCoreId(String coreId) {
		this.coreId = coreId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSameDay() {
		return sameDay;
	}

	public void setSameDay(String sameDay) {
		this.sameDay = sameDay;
	}

	public ViewGroup getSplashView() {
		return splashView;
	}

	public void setSplashView(ViewGroup splashView) {
		this.splashView = splashView;
	}

	public ViewGroup getNativeView() {
		return nativeView;
	}

	public void setNativeView(ViewGroup nativeView) {
		this.nativeView = nativeView;
	}

	public float getExpressViewWidth() {
		return expressViewWidth;
	}

	public void setExpressViewWidth(float expressViewWidth) {
		this.expressViewWidth = expressViewWidth;
	}

	public int getExpressViewHeight() {
		return expressViewHeight;
	}

	public void setExpressViewHeight(int expressViewHeight) {
		this.expressViewHeight = expressViewHeight;
	}

	public ATNativeRender getNativeRender() {
		return nativeRender;
	}

	public void setNativeRender(ATNativeRender nativeRender) {
		this.nativeRender = nativeRender;
	}
}
