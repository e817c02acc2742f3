// Stand-in for the MobTech SMS verification SDK (a sign-in service): hears how a code request or check ended.
package cn.smssdk;

public class EventHandler {
	/** Called on a background thread; result is SMSSDK.RESULT_COMPLETE or an error with a Throwable as data. */
	public void afterEvent(int event, int result, Object data) { }
}
