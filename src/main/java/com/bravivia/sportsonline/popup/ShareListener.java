package com.bravivia.sportsonline.popup;

/**
 * shareType uses the ids listed below, which match the entries SharePopup creates.
 */
public interface ShareListener {
	
	/**
	 * 分享选择监听器
	 * @param shareType 分享方式：
	 * 1=微信好友
	 * 2=微信朋友圈
	 * 3=QQ好友
	 * 4=QQ空间
	 */
	
	public void onShareSelected(int shareType);

}
